/*
 * Handles the feed response for FeedFragment. The loading dialog is dismissed on failure, and on
 * success before parsing. On status 200 it stores result, photos and domain in FeedFragment's
 * static fields and broadcasts a message-list refresh when messageNum is above zero. It then
 * either shows a ban dialog for accountStatus 1 or 2, or prefetches the photos of both arrays and
 * posts message 1 to FeedFragment's handler.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.os.Message;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.UrlUtils;
import com.lanvotra.bianqu.view.ConfirmDialog;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoListHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final FeedFragment owner;

	PhotoListHandler(FeedFragment owner) {
		super();
		this.owner = owner;
	}

	// 请求失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		this.owner.loadingDialog.dismiss();
	}

	// 请求成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		this.owner.loadingDialog.dismiss();
		try {
			final int status = response.getInt("status");
			System.out.println(response);
			if (status == 200) {
				FeedFragment.feedItems = new JSONArray();
				FeedFragment.feedItems = response.getJSONArray("result");
				FeedFragment.cachedItems = response.getJSONArray("photos");
				final int messageNum = response.getInt("messageNum");
				final int accountStatus = response.getInt("accountStatus");
				// RefreshMessageReceiver listens for this broadcast, so MessageFragment reloads
				// its list.
				if (messageNum>0) {
					Intent intent = new Intent();
					intent.setAction("app.paomo.action.REFRESH_MESSAGE_BROADCAST_MSG");
					this.owner.context.sendBroadcast(intent);
				}
				FeedFragment.selectedCity = response.getString("domain");
				// The feed data is already stored when a ban is found. In both ban cases no photos
				// are fetched and no redraw message is sent.
				if(accountStatus==1){
					ConfirmDialog.show(this.owner.context,
							"因涉嫌违规被其他用户举报，您的账号已被封禁，有疑问请发邮件到support@mail.example咨询。",
							"账号已被封禁", null, "确定", null,  new AccountBanClickListener(this));
				}else if(accountStatus==2){
					ConfirmDialog.show(this.owner.context,
							"因严重违规，您的设备已被封禁，有疑问请发邮件到support@mail.example咨询。",
							"设备已被封禁", null, "确定", null,  new DeviceBanClickListener(this));
				}
				else{
					for(int i=0;i<FeedFragment.feedItems.length();i++){
						// These values are unused, but a missing text or nickname key throws
						// JSONException. That skips the remaining items, the second loop and the
						// redraw.
						FeedFragment.feedItems.getJSONObject(i).getString("text");
						FeedFragment.feedItems.getJSONObject(i).getString("nickname");
						final String originalUrl = FeedFragment.feedItems.getJSONObject(i).getString("photo_url");
						final String url = UrlUtils.resolveUrl(FeedFragment.selectedCity, originalUrl);
						// The emptiness check is on the raw photo_url, not the resolved url. File
						// errors are caught per item, so one bad entry does not stop the loop.
						if(originalUrl!=null&&!originalUrl.contentEquals("")){
							try {
								File file = new File(owner.context.getApplicationContext()
										.getExternalCacheDir().getAbsolutePath()
										+ "/avatar/"
										+ FileNameUtil.getFileName(url));
								File cache = new File(Bianqu.instance
										.getApplicationContext().getExternalCacheDir()
										.getAbsolutePath()
										+ "/cache/"
										+ FileNameUtil.getFileName(url));
								if (!file.exists()) {
									Bianqu.downloadFile(
											url,
											Bianqu.instance.createDownloadHandler(
													 file,  cache));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
					// Same prefetch for the photos array, into the same avatar and cache folders.
					for(int i=0;i<FeedFragment.cachedItems.length();i++){
						FeedFragment.cachedItems.getJSONObject(i).getString("text");
						FeedFragment.cachedItems.getJSONObject(i).getString("nickname");
						final String originalUrl = FeedFragment.cachedItems.getJSONObject(i).getString("photo_url");
						final String url = UrlUtils.resolveUrl(FeedFragment.selectedCity, originalUrl);
						if(originalUrl!=null&&!originalUrl.contentEquals("")){
							try {
								File file = new File(owner.context.getApplicationContext()
										.getExternalCacheDir().getAbsolutePath()
										+ "/avatar/"
										+ FileNameUtil.getFileName(url));
								File cache = new File(Bianqu.instance
										.getApplicationContext().getExternalCacheDir()
										.getAbsolutePath()
										+ "/cache/"
										+ FileNameUtil.getFileName(url));
								if (!file.exists()) {
									Bianqu.downloadFile(
											url,
											Bianqu.instance.createDownloadHandler(
													 file,  cache));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					final Message msg = new Message();
					msg.what = 1;
					this.owner.handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			this.owner.loadingDialog.dismiss();
		}
	}
}
