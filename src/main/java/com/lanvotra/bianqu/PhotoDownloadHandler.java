/*
 * Handles an HTTP file download into the file given to the superclass. On success it copies
 * sourceFile to targetFile, and if that copy succeeds it broadcasts an intent announcing the
 * finished photo download. Failures do nothing.
 */
package com.lanvotra.bianqu;

import android.content.Intent;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class PhotoDownloadHandler extends FileAsyncHttpResponseHandler {
    final File sourceFile;
    final File targetFile;
    final Bianqu owner;

    /**
     * The first file is the superclass's download destination; the second and third are the copy
     * source and target.
     */
    PhotoDownloadHandler(Bianqu owner, File file, File file2, File file3) {
        super(file);
        this.owner = owner;
        sourceFile = file2;
        targetFile = file3;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, File file) {
        if (Bianqu.copyFile(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath())) {
            try {
                Intent intent = new Intent();
                intent.setAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
                this.owner.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, Throwable th, File file) {
    }
}
