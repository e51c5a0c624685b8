package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.WordApi;
import com.lanvotra.bianqu.view.ConfirmDialog;

/**
 * Posts a word. On success PublishWordResponseHandler returns result 1000, so WordActivity reloads.
 */
public class AddWordActivity extends Activity {

	Context context;
	EditText wordEditText;
	ProgressHud progressDialog;
	private WordApi wordApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_word);
		context = this;
		wordApi = new WordApi();
		wordEditText = (EditText) findViewById(R.id.wordEditText);
		try {
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setLogo(R.drawable.left_arrow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.text_publish, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				return true;
			case R.id.action_publish:
				String text = wordEditText.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					ConfirmDialog.show(context, "内容不能为空", "提示", null, "确定", null, new AddWordClickListener(this));
				} else {
					progressDialog = ProgressHud.show(context, "正在发布", true, true, null);
					wordApi.addWord(text, Bianqu.sharedPreferences.getString("longtitude", "80"),
							Bianqu.sharedPreferences.getString("latitude", "20"), new PublishWordResponseHandler(this));
				}
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
