/*
 * Shows one text post with its replies and lets the user vote on, share and report it, with a
 * button for replying. The post arrives as a JSON string extra, and its id drives every reply
 * request sent through WordApi. Each request carries the cursor lastReplyId: 0 for a fresh page,
 * or the id of the last loaded reply for the next page. onCreate must bind the views and create
 * the APIs before initData, which sends the first request and wires the list listeners.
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
import android.widget.Button;
import android.widget.ImageView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.api.LikeApi;
import com.lanvotra.bianqu.api.ReplyApi;
import com.lanvotra.bianqu.api.WordApi;
import com.lanvotra.bianqu.fragment.WordListFragment;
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
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordDetailActivity extends Activity{
	public WordDetailAdapter replyAdapter;
	public PullRefreshAndLoadMoreListView replyListView;
	/**
	 * Static, so it is shared by every instance and reset to an empty array in each onCreate.
	 * loadMoreReplies reads its last entry to get the cursor.
	 */
	public static JSONArray replyList;
	/**
	 * Paging cursor: 0 asks for the first page, otherwise it holds the id of the last reply
	 * already loaded.
	 */
	public int lastReplyId;
	JSONObject wordData;
	public int wordId;
	Context context;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Button makeReplyButton;
	/**
	 * 0 until a vote is cast on this screen, 1 after like, -1 after dislike.
	 */
	private int voteState;
	public WordApi wordApi;
	public ReplyApi replyApi;
	static int loadCount;
	
	Runnable updateRunnable = new UpdateListRunnable(this);
	/**
	 * Created last in onCreate, so it is still null while initData runs.
	 */
	Handler uiHandler = null; 
	/**
	 * Records a like. It disables u and hides w right away, saves the id through Bianqu and
	 * WordListFragment.likedIds, sets voteState to 1 and sends vote type 1 to LikeApi. The view
	 * changes come before the try, so with a missing or non-numeric id they still apply while the
	 * later steps stop at the first failure.
	 */
	final void like(ImageView u, ImageView w, int i) {
		u.setEnabled(false);
		w.setVisibility(View.GONE);
		try {
			Bianqu.instance.saveLikedWord(wordData.getString("id"));
			WordListFragment.likedIds.add(wordData.getString("id"));
			voteState = 1;
			replyAdapter.notifyDataSetChanged();
			LikeApi likeApi = new LikeApi();
			likeApi.addLike(1, Integer.parseInt(wordData.getString("id")),
					WordListFragment.newEmptyHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors like with the roles swapped: w is disabled, u is hidden, the id goes to the disliked
	 * stores, voteState becomes -1 and LikeApi receives vote type 2.
	 */
	final void dislike(ImageView u, ImageView w, int i) {

		w.setEnabled(false);
		u.setVisibility(View.GONE);
		try {
			Bianqu.instance.saveDislikedWord(wordData.getString("id"));
			WordListFragment.dislikedIds.add(wordData.getString("id"));
			voteState = -1;
			replyAdapter.notifyDataSetChanged();
			LikeApi likeApi = new LikeApi();
			likeApi.addLike(2, Integer.parseInt(wordData.getString("id")),
					WordListFragment.newEmptyHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the share text and link from the post and opens the share panel. For example, a post
	 * with id 42 links to Endpoints.baseUrl plus "/words?wordId=42". If the text or id is missing,
	 * a fixed text with the backup base URL is used instead.
	 */
	final void share(int i) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		String shareContent = "";
		try {
			shareContent = "这条趣文很赞："
					+ wordData.getString("text") + "\n"
					+ Endpoints.baseUrl + "/words?wordId="
					+ wordData.getInt("id") + "\n(来自@边趣)";
		} catch (Exception e) {
			shareContent = "推荐匿名社交应用《边趣》，匿名分享身边趣事！\n"
					+ Endpoints.backupBaseUrl + "/bianqu";
		}
		mController.setShareContent(shareContent);

		// 设置分享图片
		mController.setShareImage(new UMImage(context, R.drawable.icon));

		mController.setAppWebSite(SHARE_MEDIA.RENREN,
				Endpoints.backupBaseUrl + "/bianqu");

		mController.getConfig().enableSIMCheck(false);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// 添加微信
		UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID",
				null);
		wxHandler.addToSocialSDK();

		// Title and link fall back separately: a post without text keeps the default title, while
		// a post without an id switches only the link to the backup address.
		String shareTitle = "推荐匿名社交应用《边趣》，匿名分享身边趣事！";
		String shareTargetUrl = "";
		try {
			shareTitle ="这条趣文很赞："+ wordData.getString("text");
		} catch (Exception e) {
		}
		try {
			shareTargetUrl = Endpoints.baseUrl
					+ "/words?wordId="
					+ wordData.getInt("id");
		} catch (Exception e) {
			shareTargetUrl = Endpoints.backupBaseUrl
					+ "/bianqu";
		}
		wxHandler.setTitle(shareTitle);
		wxHandler.setTargetUrl(shareTargetUrl);

		UMWXHandler wxCircleHandler = new UMWXHandler(context,
				"YOUR_WEIXIN_APP_ID", null);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		wxCircleHandler.setTitle(shareTitle);
		wxCircleHandler.setTargetUrl(shareTargetUrl);
		// 添加QQ支持
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareCotent = new QQShareContent();
		// 设置分享文字
		qqShareCotent.setShareContent(shareTitle);
		// 设置分享标题
		qqShareCotent.setTitle(shareTitle);
		// 设置分享图片
		qqShareCotent.setShareImage(new UMImage(context, R.drawable.icon));
		// 设置分享链接
		qqShareCotent.setTargetUrl(shareTargetUrl);
		mController.setShareMedia(qqShareCotent);

		// 添加QQ空间的sso授权支持
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享内容
		qzone.setShareContent(shareTitle);
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(shareTargetUrl);
		// 设置分享内容的标题
		qzone.setTitle(shareTitle);
		// 设置分享图片
		qzone.setShareImage(new UMImage(context, R.drawable.icon));
		mController.setShareMedia(qzone);

		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context,
				"YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET_KEY");
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent(shareContent);
		renrenShareContent.setTargetUrl(shareTargetUrl);
		renrenShareContent.setShareImage(new UMImage(context,
				R.drawable.icon));
		renrenSsoHandler.addToSocialSDK();
		mController.getConfig().setSsoHandler(renrenSsoHandler);
		mController.setShareMedia(renrenShareContent);
		// The SHARE_MEDIA.RENREN site is set again here, this time to the post link instead of the
		// backup page.
		mController.setAppWebSite(SHARE_MEDIA.RENREN, shareTargetUrl);
		// The same eight platforms are given both as the enabled set and as the display order.
		mController.getConfig().setPlatforms(
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		mController.getConfig().setPlatformOrder(
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		mController.openShare(this, false);
	}
	/**
	 * Must run before initData, which uses both views.
	 */
	private void bindViews() {
		replyListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.reply_listView);
		makeReplyButton = (Button) findViewById(R.id.replyBtn);
	}

	/**
	 * Parses the "wordData" extra as JSON. If it is missing or cannot be parsed, the post becomes
	 * an empty object and wordId falls back to 1, so the first request asks for post 1. It then
	 * requests the first page of replies and attaches the adapter and the refresh, load-more, item
	 * and reply-button listeners.
	 */
	private void initData() {
		String attr = (String) getIntent().getSerializableExtra(
				"wordData");
		try {
			wordData = new JSONObject(attr);
			wordId = wordData.getInt("id");
		} catch (Exception e) {
			wordData = new JSONObject();
			wordId = 1;
		}

		refreshReplies();

		replyAdapter = new WordDetailAdapter(this, context, replyListView);
		replyListView.setAdapter(replyAdapter);
		// 设置刷新监听器
		replyListView
				.setOnRefreshListener(new WordDetailRefreshListener(this));

		// 设置加载更多监听器
		replyListView.setOnLoadMoreListener(new WordDetailLoadMoreListener(this));
		replyListView.setOnItemClickListener(new ReplyItemClickListener(this));
		makeReplyButton
				.setOnClickListener(new ReplyButtonClickListener(this));

	}


	/**
	 * Resets the cursor to 0 and requests the first page; anything thrown while sending is
	 * swallowed.
	 */
	public void refreshReplies() {
		lastReplyId = 0;
		try {
			wordApi.getWordDetail(wordId, lastReplyId,
					createRefreshCallback());
		} catch (Exception e) {
		}

	}

	public void loadMoreReplies() {
		try {
			// With an empty replyList, getJSONObject(-1) throws, so no request is sent and the
			// cursor keeps its previous value.
			lastReplyId = replyList.getJSONObject(replyList.length()-1)
					.getInt("id");
			wordApi.getWordDetail(wordId, lastReplyId,
					createMoreCallback());
		} catch (Exception e) {
		}

	}

	public void notifyDataChanged() {
		replyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 with result 1001 reloads the replies, and code 101 with any other
		// result does nothing. Every other code goes to the superclass and then to the share SSO
		// handler registered for it, if there is one.
		if (requestCode == 101) {
			if (resultCode == 1001) {
				// 刷新数据
				refreshReplies();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wordApi = new WordApi();
		replyApi = new ReplyApi();
		// Clears the static list left by any earlier instance before the first request is made.
		replyList = new JSONArray();
		setContentView(R.layout.activity_reply);
		// Must be set before initData, which hands it to the adapter.
		context = this;
		try {
			// getActionBar can return null, which would throw here; the trace is printed and setup
			// continues.
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindViews();
		initData();
		uiHandler = new Handler();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			this.onBackPressed();
			handled = super.onOptionsItemSelected(item);
			break;
		case R.id.action_report:
			
			// Report opens AddReportActivity with type 1 and this post's id as sourceId.
			Intent i = new Intent(WordDetailActivity.this, AddReportActivity.class);
			i.putExtra("type", 1);
			i.putExtra("sourceId", wordId);
			startActivity(i);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	/**
	 * Only creates the delete callback for the reply at pos; sending the request is up to the
	 * caller.
	 */
	public com.loopj.android.http.AsyncHttpResponseHandler createPageCallback( final int pos) {
		return new DeleteReplyResponseHandler(this, pos);
	}
	/**
	 * Refresh and load-more use different handlers, picked by refreshReplies and loadMoreReplies
	 * respectively.
	 */
	public com.loopj.android.http.AsyncHttpResponseHandler createRefreshCallback() {
		return new LoadWordDetailResponseHandler(this);
	}
	public com.loopj.android.http.AsyncHttpResponseHandler createMoreCallback() {
		return new LoadMoreRepliesResponseHandler(this);
	}

}
