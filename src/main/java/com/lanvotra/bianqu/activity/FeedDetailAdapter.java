/*
 * Supplies the rows of the photo detail list. Row 0 shows the photo post from the activity's
 * photoData, and each later row shows one entry of the static FeedDetailActivity.replies array.
 * Images are looked up by file name in the external cache's avatar folder. When a file is missing,
 * a download is started through Bianqu and the row stays without that image until the list is
 * drawn again. Both branches inflate a fresh view on each call, so convertView is never reused.
 */
package com.lanvotra.bianqu.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.util.DistanceFormatter;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.TimeFormatter;
import com.lanvotra.bianqu.util.UrlUtils;

import java.io.File;

class FeedDetailAdapter extends BaseAdapter {
    /**
     * Source of photoData, photoStatus and domain for the rows.
     */
    final FeedDetailActivity activity;
    /**
     * Used to inflate rows and to find the external cache directory.
     */
    private Context context;
    private PullToRefreshListView listView;
    
    public FeedDetailAdapter(final FeedDetailActivity activity, final Context context, final PullToRefreshListView listView) {
        this.activity = activity;
        this.context = context;
        this.listView = listView;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    
    @Override
    public int getCount() {
        // One row for the photo plus one per reply. For example, 3 replies give 4 rows, and no
        // replies give only the photo row.
        return (FeedDetailActivity.replies.length() > 0) ? (FeedDetailActivity.replies.length() + 1) : 1;
    }
    
    @Override
    public Object getItem(final int position) {
        // Returns the row index itself, not the reply object.
        return position;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Row 0 shows the photo itself, the following rows show the replies
        if (position == 0) {
            convertView = View.inflate(this.context, R.layout.fragment_photo_item, null);
            convertView.findViewById(R.id.photo_item_bac);
            final TextView wordText = (TextView)convertView.findViewById(R.id.word_text);
            final TextView timeText = (TextView)convertView.findViewById(R.id.timetext);
            final TextView nameText = (TextView)convertView.findViewById(R.id.personName);
            final TextView readNumText = (TextView)convertView.findViewById(R.id.read_num);
            final TextView distanceText = (TextView)convertView.findViewById(R.id.distance);
            final ImageView avatarImage = (ImageView)convertView.findViewById(R.id.avatar);
            final ImageView photoImage = (ImageView)convertView.findViewById(R.id.photoImage);
            nameText.setText(this.activity.photoData.getNickname());
            wordText.setText(this.activity.photoData.getText());
            timeText.setText(TimeFormatter.format(this.activity.photoData.getCreatedAt()));
            // photoStatus 1 shows the distance and the read count. Any other value puts the read
            // count in the distance field and the like count in the read field.
            if (this.activity.photoStatus == 1) {
                distanceText.setText(DistanceFormatter.format(this.activity.photoData.getDistance()));
                readNumText.setText(String.valueOf(this.activity.photoData.getReadCount()) + "人阅读");
            }
            else {
                distanceText.setText(String.valueOf(this.activity.photoData.getReadCount()) + "人阅读");
                readNumText.setText(String.valueOf(this.activity.photoData.getLikeCount()) + "人赞");
            }
            final String avatarUrl = this.activity.photoData.getAvatarUrl();
            // A null or empty URL leaves the avatar image as the layout defines it.
            if (avatarUrl != null && !avatarUrl.contentEquals("")) {
                try {
                    // The name from FileNameUtil decides the cache hit. If the avatar folder lacks
                    // that file, a download is started with a handler given the avatar target file
                    // and a file of the same name in the cache folder, and no image is set on this
                    // pass.
                    if (!new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(avatarUrl)).exists()) {
                        Bianqu.downloadFile(avatarUrl, Bianqu.instance.createDownloadHandler(new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(avatarUrl)), new File(Bianqu.instance.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/cache/" + FileNameUtil.getFileName(avatarUrl))));
                    }
                    else {
                        // On a hit, the bitmap is loaded by file name through
                        // Bianqu.loadAvatarBitmap.
                        avatarImage.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(avatarUrl)));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String photoUrl = this.activity.photoData.getPhotoUrl();
            if (photoUrl != null && !photoUrl.contentEquals("")) {
                try {
                    // The photo goes through the same avatar folder and loader as the avatars, so
                    // photos and avatars share one set of file names.
                    if (!new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(photoUrl)).exists()) {
                        Bianqu.downloadFile(photoUrl, Bianqu.instance.createDownloadHandler(new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(photoUrl)), new File(Bianqu.instance.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/cache/" + FileNameUtil.getFileName(photoUrl))));
                    }
                    else {
                        photoImage.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(photoUrl)));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
        // Rows from position 1 on show replies.
        convertView = View.inflate(this.context, R.layout.activity_reply_item, null);
        final TextView replyText = (TextView)convertView.findViewById(R.id.reply_text);
        final TextView replyTimeText = (TextView)convertView.findViewById(R.id.reply_time);
        final TextView replyNameText = (TextView)convertView.findViewById(R.id.personName);
        final ImageView replyAvatarImage = (ImageView)convertView.findViewById(R.id.avatar);
        try {
            // Row position maps to replies[position - 1] because row 0 is the photo. For example,
            // row 1 shows the first reply.
            final String replyment = FeedDetailActivity.replies.getJSONObject(position - 1).getString("replyment");
            final String createdAt = FeedDetailActivity.replies.getJSONObject(position - 1).getString("created_at");
            replyText.setText(replyment);
            replyTimeText.setText(TimeFormatter.format(createdAt));
            replyNameText.setText(FeedDetailActivity.replies.getJSONObject(position - 1).getString("nickname"));
            // The reply's avatar value is passed through UrlUtils.resolveUrl with the activity's
            // domain, then goes through the same cache check as the photo row.
            final String replyAvatarUrl = UrlUtils.resolveUrl(this.activity.domain, FeedDetailActivity.replies.getJSONObject(position - 1).getString("avatar"));
            if (replyAvatarUrl != null && !replyAvatarUrl.contentEquals("")) {
                try {
                    if (!new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(replyAvatarUrl)).exists()) {
                        Bianqu.downloadFile(replyAvatarUrl, Bianqu.instance.createDownloadHandler(new File(this.context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/avatar/" + FileNameUtil.getFileName(replyAvatarUrl)), new File(Bianqu.instance.getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/cache/" + FileNameUtil.getFileName(replyAvatarUrl))));
                    }
                    else {
                        replyAvatarImage.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(replyAvatarUrl)));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }
        catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }
}
