/*
 * Profile fragment that shows a settings-style list through ProfileAdapter. onCreateView sets the
 * static appContext to the host activity, binds the list and registers receivers for
 * photo-download and login-success broadcasts, which onDestroy unregisters. Profile reloads go
 * through ProfileApi to MyProfileResponseHandler, which caches the name and avatar in preferences.
 * It then posts refreshRunnable to handler through MyRefreshThread, so the adapter redraws on the
 * thread that created handler. MyItemClickListener opens UserDataActivity from row 0 and
 * FeedActivity from row 1.
 */
package com.lanvotra.bianqu.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.ProfileAdapter;
import com.lanvotra.bianqu.api.ProfileApi;

public class MyFragment extends Fragment{
	
	/**
	 * Static, so all instances and the helper classes share the host activity most recently set in
	 * onCreateView; the dialog, adapter and receivers are all created from it.
	 */
	public static Context appContext;
	private String mParam1;
	private String mParam2;
	
	private View rootView;
	ProfileAdapter settingsAdapter;
	private ListView listView;
	
	private MyPhotoReceiver photoReceiver;
	private MyLoginReceiver loginReceiver;
	
	private ProfileApi profileApi;
    private ProgressDialog progressDialog=null;
    
    /**
     * Created in onCreate on the main thread, so runnables that MyRefreshThread posts here run on
     * the main thread, where the adapter may be touched.
     */
    Handler handler=null;
	Runnable refreshRunnable = new MyRefreshRunnable(this);

	private void initViews(){
		listView = (ListView) rootView.findViewById(R.id.settingListView);
	}
	
	private void initListAndReceivers(){
		// listView must already be found by initViews; profileApi is created last, so
		// reloadProfile only works after this method has run.
		progressDialog=new ProgressDialog(appContext);
		
		settingsAdapter=new ProfileAdapter(appContext);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setAdapter(settingsAdapter);
		listView.setOnItemClickListener(new MyItemClickListener(this));

		IntentFilter filter = new IntentFilter();  
		filter.addAction("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG");
		photoReceiver=new MyPhotoReceiver(this);
		appContext.registerReceiver(photoReceiver, filter);  
		
		IntentFilter filter_login=new IntentFilter();
		filter_login.addAction("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG");
		loginReceiver=new MyLoginReceiver(this);
		appContext.registerReceiver(loginReceiver, filter_login);  
		
		profileApi=new ProfileApi();
	}
	
	final void reloadProfile(){
		// Uses the userId stored in preferences, or 0 when none has been saved.
		profileApi.getProfile(Bianqu.sharedPreferences.getInt("userId", 0), createProfileHandler());	
	}
	
	public void refreshAdapter(){
		settingsAdapter.notifyDataSetChanged();
	}
	
	public AsyncHttpResponseHandler createProfileHandler(){
		return new MyProfileResponseHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appContext = getActivity();
		rootView = inflater.inflate(R.layout.fragment_my, container, false);//初始化渲染视图
		initViews();//初始化组件
		initListAndReceivers();//初始化设置列表
		
		return rootView;//渲染视图
	}
	
	@Override  
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Only request 101, the UserDataActivity launch from row 0, combined with result 1000
        // triggers a reload.
        if (requestCode == 101) {  
            if (resultCode == 1000) {  
                reloadProfile();
            }  
        }  
    }  

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString("param1");
			mParam2 = getArguments().getString("param2");
		}
		handler = new Handler();
	}
	

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters through getActivity(), the same activity that this fragment's onCreateView
		// stored into appContext and registered on.
		getActivity().unregisterReceiver(photoReceiver);
		getActivity().unregisterReceiver(loginReceiver);
	}
}
