/*
 * Builds a confirm dialog in code on each show and keeps it in one static field, so only the
 * latest dialog is tracked; show closes the previous one before building, and dismiss closes it
 * and clears the field.
 */
package com.lanvotra.bianqu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One shared confirm dialog: title, message, a cancel and a confirm button. The buttons' listeners
 * close it through dismiss().
 */
public class ConfirmDialog {

	private static Dialog dialog;

	/**
	 * Replaces any dialog showing. A null cancelText leaves only the confirm button.
	 */
	public static void show(Context context, String message, String title, String cancelText,
			String confirmText, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
		// Closing first keeps an earlier open dialog from losing its only reference when show is
		// called twice.
		dismiss();
		// 16 dp in pixels: at density 2.0 the padding is 32 px, used around the layout and above
		// and below the message.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setPadding(0, padding, 0, padding);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		if (cancelText != null) {
			addButton(context, buttons, cancelText, cancelListener);
		}
		addButton(context, buttons, confirmText, confirmListener);
		layout.addView(buttons);
		dialog = new Dialog(context);
		// Drops the window's own title bar, since the title is a TextView inside the layout.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();
	}

	private static void addButton(Context context, LinearLayout buttons, String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 makes the buttons share the row: two buttons take half each, and a
		// lone confirm button takes the full width.
		buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so the next show starts from a null
		// field.
		dialog = null;
	}
}
