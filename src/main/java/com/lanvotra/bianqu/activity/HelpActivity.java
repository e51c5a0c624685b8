/*
 * Shows a help page in a WebView. The launching intent's "textData" extra is a JSON string that
 * supplies the url and the title. Any failure to read it falls back to the Android user guide
 * under Endpoints.baseUrl.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.Endpoints;

import org.json.JSONObject;

public class HelpActivity extends Activity {
	public String url, title;
	private JSONObject contentJson;
	
	private WebView webView;
	
	private void bindViews() {
		webView = (WebView) findViewById(R.id.userGuideWebView);
	}
	
	private void loadContent(){
		Intent intent = getIntent();
		// A missing extra, invalid JSON, or a missing "url" or "title" key all throw into the
		// catch. The catch resets both values together, so a half-read pair is never used.
		String dataFromActivity = (String) intent.getSerializableExtra("textData");
		try {
			contentJson = new JSONObject(dataFromActivity);
			url = contentJson.getString("url");
			title = contentJson.getString("title");
        } catch (Exception e) {
            contentJson = new JSONObject();
            url = Endpoints.baseUrl + "/user-guide-android.html";
            title = "用户手册";
        }
		setTitle(title);
		webView.loadUrl(url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		
		// bindViews must run first because loadContent calls loadUrl on webView.
		bindViews();
		
		loadContent();
		
		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				return true;
			default:
				break;
		}
	
		return super.onOptionsItemSelected(item);
	}
}
