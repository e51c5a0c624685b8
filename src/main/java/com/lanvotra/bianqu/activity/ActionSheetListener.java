package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.Bianqu;

import java.io.File;

/**
 * Avatar source sheet: item 0 takes a photo with the camera (request 124, into photoFile),
 * item 1 picks one from the gallery (request 123).
 */
class ActionSheetListener implements ActionSheetCallback {

	final UserDataActivity activity;

	ActionSheetListener(UserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ActionSheetDialog dialog, int index) {
		if (index == 0) {
			activity.photoFile = new File(Bianqu.newCacheFilePath(activity.getApplicationContext()
					.getExternalCacheDir().getAbsolutePath() + "/cache/"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 124);
		} else if (index == 1) {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 123);
		}
	}

	@Override
	public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
	}
}
