/*
 * Adapter for the photo grid, backed by the activity's photos list. Each cell is a
 * PhotoFrameLayout holding one ImageView, which is reused through the frame's tag. getView looks
 * up a cached bitmap, then either starts a download when the image file is absent or posts the
 * existing file to an ImageLoadHandler, which fills the cell later on the main thread.
 */
package com.lanvotra.bianqu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.PhotoFrameLayout;
import com.lanvotra.bianqu.util.FileNameUtil;

import java.io.File;

class PhotoGridAdapter extends BaseAdapter {
	final PhotoGraghActivity activity;
	private Context context;

	PhotoGridAdapter(PhotoGraghActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PhotoItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		PhotoItem photo = activity.photos.get(position);
		PhotoFrameLayout frame = (PhotoFrameLayout) convertView;
		ImageView imageView = null;
		if (frame == null) {
			frame = new PhotoFrameLayout(
					activity.context);
			frame.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			imageView = new ImageView(context);

			frame.setTag(imageView);
		} else {
			imageView = (ImageView) frame.getTag();
			// A reused frame is emptied here, and the same ImageView is added back below after
			// being reset.
			frame.removeAllViews();
		}
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(activity.getResources().getColor(
				R.color.grays));
		// the position tag lets the handler skip views that were recycled meanwhile
		imageView.setTag(position);
		frame.addView(imageView);

		String key = (photo.url == null) ? null : FileNameUtil
				.getFileName(photo.url);
		// The bitmap may be null; ImageLoadHandler then decodes the file itself.
		Bitmap bitmap = Bianqu.loadCachedBitmap(key);

		Handler handler = new ImageLoadHandler(this, imageView,
				position, bitmap, photo);
		// Downloads land in cache/ and are copied into image/, so only a completed copy in image/
		// counts as already downloaded.
		File downloadedFile = new File(activity
				.getApplicationContext().getExternalCacheDir()
				.getAbsolutePath()
				+ "/image/"
				+ FileNameUtil.getFileName(photo.url));
		File cacheFile = new File(activity.getApplicationContext()
				.getExternalCacheDir().getAbsolutePath()
				+ "/cache/"
				+ FileNameUtil.getFileName(photo.url));
		// A missing image file starts a download. The same cacheFile is passed both as the
		// download target and as the copy source.
		if (!downloadedFile.exists()) {
			System.out.println("正在下载保存");
			imageView.setImageBitmap(null);
			Bianqu.downloadFile(photo.url, new FileDownloadHandler(this, cacheFile,
					cacheFile, downloadedFile, handler));
		} else {
			// An existing file is still routed through the handler instead of being decoded here,
			// so it is displayed by the same later step as a fresh download.
			Message message = new Message();
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("file", downloadedFile.getAbsolutePath());
			message.setData(bundle);
			handler.sendMessage(message);
		}
		return frame;
	}
}
