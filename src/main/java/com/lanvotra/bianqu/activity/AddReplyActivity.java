package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ReplyApi;
import com.lanvotra.bianqu.view.ConfirmDialog;

/**
 * Posts a reply to a word (extra "wordId") or to a photo (extras "photoId", "toUserId", "type",
 * "ownerId"). On success PublishReplyResponseHandler returns result 1001.
 */
public class AddReplyActivity extends Activity {

	Context context;
	EditText replyEditText;
	ProgressHud progressDialog;
	private ReplyApi replyApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reply);
		context = this;
		replyApi = new ReplyApi();
		replyEditText = (EditText) findViewById(R.id.replyEditText);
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
				String replyment = replyEditText.getText().toString().trim();
				if (TextUtils.isEmpty(replyment)) {
					ConfirmDialog.show(context, "评论内容不能为空", "提示", null, "确定", null, new ReplyDialogCancelListener(this));
					return true;
				}
				progressDialog = ProgressHud.show(context, "正在发布", true, true, null);
				Intent intent = getIntent();
				if (intent.hasExtra("wordId")) {
					replyApi.replyToWord(intent.getIntExtra("wordId", 0), replyment, new PublishReplyResponseHandler(this));
				} else {
					replyApi.replyToPhoto(intent.getIntExtra("photoId", 0), replyment, intent.getIntExtra("toUserId", 0),
							intent.getIntExtra("type", 0), intent.getIntExtra("ownerId", 0), new PublishReplyResponseHandler(this));
				}
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
