/*
 * Adapter that draws one row per entry in MessageFragment.messageList, showing the nickname, the
 * avatar and a read or unread label. It reads the static list and domain directly, so callers
 * change the data first and then redraw through UiHandler. Avatars come from the external cache; a
 * missing file starts a download, and the row has no avatar for that draw.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.UrlUtils;

import java.io.File;

import org.json.JSONObject;

class MessageListAdapter extends BaseAdapter {
	private Context context;
	private PullToRefreshListView listView;
	final MessageFragment fragment;

	public MessageListAdapter(MessageFragment fragment,
			Context context, PullToRefreshListView listView) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return true;
	}

	@Override
	public int getCount() {
		return MessageFragment.messageList.length() > 0 ? MessageFragment.messageList.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JSON entry; callers read messageList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = new TextView(context);
		TextView tipView = new TextView(context);
		ImageView listViewImage = new ImageView(context);
		// A new row is inflated on every call and convertView is not reused. As a result, no text
		// color carries over from another row.
		convertView = View.inflate(context, R.layout.list_message_item, null);
		nameView = (TextView) convertView.findViewById(R.id.itemNameView);
		tipView = (TextView) convertView.findViewById(R.id.tipView);
		listViewImage = (ImageView) convertView
				.findViewById(R.id.list_avatar_imageview);
		try {
			final JSONObject item = MessageFragment.messageList.getJSONObject(position);
			final String url = UrlUtils.resolveUrl(MessageFragment.domain,
					item.getString("avatar"));
			if (url != null && !url.contentEquals("")) {
				try {
					final File file = new File(context.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/avatar/"
							+ FileNameUtil.getFileName(url));

					final File cache = new File(Bianqu.instance
							.getApplicationContext().getExternalCacheDir()
							.getAbsolutePath()
							+ "/cache/"
							+ FileNameUtil.getFileName(url));
					// The check is on the avatar path only, while the download is given both the
					// avatar file and the cache file.
					if (!file.exists()) {
						// 如果没有该文件，则下载文件
						Bianqu.downloadFile(
								url,
								Bianqu.instance.createDownloadHandler(file,
										cache));
					} else {
						// loadAvatarBitmap gets only the file name, not the avatar path built above.
						listViewImage.setImageBitmap(Bianqu
								.loadAvatarBitmap(FileNameUtil.getFileName(url)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				listViewImage.setImageResource(R.drawable.default_photo);
			}
			nameView.setText(item.getString("nickname"));
			// Read is decided in this order: marked locally in this session, then check_status 1
			// from the server. Only the remaining rows get the unread label, in its own color.
			if (MessageFragment.isRead(item.getString("userId"))) {
				tipView.setText("已读");
			} else if (item.getInt("check_status") == 1) {
				tipView.setText("已读");
			} else {
				tipView.setText("未读");
				tipView.setTextColor(Color.parseColor("#FF4040"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
