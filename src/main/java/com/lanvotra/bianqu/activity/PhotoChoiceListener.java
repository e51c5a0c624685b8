/*
 * Handles the first action sheet on the photo screen. Choosing item 0 or 1 stores uploadType 100
 * or 101 on the activity and opens a second sheet offering camera or album. Each item hands this
 * listener to its own source listener, FirstOptionSourceListener or SecondOptionSourceListener, so
 * they can reach the activity through it.
 */
package com.lanvotra.bianqu.activity;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;

class PhotoChoiceListener implements ActionSheetCallback {

    final PhotoGraghActivity activity;

    PhotoChoiceListener(PhotoGraghActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ActionSheetDialog dialog, int which) {
        // Any other index matches no case and does nothing.
        switch (which) {
            case 0:
                // uploadType is set before the second sheet opens, so it is already in place when
                // a source is picked.
                activity.uploadType = 100;
                ActionSheetDialog.createBuilder(activity.context, activity.getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new FirstOptionSourceListener(this))
                        .show();
                break;
            case 1:
                activity.uploadType = 101;
                ActionSheetDialog.createBuilder(activity.context, activity.getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new SecondOptionSourceListener(this))
                        .show();
                break;
        }
    }

    /**
     * Dismissal needs no action; uploadType keeps whatever value was last set.
     */
    @Override
    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
    }

}
