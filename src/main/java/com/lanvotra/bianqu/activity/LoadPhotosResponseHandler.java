/*
 * Handles one page of the photo list request. Both outcomes first dismiss the loading dialog and
 * end the refresh. On status 200, each entry becomes a PhotoItem appended to the activity's
 * photos, the grid is updated, and loading from the end stays enabled only while full pages keep
 * arriving.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadPhotosResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final PhotoGraghActivity activity;

	LoadPhotosResponseHandler(PhotoGraghActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.loadingDialog.dismiss();
		activity.gridView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		activity.loadingDialog.dismiss();
		activity.gridView.onRefreshComplete();
		try {
			// All three fields are read before the status check. A reply missing any of them
			// throws here, the exception is only printed, and no photo is added.
			int status = response.getInt("status");
			String domain = response.getString("domain");
			JSONArray photos = response.getJSONArray("photos");
			if (status == 200) {

				for (int i = 0; i < photos.length(); i++) {
					// Every entry gets a new PhotoItem, so receiving a page twice adds duplicates.
					PhotoItem photoObj = new PhotoItem(activity);

					JSONObject photoItem = photos.getJSONObject(i);
					photoObj.photoId = photoItem
							.getInt("PhotoId");
					String url = photoItem.getString("url");
					// relative paths are resolved against the returned domain
					if (!url.contains("http://")) {
						url = domain + url;
					}
					photoObj.url = url;
					activity.photos.add(photoObj);
				}
				activity.updateList();
				// a full page was received, so more may follow
				if (activity.start + activity.photoCount == activity.photos
						.size()) {
					// The start offset grows by a fixed 12. With photoCount 12: the first page
					// gives 0+12 == 12, so start becomes 12; a later page of 5 gives 12+12 != 17,
					// so loading is disabled.
					activity.start = activity.start + 12;
					activity.gridView
							.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					activity.gridView
							.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
				}
			}
		} catch (JSONException e) {
			System.out.println(e);
		}
	}
}
