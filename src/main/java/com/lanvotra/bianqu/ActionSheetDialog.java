package com.lanvotra.bianqu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom sheet of buttons: one per other-button title, then the cancel button. Styled by the
 * context theme's actionSheetStyle, with ActionSheetTheme's defaults.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

	private ActionSheetCallback listener;

	ActionSheetDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context);
	}

	/** Tag -1 is the cancel button. */
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index < 0) {
			cancel();
		} else {
			listener.onItemClick(this, index);
			dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onDismiss(this, true);
	}

	private View createView(Context context, String cancelTitle, String[] titles) {
		ActionSheetTheme theme = new ActionSheetTheme(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(null, Styleable.ActionSheet,
				R.attr.actionSheetStyle, 0);
		Drawable middle = a.getDrawable(3);
		if (middle != null) {
			theme.actionSheetBackground = middle;
		}
		float textSize = a.getDimension(11, theme.paddingSize);
		int spacing = a.getDimensionPixelSize(9, theme.strokeWidth);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(drawable(a, 0, theme.transparentDrawable));
		int padding = a.getDimensionPixelSize(8, theme.marginLarge);
		panel.setPadding(padding, padding, padding, padding);
		for (int i = 0; i < titles.length; i++) {
			Drawable background;
			if (titles.length == 1) {
				background = drawable(a, 5, theme.disabledDrawable);
			} else if (i == 0) {
				background = drawable(a, 2, theme.placeholderDrawable);
			} else if (i == titles.length - 1) {
				background = drawable(a, 4, theme.pressedDrawable);
			} else {
				background = theme.getActionSheetBackground();
			}
			addButton(context, panel, titles[i], i, background, a.getColor(7, theme.blackColor), textSize,
					i == 0 ? 0 : spacing);
		}
		addButton(context, panel, cancelTitle, -1, drawable(a, 1, theme.blackDrawable),
				a.getColor(6, theme.whiteColor), textSize, a.getDimensionPixelSize(10, theme.marginSmall));
		a.recycle();
		return panel;
	}

	private static Drawable drawable(TypedArray a, int index, Drawable fallback) {
		Drawable drawable = a.getDrawable(index);
		return drawable != null ? drawable : fallback;
	}

	private void addButton(Context context, LinearLayout panel, String title, int tag, Drawable background,
			int textColor, float textSize, int topMargin) {
		Button button = new Button(context);
		button.setText(title);
		button.setTag(tag);
		button.setBackgroundDrawable(background);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		button.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = topMargin;
		panel.addView(button, params);
	}

	public static class Builder {
		private final Context context;
		private String cancelButtonTitle;
		private String[] otherButtonTitles = new String[0];
		private boolean cancelableOnTouchOutside;
		private ActionSheetCallback listener;

		Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetCallback listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheetDialog show() {
			ActionSheetDialog sheet = new ActionSheetDialog(context);
			sheet.listener = listener;
			sheet.setContentView(sheet.createView(context, cancelButtonTitle, otherButtonTitles));
			sheet.setCanceledOnTouchOutside(cancelableOnTouchOutside);
			sheet.setOnCancelListener(sheet);
			Window window = sheet.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sheet.show();
			return sheet;
		}
	}
}
