/*
 * Fragment hosting a card-stack feed. onCreate builds the FeedApi and resets the shared static
 * feedItems. onCreateView captures the host activity as context, binds the CardContainer and
 * registers four broadcast receivers, for photo download, login success, login failure and photo
 * refresh, which onDestroy unregisters. refreshFeed shows a progress HUD and requests feeds for
 * the stored location, passing the reply to a PhotoListHandler, while a CardLoadHandler serves as
 * this fragment's handler. The social-service field is used only to route SSO results in
 * onActivityResult.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andtinder.view.CardContainer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.FeedApi;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONArray;

public class FeedFragment extends Fragment{
	
	private String mParam1;
	private String mParam2;
	
	private final int MODE_NEW=0;
	private final int MODE_MORE=1;
	private int pageIndex=0;
	
	private ActivityCallback listener;
	private View rootView;
	Context context;
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	public FeedApi feedApi;
	ProgressHud loadingDialog;
	
	
	public CardContainer cardContainer;//列表
	/**
	 * feedItems and cachedItems are static, so all instances of this fragment share them; onCreate
	 * replaces feedItems with an empty array each time a fragment is created.
	 */
	public static JSONArray feedItems;
	public com.andtinder.view.SimpleCardStackAdapter cardAdapter;//列表的适配器
	public static JSONArray cachedItems;
	public static String selectedCity;
	
	private PhotoDownloadReceiver photoReceiver;
	private LoginSuccessReceiver loginReceiver;
	private LoginFailureReceiver loginSyncReceiver;
	private RefreshPhotosReceiver refreshReceiver;
	
	public FeedFragment() {
	}

	private void initViews() {
		cardContainer=(CardContainer)rootView.findViewById(R.id.layoutview);
	}
	
	/**
	 * Every receiver registered here is unregistered in onDestroy() below. Calling this twice without that
	 * registers duplicates.
	 */
	private void registerReceivers(){
		IntentFilter filter = new IntentFilter();  
		filter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver=new PhotoDownloadReceiver(this);
		context.registerReceiver(photoReceiver, filter);  
		
		IntentFilter filter_login=new IntentFilter();
		filter_login.addAction("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG");
		loginReceiver=new LoginSuccessReceiver(this);
		context.registerReceiver(loginReceiver, filter_login);  
		
 		IntentFilter filter_login_sync=new IntentFilter();
		filter_login_sync.addAction("app.paomo.action.LOGIN_FAILURE_BROADCAST_MSG");
		loginSyncReceiver=new LoginFailureReceiver(this);
		context.registerReceiver(loginSyncReceiver, filter_login_sync);  
		
		//注册刷新列表的广播
		IntentFilter filter_refresh=new IntentFilter();
		filter_refresh.addAction("app.paomo.action.REFRESH_PHOTOS_BROADCAST_MSG");
		refreshReceiver=new RefreshPhotosReceiver(this);
		context.registerReceiver(refreshReceiver, filter_refresh);  
	}
	
	/**
	 * Assigned during field initialisation, so handler already exists before onCreate runs.
	 */
	final Handler handler = new CardLoadHandler(this);
	

	public void refreshFeed() {
		try{
			// Any HUD already showing is dismissed before a new one is shown, so repeated
			// refreshes leave only one HUD visible.
			if (loadingDialog == null) {
				loadingDialog = ProgressHud.show(context, "正在努力获取边趣", true, true,null);
			} else {
				loadingDialog.dismiss();
				loadingDialog = ProgressHud.show(context, "正在努力获取边趣", true, true,null);
			}
			// Location strings come from shared preferences, falling back to "100" and "20" when
			// nothing is stored; the key spelling longtitude must match wherever the value is
			// written.
			feedApi.getFeeds(2, 0, Bianqu.sharedPreferences.getString("longtitude", "100"),Bianqu.sharedPreferences.getString("latitude", "20"), createResponseHandler());
		
		}catch(Exception e){
		}
	}

	/**
	 * Public factory, so each request gets its own PhotoListHandler bound to this fragment.
	 */
	public AsyncHttpResponseHandler createResponseHandler(){
		return new PhotoListHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// context must be set before registerReceivers, which registers on it; onDestroy
		// unregisters on the same context.
		context = getActivity();
		
		rootView = inflater.inflate(R.layout.fragment_feed, container, false);
		initViews();
		registerReceivers();
		
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getSsoHandler returns null for request codes the social service did not start, so other
		// results end after the super call.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			mParam1 = getArguments().getString("param1");
			mParam2 = getArguments().getString("param2");
		}

		feedApi=new FeedApi();
		feedItems=new JSONArray();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the four receivers that registerReceivers added; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		context.unregisterReceiver(photoReceiver);
		context.unregisterReceiver(loginReceiver);
		context.unregisterReceiver(loginSyncReceiver);
		context.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		// Drops the ActivityCallback reference when the fragment leaves its activity.
		listener=null;
	}
}
