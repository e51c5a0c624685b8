package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.andtinder.model.CardModel;
import com.andtinder.view.SimpleCardStackAdapter;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.activity.FeedDetailActivity;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.UrlUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Puts the feed into FeedFragment's card stack. what 1 (a feed was loaded): one card per item of
 * feedItems. what 0 (a photo was downloaded): the cards take the images now on disk. A card flung
 * right passes the photo on (choose-photo type 1), flung left ignores it (type 2); after the last
 * card the feed is reloaded.
 */
class CardLoadHandler extends Handler {
	final FeedFragment owner;

	CardLoadHandler(FeedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			final SimpleCardStackAdapter adapter = new SimpleCardStackAdapter(owner.context);
			for (int i = 0; i < FeedFragment.feedItems.length(); i++) {
				try {
					JSONObject obj = FeedFragment.feedItems.getJSONObject(i);
					final int id = obj.getInt("id");
					int userId = obj.getInt("userId");
					String nickname = obj.getString("nickname");
					String photoUrl = UrlUtils.resolveUrl(FeedFragment.selectedCity, obj.getString("photo_url"));
					final CardModel card = new CardModel(obj.getString("text"), nickname, id, userId,
							obj.getInt("read_num"), obj.getInt("like_num"), obj.getString("distance"), obj.getString("created_at"),
							nickname, UrlUtils.resolveUrl(FeedFragment.selectedCity, obj.getString("avatar")),
							photoUrl, userId, userId, nickname, 1, FeedFragment.selectedCity);
					card.setImage(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(photoUrl)));
					card.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putParcelable("photoData", card);
							Intent intent = new Intent(owner.context, FeedDetailActivity.class);
							intent.putExtras(bundle);
							owner.context.startActivity(intent);
						}
					});
					final int position = i;
					card.setOnCardDismissedListener(new CardModel.OnCardDismissedListener() {
						@Override
						public void onLike() {
							choose(1);
						}

						@Override
						public void onDislike() {
							choose(2);
						}

						private void choose(int type) {
							owner.feedApi.choosePhoto(id, type, new JsonHttpResponseHandler());
							if (position == adapter.getCount() - 1) {
								Intent intent = new Intent();
								intent.setAction("app.paomo.action.REFRESH_PHOTOS_BROADCAST_MSG");
								owner.context.sendBroadcast(intent);
							}
						}
					});
					adapter.add(card);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			owner.cardAdapter = adapter;
			owner.cardContainer.setAdapter(adapter);
			break;
		case 0:
			if (owner.cardAdapter != null) {
				for (int i = 0; i < owner.cardAdapter.getCount(); i++) {
					CardModel card = owner.cardAdapter.getItem(i);
					if (card.getImage() == null) {
						card.setImage(Bianqu.loadAvatarBitmap(FileNameUtil.getFileName(card.getPhotoUrl())));
					}
				}
				owner.cardAdapter.notifyDataSetChanged();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
