/*
 * Shows one of two server pages under Endpoints.baseUrl in a WebView, picked by the int "type"
 * extra: 1 loads the user guide, 2 the privacy policy and user agreement.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.Endpoints;

public class UserGuideActivity extends Activity {
	private WebView webView;
	private int guideType;

	private void findWebView() {
		webView = (WebView) this.findViewById(R.id.userGuideWebView);
	}

	private void loadGuide() {
		// Any other value, including the default 0 when the extra is absent, leaves the title
		// unchanged and the WebView empty.
		guideType = getIntent().getIntExtra("type", 0);
		if (guideType == 1) {
			this.setTitle("用户指南");
			webView.loadUrl(Endpoints.baseUrl + "/user-guide-android.html");
		} else if (guideType == 2) {
			this.setTitle("隐私政策与用户协议");
			webView.loadUrl(Endpoints.baseUrl + "/agreement.html");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		findWebView();
		loadGuide();

		// The left-arrow logo acts as the home button, which onOptionsItemSelected maps to Back.
		// The catch covers a theme with no action bar.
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
		boolean ret;
		switch (item.getItemId()) {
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
