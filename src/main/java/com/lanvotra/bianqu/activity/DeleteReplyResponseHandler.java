/*
 * Handles the server response to a reply delete request. On status 200 it shows a success toast,
 * rebuilds the shared WordDetailActivity.replyList without the entry at position, and tells the
 * adapter to redraw. Any other status shows a failure toast.
 */
package com.lanvotra.bianqu.activity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class DeleteReplyResponseHandler extends JsonHttpResponseHandler {
	final WordDetailActivity activity;
	final int position;

	DeleteReplyResponseHandler(WordDetailActivity wordDetailActivity,
			int position) {
		activity = wordDetailActivity;
		this.position = position;
	}

	/**
	 * Transport failures are ignored, so replyList and the screen stay as they were.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// A response without an integer status throws JSONException, which is swallowed with
			// no toast.
			if (response.getInt("status") == 200) {
				ToastUtil.show(activity.context, "删除成功");
				// 重建评论列表，去掉被删除的那一条
				ArrayList<JSONObject> arraylist = new ArrayList<JSONObject>(0);
				int itemCount = WordDetailActivity.replyList.length();
				// Entries after position shift down by one. With four replies and position 1,
				// indexes 0, 2 and 3 remain and become 0, 1 and 2. A position outside the array
				// removes nothing.
				for (int i = 0; i < itemCount; i++) {
					if (i == position) {
						continue;
					}
					try {
						arraylist.add(WordDetailActivity.replyList
								.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				WordDetailActivity.replyList = new JSONArray(arraylist);
				activity.replyAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(activity.context, "删除失败");
			}
		} catch (JSONException jsonexception) {
		}
	}
}
