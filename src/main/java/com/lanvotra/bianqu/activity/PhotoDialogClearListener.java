/*
 * A dialog button handler that discards the chosen image by setting the activity's photoUri to
 * null, whichever button index was pressed.
 */
package com.lanvotra.bianqu.activity;

import android.content.DialogInterface;

//清楚选择的图片
class PhotoDialogClearListener implements DialogInterface.OnClickListener {
	final AddPhotoActivity activity;
	
	PhotoDialogClearListener(AddPhotoActivity addPhotoActivity)
	{
		activity = addPhotoActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    activity.photoUri = null;
		}
}
