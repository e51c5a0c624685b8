/*
 * A main-thread handler, made once per grid cell, that shows an image when its path arrives in a
 * what-1 message. A bitmap from the memory cache is shown as is; otherwise the file is decoded
 * downsampled and added to the cache.
 */
package com.lanvotra.bianqu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.FileNameUtil;

class ImageLoadHandler extends Handler {
	final PhotoGridAdapter adapter;
	final ImageView imageView;
	final int position;
	final Bitmap bitmap;
	final PhotoItem photo;

	ImageLoadHandler(PhotoGridAdapter adapter, ImageView imageView,
			int position, Bitmap bitmap, PhotoItem photo) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.position = position;
		this.bitmap = bitmap;
		this.photo = photo;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The view's tag must still equal the position this handler was built for, so a
			// recycled view never receives another cell's image.
			if ((Integer) imageView.getTag() == position) {
				
				String filePath = msg.getData().getString("file");
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					photo.localPath = filePath;
				} else {
					// This is a two-pass decode: the first pass reads only the dimensions so the
					// sample size can be computed, and the second pass decodes the pixels.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, options);
					options.inSampleSize = Bianqu
							.calculateInSampleSize(
									options,
									-1,
									(int) (300.0 * 300.0 * Bianqu.memoryFactor / 65536.0));
					options.inJustDecodeBounds = false;
					try {
						Bitmap bitmap = BitmapFactory
								.decodeFile(filePath, options);
						imageView.setImageBitmap(bitmap);
						Bianqu.cacheBitmap(
								FileNameUtil.getFileName(photo.url), bitmap);
						photo.localPath = filePath;
					} catch (OutOfMemoryError e) {
						imageView.setImageBitmap(null);
					}
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
