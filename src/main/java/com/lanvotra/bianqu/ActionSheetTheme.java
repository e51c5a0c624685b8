/*
 * Holds default drawables, colors and pixel sizes for an action sheet, computed once in the
 * constructor using the context's display density. The background can later be replaced by a
 * drawable read from the theme.
 */
package com.lanvotra.bianqu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

class ActionSheetTheme {
    Drawable transparentDrawable;
    Drawable blackDrawable;
    Drawable placeholderDrawable;

    int whiteColor, blackColor;

    int marginLarge, strokeWidth, marginSmall;
    float paddingSize;

    Drawable actionSheetBackground, pressedDrawable, disabledDrawable;

    private Context context;

    public ActionSheetTheme(Context context) {
        this.context = context;

        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        blackDrawable = new ColorDrawable(Color.BLACK);
        // One gray ColorDrawable instance is shared by all four fields, so changing its state or
        // bounds through one field changes it for the others too.
        placeholderDrawable = actionSheetBackground = pressedDrawable = disabledDrawable = new ColorDrawable(
                Color.GRAY);

        whiteColor = Color.WHITE;
        blackColor = Color.BLACK;

        // Each size is converted once here. For example, 16dp at density 1.5 gives 24 pixels.
        marginLarge = dpToPx(20);
        strokeWidth = dpToPx(2);
        marginSmall = dpToPx(10);

        paddingSize = dpToPx(16);
    }

    private int dpToPx(int dp) {
        // The cast truncates, so 2dp at density 0.75 (1.5 pixels) becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public Drawable getActionSheetBackground() {
        // Only a StateListDrawable is swapped for the theme's ActionSheet drawable. Any other
        // background is returned unchanged.
        if (actionSheetBackground instanceof StateListDrawable) {
            TypedArray array = context.getTheme().obtainStyledAttributes(null, Styleable.ActionSheet,
                    R.attr.actionSheetStyle, 0);
            // attribute at index 3 of the ActionSheet styleable
            actionSheetBackground = array.getDrawable(3);
            // Recycling hands the TypedArray back to the system; it must not be read after this.
            array.recycle();
        }
        return actionSheetBackground;
    }
}
