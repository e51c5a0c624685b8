/*
 * Binds a PhotoDialogCallback to its PhotoGraghActivity, adding no behaviour beyond holding that
 * reference.
 */
package com.lanvotra.bianqu.activity;

import com.lanvotra.bianqu.view.PhotoDialogCallback;

class PhotoDialogCallbackImpl implements PhotoDialogCallback {

    final PhotoGraghActivity activity;

    PhotoDialogCallbackImpl(PhotoGraghActivity activity) {
        this.activity = activity;
    }

}
