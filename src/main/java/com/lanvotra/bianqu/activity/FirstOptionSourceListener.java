package com.lanvotra.bianqu.activity;

import com.lanvotra.bianqu.ActionSheetCallback;
import com.lanvotra.bianqu.ActionSheetDialog;

/**
 * Photo source for a new avatar (upload type 100): 0 camera, 1 gallery.
 */
class FirstOptionSourceListener implements ActionSheetCallback {

	final PhotoChoiceListener owner;

	FirstOptionSourceListener(PhotoChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(ActionSheetDialog dialog, int index) {
		owner.activity.choosePhotoSource(index);
	}

	@Override
	public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
	}
}
