/*
 * Builds a two-row profile list. Row 0 shows the user's avatar and nickname, read from Bianqu's
 * shared preferences; row 1 is a fixed photo album entry. A stored avatar URL is shown from a
 * local file if one exists; otherwise a download is started through Bianqu and no image is set in
 * that call.
 */
package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.util.FileNameUtil;

import java.io.File;

public class ProfileAdapter extends BaseAdapter {

	private Context context;

	public ProfileAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = new TextView(context);
		// Rows other than 0 keep this unattached ImageView, which is never shown.
		ImageView imageView = new ImageView(context);

		View layout;
		TextView textView;

		if (position == 0) {
			layout = View.inflate(context, R.layout.list_avatar_item, null);
			textView = (TextView) layout.findViewById(R.id.itemNameView);
			imageView = (ImageView) layout
					.findViewById(R.id.list_avatar_imageview);
		} else {
			layout = View.inflate(context, R.layout.list_setting_item, null);
			textView = (TextView) layout.findViewById(R.id.itemNameView);
		}

		if (position == 1) {
			textView.setText("我的相册");
			textView.setTextColor(Color.parseColor("#FF4040"));
		} else if (position == 0) {
			// An empty stored value means no avatar has been set, and the bundled default picture
			// is shown instead.
			String portraitPath = Bianqu.sharedPreferences.getString(
					"myAvatarUrl", "");
			if (portraitPath != null && !portraitPath.contentEquals("")) {
				try {
					// Both files use the name FileNameUtil returns for the URL, in the avatar and
					// cache folders of the external cache directory. If that name is a.jpg, the
					// paths end in /avatar/a.jpg and /cache/a.jpg.
					File file = new File(
							context.getApplicationContext().getExternalCacheDir()
									.getAbsolutePath() + "/avatar/"
									+ FileNameUtil.getFileName(portraitPath));
					File file2 = new File(
							Bianqu.instance.getApplicationContext()
									.getExternalCacheDir().getAbsolutePath()
									+ "/cache/"
									+ FileNameUtil.getFileName(portraitPath));
					// Only the avatar-folder file is checked. When it is absent, both files go to
					// the handler from createDownloadHandler, and the row keeps the layout's
					// default image for now.
					if (!file.exists()) {
						Bianqu
								.downloadFile(
										portraitPath,
										Bianqu.instance.createDownloadHandler(file, file2));
					} else {
						imageView.setImageBitmap((Bianqu
								.loadAvatarBitmap(FileNameUtil.getFileName(portraitPath))));
					}
				} catch (Exception e) {
					// Any exception, for example from getExternalCacheDir returning null when
					// external storage is unavailable, is printed and leaves the image unset.
					e.printStackTrace();
				}
			} else {
				imageView.setImageResource(R.drawable.default_photo);
			}
			// The nickname shows as an empty string when none is stored.
			textView.setText(Bianqu.sharedPreferences
					.getString("myNickName", ""));
		}

		return layout;
	}

}
