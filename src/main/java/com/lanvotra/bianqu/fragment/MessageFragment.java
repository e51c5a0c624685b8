/*
 * Shows the message list with pull-to-refresh and load-more paging. The list state lives in static
 * fields shared with the adapter and with the listener, handler and receiver classes. Response
 * handlers rewrite messageList and domain, then post message 1 to UiHandler, which redraws through
 * the adapter. Three broadcast receivers are registered in onCreateView and removed in onDestroy;
 * the login-success and message-refresh broadcasts both call refresh(). onCreate must run before
 * the view is built, because it creates messageList and readUserIds, which the adapter reads.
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

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.lanvotra.bianqu.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

import org.json.JSONArray;

public class MessageFragment extends Fragment {
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private View rootView;
	private FragmentListener listener;
	final Handler handler = new UiHandler(this);
	private String mParam1;
	private String mParam2;
	private com.lanvotra.bianqu.api.MessageApi messageApi;
	private LoginSuccessListReceiver loginReceiver;
	private PhotoDownloadListReceiver photoReceiver;
	private RefreshMessageReceiver messageReceiver;
	PullRefreshAndLoadMoreListView listView;
	MessageListAdapter adapter;
	public static Context appContext;
	public static JSONArray messageList;
	public static String domain;
	/**
	 * 0 for a full reload; otherwise the id of the last loaded entry, passed to checkMessage.
	 */
	private int lastId;
	/**
	 * Raw list of user-id strings marked read in this session. It is cleared on each full reload.
	 */
	public static ArrayList readUserIds;

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		listView = (PullRefreshAndLoadMoreListView) rootView
				.findViewById(R.id.data_listView);
	}

	/**
	 * 注册广播接收器，并初始化消息列表及其监听器
	 */
	private void initReceiversAndList() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG");
		loginReceiver = new LoginSuccessListReceiver(this);
		// Every receiver registered here must also be unregistered in onDestroy(); keep the two lists
		// matching.
		appContext.registerReceiver(loginReceiver, filter);

		final IntentFilter photoFilter = new IntentFilter();
		photoFilter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver = new PhotoDownloadListReceiver(this);
		appContext.registerReceiver(photoReceiver, photoFilter);
		final IntentFilter messageFilter = new IntentFilter();
		messageFilter
				.addAction("app.paomo.action.REFRESH_MESSAGE_BROADCAST_MSG");
		messageReceiver = new RefreshMessageReceiver(this);
		appContext.registerReceiver(messageReceiver, messageFilter);

		// The adapter needs listView from bindViews, which is why bindViews runs first in
		// onCreateView.
		adapter = new MessageListAdapter(this, appContext, listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullRefreshListener(this));

		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private com.loopj.android.http.AsyncHttpResponseHandler newRefreshHandler() {
		return new ListReloadHandler(this);
	}

	private com.loopj.android.http.AsyncHttpResponseHandler newLoadMoreHandler() {
		return new LoadMoreHandler(this);
	}

	/**
	 * readUserIds must already exist, which happens in onCreate(). Ids are compared as strings, the form
	 * ItemClickListener adds.
	 */
	public static boolean isRead(String userId) {
		return readUserIds.contains(userId);
	}

	public void refresh() {
		lastId = 0;
		try {
			// Exceptions from the request call are swallowed. The pull-to-refresh header is still
			// closed by RefreshTask.
			messageApi.checkMessage(lastId, newRefreshHandler());
		} catch (Exception e) {
		}
	}

	public void loadMore() {
		try {
			// With ids 10, 8, 5 loaded, lastId becomes 5. On an empty list getJSONObject(-1)
			// throws, the catch swallows it, and no request is sent.
			lastId = messageList.getJSONObject(messageList.length() - 1)
					.getInt("id");
			messageApi.checkMessage(lastId, newLoadMoreHandler());
		} catch (Exception e) {
		}
	}

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// appContext is the hosting activity. Receivers are registered on it, and onDestroy
		// unregisters them through getActivity(), the same object.
		appContext = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		bindViews();
		initReceiversAndList();
		return rootView;
	}

	// 将返回结果交给 SSO 授权处理
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the sharing SDK's single sign-on handler for this request code.
		// Codes that give no handler are ignored.
		final UMSsoHandler ssoHandler = this.shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// 读取参数并初始化数据
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getArguments() != null) {
			mParam1 = this.getArguments().getString(
					"param1");
			mParam2 = this.getArguments().getString(
					"param2");
		}
		messageApi = new com.lanvotra.bianqu.api.MessageApi();
		// Created here, before onCreateView, so the adapter and isRead never see null. Each new
		// fragment instance resets these static fields.
		messageList = new JSONArray();
		readUserIds = new ArrayList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播
		getActivity().unregisterReceiver(photoReceiver);
		getActivity().unregisterReceiver(loginReceiver);
		getActivity().unregisterReceiver(messageReceiver);
	}

	/**
	 * 视图销毁时执行，清除 listener
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
