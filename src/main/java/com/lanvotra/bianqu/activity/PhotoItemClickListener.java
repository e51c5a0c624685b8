/*
 * Opens the tapped grid photo in the activity's full-size preview, decoding it from its local
 * path, and records the selected position. When the album's userId matches the stored one, it
 * swaps the menu to show item 1 instead of item 0.
 */
package com.lanvotra.bianqu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.lanvotra.bianqu.Bianqu;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoGraghActivity activity;
	
	PhotoItemClickListener(PhotoGraghActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// localPath is set only once the grid cell has displayed its image, so the preview depends
		// on that earlier load.
		BitmapFactory.decodeFile(activity.photos.get(position).localPath, options);
		// The limit passed is the image's own pixel count, times memoryFactor, divided by 65536.
		// Example: 1000×800 with factor 1 gives 800000/65536 = 12.2, which truncates to 12.
		options.inSampleSize = Bianqu
				.calculateInSampleSize(
						options,
						-1,
						(int) ((double) (options.outHeight * options.outWidth)
								* Bianqu.memoryFactor / 65536.0));
		options.inJustDecodeBounds = false;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(activity.photos.get(position).localPath,
					options);
			activity.photoScanView.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			// retry at half the resolution
			options.inSampleSize = options.inSampleSize * 2;
			Bitmap bitmap = BitmapFactory.decodeFile(activity.photos.get(position).localPath,
					options);
			activity.photoScanView.setImageBitmap(bitmap);
		}
		activity.photoScanView.setVisibility(View.VISIBLE);
		activity.selectedPosition = position;
		// If no userId is stored, the comparison uses 0.
		if(activity.userId == Bianqu.sharedPreferences.getInt("userId", 0)){
			activity.menu.getItem(0).setVisible(false);
			activity.menu.getItem(0).setEnabled(false);
			activity.menu.getItem(1).setVisible(true);
			activity.menu.getItem(1).setEnabled(true);
		}

	}
}
