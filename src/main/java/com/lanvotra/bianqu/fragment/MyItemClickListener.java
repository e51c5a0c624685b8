/*
 * Routes taps on the profile list. Row 0 opens UserDataActivity for a result with request code
 * 101, which MyFragment.onActivityResult checks, row 1 opens FeedActivity, and other rows do
 * nothing. Intents are built with the static MyFragment.appContext, and starting goes through the
 * fragment.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvotra.bianqu.activity.FeedActivity;
import com.lanvotra.bianqu.activity.UserDataActivity;

class MyItemClickListener implements AdapterView.OnItemClickListener{

	final MyFragment fragment;
	
	MyItemClickListener(MyFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(position==1){
			Intent intent =new Intent(MyFragment.appContext,FeedActivity.class);
			fragment.startActivity(intent);
		}else if(position==0){
			Intent intent =new Intent(MyFragment.appContext,UserDataActivity.class);
			fragment.startActivityForResult(intent, 101);  
		}
	}

}
