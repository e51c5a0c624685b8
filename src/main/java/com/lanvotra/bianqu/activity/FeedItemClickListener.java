/*
 * Opens the detail screen for a tapped feed row. It reads the matching FeedActivity.feedList
 * entry, resolves its avatar and photo paths against the activity's domain, and packs the fields
 * into a parcelable CardModel under the key "photoData". It then starts FeedDetailActivity through
 * Bianqu.context.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.andtinder.model.CardModel;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.UrlUtils;

import org.json.JSONObject;

/**
 * 趣图列表点击监听类
 */
class FeedItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 趣图聚合页面
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    FeedItemClickListener(final FeedActivity feedActivity) {
        activity = feedActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long itemId) {
        try {

            // 趣图详情
            JSONObject obj = FeedActivity.feedList.getJSONObject(position - 1);

            // The entry index is the position minus one, so list position 1 opens feedList entry
            // 0. Position 0 gives index -1, which throws and is caught, so nothing opens.
            int id = obj.getInt("id"); // 图片唯一id
            int userId = obj.getInt("userId"); // 用户id
            String avatar = obj.getString("avatar"); // 头像
            String createdAt = obj.getString("created_at"); // 创建时间
            int readNum = obj.getInt("read_num"); // 阅读数
            int likeNum = obj.getInt("like_num");// 赞数
            String text = obj.getString("text"); // 文字内容
            String nickname = obj.getString("nickname"); // 用户呢称
            String photoUrl = obj.getString("photo_url"); // 图片地址
            String fullPhotoUrl = UrlUtils.resolveUrl(activity.domain, photoUrl);
            String fullAvatar = UrlUtils.resolveUrl(activity.domain, avatar);

            // A missing key above throws before the card is built. The catch only prints the
            // trace, so the tap has no visible effect.
            CardModel card = new CardModel(text, nickname, id, userId, readNum,
                    likeNum, "0", createdAt, nickname, fullAvatar, fullPhotoUrl,
                    userId, userId, nickname, 3,
                    activity.domain);
            Bundle bundle = new Bundle();// 创建Bundle对象
            bundle.putParcelable("photoData", card);

            Intent i = new Intent(Bianqu.context, FeedDetailActivity.class);
            i.putExtras(bundle);
            Bianqu.context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
