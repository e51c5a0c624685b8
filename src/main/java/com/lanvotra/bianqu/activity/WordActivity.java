/*
 * Shows a paged list of words for the category given by the int "type" extra, which also sets the
 * title. The first page is requested on creation. Pull-to-refresh, load-more and item clicks go to
 * listener classes bound to this activity, and the response handlers fill the static wordList that
 * wordAdapter draws. Liking, disliking, sharing and deleting all find a word by its index in
 * wordList. The menu starts AddWordActivity with request 100, and a 1000 result reloads from the
 * first page.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.api.LikeApi;
import com.lanvotra.bianqu.api.WordApi;
import com.lanvotra.bianqu.fragment.WordListFragment;
import com.lanvotra.bianqu.view.ConfirmDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordActivity extends Activity {
	Context context;
	public PullRefreshAndLoadMoreListView listView;
	/**
	 * Static, so every instance shares one list; onCreate replaces it with an empty array.
	 */
	public static JSONArray wordList;
	public WordListAdapter wordAdapter;
	public WordApi wordRequest;
	public int type;
	/**
	 * Paging cursor: a page number for the hot lists (types 3 and 4), otherwise the id of the last
	 * word already loaded.
	 */
	public int pageKey;
	private UMSocialService shareService;
	Handler handler = null;

	/**
	 * A WordRefreshRunnable bound to this activity; handler is only created at the end of
	 * onCreate.
	 */
	Runnable updateTask = new WordRefreshRunnable(this);

	final void likeWord(ImageView likeButton, ImageView dislikeButton, int index) {
		// The buttons change before the lookup, so they stay changed even if the index or id
		// lookup below throws.
		likeButton.setEnabled(false);
		dislikeButton.setVisibility(View.GONE);
		try {
			JSONObject theWord = wordList.getJSONObject(index);
			// The id is stored in Bianqu and in WordListFragment.likedIds before the request is
			// sent, so the adapter shows the like at once, whatever the server answers.
			Bianqu.instance.saveLikedWord(theWord.getString("id"));
			WordListFragment.likedIds.add(theWord.getString("id"));
			wordAdapter.notifyDataSetChanged();
			// Kind 1 is sent here and dislikeWord sends 2 for the same id. A non-numeric id throws
			// after the local record and is only printed.
			new LikeApi().addLike(1, Integer.parseInt(theWord.getString("id")),
					WordListFragment.newEmptyHandler());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Mirror of likeWord: disables dislike, hides like, records the id in the disliked stores and
	 * sends kind 2.
	 */
	final void dislikeWord(ImageView likeButton, ImageView dislikeButton, int index) {
		dislikeButton.setEnabled(false);
		likeButton.setVisibility(View.GONE);
		try {
			JSONObject theWord = wordList.getJSONObject(index);
			Bianqu.instance.saveDislikedWord(theWord.getString("id"));
			WordListFragment.dislikedIds.add(theWord.getString("id"));
			wordAdapter.notifyDataSetChanged();
			new LikeApi().addLike(2, Integer.parseInt(theWord.getString("id")),
					WordListFragment.newEmptyHandler());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final void shareWord(int index) {
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		String shareContent = null;
		try {
			// For a word with id 42, the text ends in baseUrl + "/words?wordId=42" and a signature
			// line. If the index or its fields are missing, a general app recommendation with the
			// backup link is used instead.
			shareContent = "这条趣文很赞：" + wordList.getJSONObject(index).getString("text") + "\n"
					+ Endpoints.baseUrl + "/words?wordId="
					+ wordList.getJSONObject(index).getInt("id") + "\n(来自@边趣)";
		} catch (Exception e) {
			shareContent = "推荐匿名社交应用《边趣》，匿名分享身边趣事！\n" + Endpoints.backupBaseUrl + "/bianqu";
		}
		shareService.setShareContent(shareContent);
		shareService.setShareImage(new UMImage(context, R.drawable.icon));
		shareService.setAppWebSite(SHARE_MEDIA.RENREN, Endpoints.backupBaseUrl + "/bianqu");
		shareService.getConfig().enableSIMCheck(false);

		String appID = "YOUR_WECHAT_APP_ID";
		SinaSsoHandler sinaMessageHandler = new SinaSsoHandler();
		TencentWBSsoHandler tencentMessageHandler = new TencentWBSsoHandler();
		shareService.getConfig().setSsoHandler(sinaMessageHandler);
		shareService.getConfig().setSsoHandler(tencentMessageHandler);
		UMWXHandler wxHandler = new UMWXHandler(context, appID, null);
		wxHandler.addToSocialSDK();
		String wxTitle = "推荐匿名社交应用《边趣》，匿名分享身边趣事！";
		// The title and link for WeChat are built separately, each with its own fallback, and are
		// reused for WeChat moments, QQ and QZone.
		try {
			wxTitle = "这条趣文很赞：" + wordList.getJSONObject(index).getString("text");
		} catch (Exception e) {
		}
		String wxTargetURL;
		try {
			wxTargetURL = Endpoints.baseUrl + "/words?wordId="
					+ wordList.getJSONObject(index).getInt("id");
		} catch (Exception e) {
			wxTargetURL = Endpoints.backupBaseUrl + "/bianqu";
		}
		wxHandler.setTitle(wxTitle);
		wxHandler.setTargetUrl(wxTargetURL);
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appID, null);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.setTitle(wxTitle);
		wxCircleHandler.setTargetUrl(wxTargetURL);
		String qqAppId = "YOUR_QQ_APP_ID";
		String qqAppKey = "YOUR_QQ_APP_KEY";

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId, qqAppKey);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		// QQ and QZone use the title as body text, while Renren below gets the full shareContent
		// with its link.
		qqShareContent.setShareContent(wxTitle);
		qqShareContent.setTitle(wxTitle);
		qqShareContent.setShareImage(new UMImage(context, R.drawable.icon));
		qqShareContent.setTargetUrl(wxTargetURL);
		shareService.setShareMedia(qqShareContent);

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(wxTitle);
		qzone.setTargetUrl(wxTargetURL);
		qzone.setTitle(wxTitle);
		qzone.setShareImage(new UMImage(context, R.drawable.icon));
		shareService.setShareMedia(qzone);

		String API_KEY = "YOUR_RENREN_API_KEY";
		String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
		String APP_ID = "YOUR_RENREN_APP_ID";
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context, APP_ID, API_KEY,
				SECRET_KEY);
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent(shareContent);
		renrenShareContent.setTargetUrl(wxTargetURL);
		renrenShareContent.setShareImage(new UMImage(context, R.drawable.icon));
		renrenSsoHandler.addToSocialSDK();
		shareService.getConfig().setSsoHandler(renrenSsoHandler);
		shareService.setShareMedia(renrenShareContent);
		// This replaces the Renren website set earlier, so Renren links to the word, or to the
		// fallback link.
		shareService.setAppWebSite(SHARE_MEDIA.RENREN, wxTargetURL);
		// Eight platforms appear in the panel, in the same order that setPlatformOrder gives.
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		shareService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		shareService.openShare(this, false);
	}

	private void initListView() {
		listView = (PullRefreshAndLoadMoreListView) findViewById(R.id.data_listView);
	}

	private void initView() {
		// Types 2 to 6 get a title. Any other value keeps the default activity title but still
		// loads.
		type = getIntent().getIntExtra("type", 0);
		if (type == 2) {
			setTitle("全部最新");
		} else if (type == 3) {
			setTitle("附近热门");
		} else if (type == 4) {
			setTitle("全部热门");
		} else if (type == 5) {
			setTitle("我发布的");
		} else if (type == 6) {
			setTitle("我评论的");
		}
		// wordRequest must already exist; that is why onCreate creates it before calling initView.
		loadWords();
		wordAdapter = new WordListAdapter(this, context, listView);
		listView.setAdapter(wordAdapter);
		listView.setOnRefreshListener(new WordRefreshListener(this));
		listView.setOnLoadMoreListener(new WordLoadMoreListener(this));
		listView.setOnItemClickListener(new WordItemClickListener(this));
	}

	public void loadWords() {
		// hot lists (types 3 and 4) page by number, the others by the last word id
		if (type == 3 || type == 4) {
			pageKey = 1;
		} else {
			pageKey = 0;
		}
		try {
			// Location comes from preferences, with "80" and "20" as fallbacks. Exceptions are
			// dropped, so a failed call leaves the list as it is.
			wordRequest.getWord(2, type, pageKey,
					Bianqu.sharedPreferences.getString("longtitude", "80"),
					Bianqu.sharedPreferences.getString("latitude", "20"), createLoadCallback());
		} catch (Exception e) {

		}
	}

	public void confirmDelete(int index) {
		// WordDeleteClickListener carries the index, so confirming deletes the word that was
		// pressed.
		ConfirmDialog.show(context, "内容删除后将无法恢复", "确定要删除这条内容？", "取消", "确定",
				new WordDialogDismissListener(this), new WordDeleteClickListener(this, index));
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createDeleteCallback(int clickedIndex) {
		return new WordDeleteResponseHandler(this, clickedIndex);
	}

	public void loadMoreWords() {
		try {
			if (type == 3 || type == 4) {
				// For hot lists, the page number counts up from the first page: 1 becomes 2, then
				// 3.
				pageKey++;
			} else {
				// Example: if the last loaded word has id 118, the next request passes 118. On an
				// empty list getJSONObject(-1) throws, and no request is sent.
				pageKey = wordList.getJSONObject(wordList.length() - 1).getInt("id");
			}
			wordRequest = new WordApi();
			wordRequest.getWord(2, type, pageKey, Bianqu.sharedPreferences.getString("longtitude", "80"),
					Bianqu.sharedPreferences.getString("latitude", "20"), createLoadMoreCallback());
		} catch (Exception e) {

		}
	}

	public void refreshAdapter() {
		wordAdapter.notifyDataSetChanged();
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createLoadCallback() {
		return new WordListResponseHandler(this);
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createLoadMoreCallback() {
		return new WordPageResponseHandler(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the add-word screen started from the menu (request 100) that returns 1000 triggers
		// a reload, which also resets pageKey.
		if (requestCode == 100 && resultCode == 1000) {
			loadWords();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// wordRequest and wordList are created before initView, because initView's loadWords uses
		// wordRequest.
		wordRequest = new WordApi();
		wordList = new JSONArray();
		setContentView(R.layout.fragment_word);
		context = this;
		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initListView();
		initView();
		// handler stays null until this point, after the first request has already been sent.
		handler = new Handler();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case R.id.action_add_word:
			Intent intent = new Intent(this, AddWordActivity.class);
			startActivityForResult(intent, 100);
			ret = true;
			break;
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;

	}
}
