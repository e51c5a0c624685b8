/*
 * Binds each entry of the shared static ChatActivity.chatItems array to a list_chat_item row
 * showing an avatar image, the reply text and a read or unread tip. Images are looked up in the
 * external cache's avatar folder under FileNameUtil's name for the URL. When the file is absent, a
 * download is started through Bianqu and the row shows no image until a later rebind, such as the
 * one ChatRefreshHandler performs for message 1.
 */
package com.lanvotra.bianqu.activity;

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
import com.lanvotra.bianqu.util.UrlUtils;

import java.io.File;

class ChatListAdapter extends BaseAdapter {
	final ChatActivity activity;
	private Context context;

	public ChatListAdapter(ChatActivity activity,Context context) {
		super();
		this.activity=activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Both branches yield length() in practice, because a JSONArray's length is never
		// negative.
		return ChatActivity.chatItems.length() > 0 ? ChatActivity.chatItems.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JSON entry; ChatItemClickListener reads
		// chatItems by position directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemNameView = new TextView(context);
		TextView tipView=new TextView(context);
		ImageView avatarView=new ImageView(context);
		
		// A fresh row is inflated on every call and the passed convertView is replaced, so the
		// views created above are only placeholders overwritten by the inflated children.
		convertView = View.inflate(context, R.layout.list_chat_item, null);
		itemNameView = (TextView) convertView
				.findViewById(R.id.itemNameView);
		tipView=(TextView)convertView.findViewById(R.id.tipView);
		avatarView=(ImageView)convertView.findViewById(R.id.list_avatar_imageview);
		
		try {
			
			// The avatar shown comes from the entry's photo_url, resolved against the activity's
			// domain; a missing key throws and skips all remaining binding for the row.
			String photoUrl=UrlUtils.resolveUrl(activity.domain, ChatActivity.chatItems.getJSONObject(position).getString("photo_url"));
			
			if (photoUrl != null && !photoUrl.contentEquals("")) {
				try{
					// Both paths use the same file name: the avatar folder is what gets checked
					// and loaded, while the cache folder is only handed to the download handler
					// alongside it.
					File avatarFile = new File(context.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/avatar/"
							+ FileNameUtil.getFileName(photoUrl));
					File cacheFile = new File(Bianqu.instance.getApplicationContext()
							.getExternalCacheDir().getAbsolutePath()
							+ "/cache/"
							+ FileNameUtil.getFileName(photoUrl));
					// The download runs asynchronously, so on a cache miss this pass leaves the
					// image view as it was inflated.
					if(!avatarFile.exists()){
						Bianqu.downloadFile(photoUrl, Bianqu.instance.createDownloadHandler(avatarFile,cacheFile));
					}else{
						avatarView.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(photoUrl)));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				avatarView.setImageResource(R.drawable.default_photo);
			}
			
			itemNameView.setText(ChatActivity.chatItems
					.getJSONObject(position).getString("replyment"));
			// A check_status of 0 shows the unread tip in red; any other value shows the read tip
			// in the layout's default colour.
			if(ChatActivity.chatItems
					.getJSONObject(position).getInt("check_status")==0){
				tipView.setText("未读");
				tipView.setTextColor(Color.parseColor("#FF4040"));
				
			}else{
				tipView.setText("已读");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
