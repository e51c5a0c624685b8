/*
 * Download callback used by the photo grid. The library writes the response into the file passed
 * to the super constructor. On success the cache file is copied to the image file, and if the copy
 * works, a message with what 1 and the image path under key "file" is sent to the handler so it
 * can display the image. onFailure does nothing, which leaves the cell without an image.
 */
package com.lanvotra.bianqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanvotra.bianqu.Bianqu;

import java.io.File;

import org.apache.http.Header;

class FileDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
	final PhotoGridAdapter adapter;
	final File cacheFile;
	final File imageFile;
	final Handler handler;
	FileDownloadHandler(PhotoGridAdapter adapter, File file,
			File cacheFile, File imageFile, Handler handler) {
		super(file);
		this.adapter = adapter;
		this.cacheFile = cacheFile;
		this.imageFile = imageFile;
		this.handler = handler;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, File file) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File cachedFile) {
		// The copy reads from the cacheFile field, not the cachedFile argument; the grid adapter
		// passes the same file for both.
		if (Bianqu.copyFile(cacheFile.getAbsolutePath(),
				imageFile.getAbsolutePath())) {
			Message message = new Message();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("file", imageFile.getAbsolutePath());
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

}
