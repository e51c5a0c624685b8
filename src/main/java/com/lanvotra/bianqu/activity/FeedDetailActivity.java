/*
 * Shows one feed photo's reply thread in a pull-to-refresh list and lets the viewer reply, delete
 * or report. onCreate creates the API clients and empties the static replies array. It then calls
 * bindViews and initData, which read the CardModel extra, wire the list and button listeners,
 * register a broadcast receiver and request the first page. Network results arrive in handler
 * objects built by the create...Callback methods, each holding this activity. The receiver
 * registered in initData is unregistered in onDestroy, so the two calls stay paired.
 */
package com.lanvotra.bianqu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.andtinder.model.CardModel;
import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.ActionSheetDialog;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.FeedApi;
import com.lanvotra.bianqu.api.ReplyApi;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedDetailActivity extends FragmentActivity  {

	public PullRefreshAndLoadMoreListView replyListView;
	public FeedDetailAdapter replyAdapter;

	Context context;

	/**
	 * Paging cursor sent to getReplies: loadFirstPage resets it to 0, and loadNextPage sets it to
	 * the id of the last entry in replies.
	 */
	public int lastReplyId;
	public int photoId;
	public int toUserId;
	public int photoStatus;
	public int ownerId;
	public String domain;
	public String toNickname;
	
	private Button replyButton;
	
	public FeedApi photoApi;
	public ReplyApi replyApi;
	/**
	 * Static value read from shared preferences under "userId" (default 0) in initData. It is
	 * compared with a reply's user_id to choose between the delete menu and the report menu.
	 */
	private static int currentUserId;	
	CardModel photoData;
	/**
	 * Static array replaced with an empty one on every onCreate. loadNextPage reads its last
	 * element as the cursor, and showReplyMenu indexes it by list position.
	 */
	public static JSONArray replies;
	
	private FeedDetailPhotoReceiver photoReceiver;
	
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	final Handler handler = new FeedDetailHandler(this);
	
	private void bindViews() {
		replyListView = (PullRefreshAndLoadMoreListView) findViewById(R.id.reply_listView);
		replyButton = (Button) findViewById(R.id.replyBtn);
	}

	private void initData() {
		// Throws if the launching intent has no extras; the "photoData" parcelable is the only
		// input for this screen.
		photoData = (CardModel) getIntent().getExtras().getParcelable("photoData");

		photoId = photoData.getId();
		toUserId = photoData.getToUserId();
		ownerId = photoData.getOwnerId();
		toNickname = photoData.getToNickname();
		photoStatus = photoData.getType();
		currentUserId = Bianqu.sharedPreferences.getInt("userId", 0);
		
		// A type of 3 only relabels the reply button to the delete text; the button keeps the same
		// FeedDetailReplyListener either way.
		if(photoStatus==3){
			replyButton.setText("删除");
		}
		
		domain = photoData.getDomain();
		
		replyAdapter = new FeedDetailAdapter(this, context, replyListView);
		replyListView.setAdapter(replyAdapter);

		replyListView.setOnRefreshListener(new FeedDetailRefreshListener(this));
		
		replyListView.setOnLoadMoreListener(new FeedDetailLoadMoreListener(this));

		replyListView.setOnItemClickListener(new FeedDetailItemClickListener(this));
		
		replyButton.setOnClickListener(new FeedDetailReplyListener(this));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver = new FeedDetailPhotoReceiver(this);
		// Registered through context, which onCreate sets before initData runs; onDestroy
		// unregisters this same instance.
		context.registerReceiver(photoReceiver, filter);		

		loadFirstPage();
	}
	
	public com.loopj.android.http.AsyncHttpResponseHandler createReplyCallback(final int replyId) {	
		return new DeleteReplyHandler(this, replyId);
	}

	/**
	 * The argument is used as an array offset shifted by two, so replyId 2 selects replies[0]. An
	 * out-of-range index throws JSONException, which is caught and printed, and no menu appears.
	 */
	public void showReplyMenu(int replyId) {
		try {
			JSONObject selectedReply = replies.getJSONObject(replyId-2);
			if(currentUserId==selectedReply.getInt("user_id")){
				context.setTheme(R.style.ActionSheetStyleIOS7);
				ActionSheetDialog.createBuilder(context, getSupportFragmentManager())
	            .setCancelButtonTitle("取消")
	            .setOtherButtonTitles(new String[] { "删除评论" })
	            .setCancelableOnTouchOutside(true)
	            .setListener(new ReplyActionListener(this, replyId)).show();
			}else{
				context.setTheme(R.style.ActionSheetStyleIOS7);
				ActionSheetDialog.createBuilder(context, getSupportFragmentManager())
	            .setCancelButtonTitle("取消")
	            .setOtherButtonTitles(new String[] { "举报评论" })
	            .setCancelableOnTouchOutside(true)
	            .setListener(new ReportReplyActionListener(this, replyId)).show();
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
	public com.loopj.android.http.AsyncHttpResponseHandler createDeleteCallback() {
		return new DeletePhotoHandler(this);
	}
	
	public void loadFirstPage() {
		lastReplyId = 0;

		try {
			replyApi.getReplies(photoId, lastReplyId, toUserId,createFirstPageCallback());
		} catch (Exception e) {
		}
	}

	public void loadNextPage() {
		try {
			// With an empty replies array the index is -1, so getJSONObject throws and the empty
			// catch means no request is sent.
			JSONObject lastReply = replies.getJSONObject(replies.length() - 1);
			lastReplyId = lastReply.getInt("id");

			replyApi.getReplies(photoId, lastReplyId,toUserId,createNextPageCallback());
		} catch (Exception e) {
		}
	}
	
	public void submitReply() {
		photoApi.deletePhoto(photoId, createDeleteCallback());
		
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createFirstPageCallback() {
		return new CommentListResponseHandler(this);
	}

	public com.loopj.android.http.AsyncHttpResponseHandler createNextPageCallback() {
		return new CommentMoreResponseHandler(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 with result 1001 reloads from the first page. Every other request code goes
        // to super and then to the Umeng SSO handler registered for that code, if there is one.
        if (requestCode == 101) {
            if (resultCode == 1001) {
            	loadFirstPage();
            }
        }else{
        	super.onActivityResult(requestCode, resultCode, data);
        	UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
    		if(ssoHandler != null){
    			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    		}
        }

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoApi = new FeedApi();
		replyApi = new ReplyApi();
		replies = new JSONArray();
		setContentView(R.layout.activity_reply);

		context = this;
		
		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindViews();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report, menu);
		return true;
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(photoReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home breaks out of the switch, so super.onOptionsItemSelected still runs after
		// onBackPressed.
		case android.R.id.home:
			this.onBackPressed();
			break;
		// Opens AddReportActivity with type 1 and the photo id as sourceId, and returns true so
		// super is skipped.
		case R.id.action_report:
			//举报
			Intent intent = new Intent(context, AddReportActivity.class);
        	intent.putExtra("type", 1);
        	intent.putExtra("sourceId", photoId);
        	startActivity(intent);
            return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
