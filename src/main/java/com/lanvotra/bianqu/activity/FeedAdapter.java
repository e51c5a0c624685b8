/*
 * Feeds the photo feed list. Each row is built from the static FeedActivity.feedList entry at the
 * same index: text fields are filled directly, and the avatar and photo are taken from the
 * external cache when present or handed to Bianqu.downloadFile when not. Relative image paths are
 * resolved against the activity's domain, so the domain must be set before rows are drawn. A row
 * shows a downloaded image only when it is drawn again and the file then exists.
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
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.TimeFormatter;
import com.lanvotra.bianqu.util.UrlUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 趣图聚合页面列表适配器
 */
class FeedAdapter extends BaseAdapter {

    /**
     * 外部类
     */
    final FeedActivity activity;
    /**
     * 上下文
     */
    private Context context = null;
    /**
     * 可以上拉下拉的列表
     */
    private PullToRefreshListView listView;

    /**
     * 构造函数
     * @param activity 趣图聚合页面对象
     * @param c 上下文
     * @param l 滚动列表
     */
    public FeedAdapter(final FeedActivity activity, final Context c, final PullToRefreshListView l) {
        this.activity = activity;
        this.context = c;
        this.listView = l;
    }

    @Override
    public int getCount() {
        // The row count equals the length of the shared feedList, and is 0 when the list is empty.
        // The list is read on every call, so replacing it or appending to it takes effect on the
        // next notifyDataSetChanged.
        return FeedActivity.feedList.length() > 0 ? FeedActivity.feedList.length() : 0;
    }

    @Override
    public Object getItem(final int pos) {
        // Returns the position itself rather than a feed entry; code that needs the data reads
        // FeedActivity.feedList directly.
        return pos;
    }

    @Override
    public long getItemId(final int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, final View convertView, final ViewGroup parent) {
        // 每次都新建View
        View view;
        // A fresh row is inflated on every call and convertView is not reused, so no recycled row
        // can carry an old image into another position.
        view = View.inflate(context, R.layout.fragment_photo_item, null);

        // 趣图背景
        View backView=view.findViewById(R.id.photo_item_bac);
        
        // 趣文发布者
        TextView personName = (TextView) view.findViewById(R.id.personName);
        
        // 图片文字内容
        TextView wordText = (TextView) view.findViewById(R.id.word_text);
       
        // 赞数
        TextView likeNumberText = (TextView) view.findViewById(R.id.read_num);
        
        // 更新时间
        TextView timeText = (TextView) view.findViewById(R.id.timetext);
       
        // 阅读数
        TextView distanceText = (TextView) view.findViewById(R.id.distance);
      
        // 头像
        ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
       
        // 图片
        ImageView imageView = (ImageView) view.findViewById(R.id.photoImage);

        // 填入数据
        try {
            // Any missing key from here on throws to the outer catch. The fields set before it
            // stay filled and the rest keep their layout defaults.
            JSONObject obj = FeedActivity.feedList.getJSONObject(pos);
            personName.setText(obj.getString("nickname"));
            wordText.setText(obj.
                    getString("text"));
            timeText.setText(TimeFormatter
                    .format(obj.
                            getString("created_at")));

            // For example, a read_num of 12 displays as "12人阅读" and a like_num of 3 as "3人赞".
            distanceText.setText(obj.getInt("read_num")
                    + "人阅读");
            likeNumberText.setText(obj.getInt("like_num")
                    + "人赞");
            
            // 头像地址
            String avatar = UrlUtils.resolveUrl(activity.domain,
                            obj.getString("avatar"));
            
            // 地址有效
            if (avatar != null && !avatar.contentEquals("")) {
                // Both files take their name from FileNameUtil. The copy shown in the row lives
                // under the avatar folder of the app's external cache, and the second file, under
                // the cache folder, is passed to the download handler along with it.
                try {
                    // 头像文件
                    File file = new File(
                            context.getApplicationContext()
                                    .getExternalCacheDir()
                                    .getAbsolutePath()
                                    + "/avatar/"
                                    + FileNameUtil
                                            .getFileName(avatar));
                    
                    // 缓存文件
                    File cacheCile = new File(
                            Bianqu.instance
                                    .getApplicationContext()
                                    .getExternalCacheDir()
                                    .getAbsolutePath()
                                    + "/cache/"
                                    + FileNameUtil
                                            .getFileName(avatar));
                    
                    // 文件不存在
                    if (!file.exists()) {
                        // While the file is absent, a download is started and the avatar view
                        // keeps its layout image. A failure anywhere in this block, such as a null
                        // external cache directory, is only printed.
                        Bianqu.downloadFile(avatar,
                                Bianqu.instance.createDownloadHandler(
                                        file,
                                        cacheCile));
                    } else { // 存在文件

                        // 设定图片
                        avatarView.setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(avatar)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The photo goes through the same cache-or-download steps as the avatar and is also
            // stored under the avatar folder. A null or empty resolved URL skips it.
            String photo = UrlUtils.resolveUrl(activity.domain,     obj.
                            getString("photo_url"));
            if (photo != null && !photo.contentEquals("")) {
                // 地址有效

                try {
                    // 图片文件
                    File file = new File(context
                            .getApplicationContext()
                            .getExternalCacheDir()
                            .getAbsolutePath()
                            + "/avatar/"
                            + FileNameUtil.getFileName(photo));
                    
                    // 缓存文件
                    File cacheCile = new File(
                            Bianqu.instance
                                    .getApplicationContext()
                                    .getExternalCacheDir()
                                    .getAbsolutePath()
                                    + "/cache/"
                                    + FileNameUtil
                                            .getFileName(photo));
                    
                    // 文件不存在
                    if (!file.exists()) {
                       
                        Bianqu.downloadFile(photo,
                                Bianqu.instance.createDownloadHandler(
                                        file,
                                        cacheCile));
                    } else { // 存在文件

                        // The photo is decoded through loadAvatarBitmap, which receives only the
                        // file name.
                        imageView
                                .setImageBitmap(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(photo)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
         } catch (Exception e) {
        }

        return view;
    }

}
