package com.lanvotra.bianqu;

public interface ActionSheetCallback {

	/** index = position among the other buttons, 0-based. */
	void onItemClick(ActionSheetDialog dialog, int index);

	void onDismiss(ActionSheetDialog dialog, boolean isCancel);
}
