/*
 * A modal dialog with a centered, animated spinner and an optional message. The static show method
 * builds, configures and displays it in one call, and the spinner starts when the window focus
 * changes.
 */
package com.lanvotra.bianqu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ProgressHud extends Dialog {

    public ProgressHud(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHud show(Context context, CharSequence message, boolean indeterminate,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHud dialog = new ProgressHud(context, R.style.ProgressHUD);

        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);

        // A null or empty message hides the message view entirely instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }

        // Touching outside never dismisses the dialog. Back-button cancel follows the cancelable
        // argument, and the listener runs on cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Lightly dims what lies behind the dialog. The attributes are written back with
        // setAttributes so the window applies them.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
