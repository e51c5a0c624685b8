/*
 * Collects a free-text feedback message and sends it through the Umeng feedback agent. onCreate
 * binds the views before setupFeedback, which needs both the EditText and the counter TextView,
 * and attaches a FeedbackTextWatcher with the counter starting at "0/140". The publish action
 * appends the text as a user reply on the agent's default conversation and syncs it. The sync
 * result goes to a FeedbackSyncListener that holds this activity.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends Activity{
	
	Context context;
	
	TextView limitTextView;
	EditText feedbackEditText;
	
	private FeedbackAgent feedbackAgent;
	
	ProgressHud progressDialog;

	private void bindViews() {
		feedbackEditText = (EditText) findViewById(R.id.feedbackEditText);
		limitTextView = (TextView) findViewById(R.id.limitTextView);
	}

	private void setupFeedback() {
		feedbackAgent = new FeedbackAgent(context);
		
		limitTextView.setText("0/140");
		
		feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		context = this;
		
		bindViews();
		
		setupFeedback();
		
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
		// Inflate the menu; this adds items to the action bar if it is present.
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
				// Whitespace-only input counts as empty and only shows a toast. The text sent in
				// the else branch is the untrimmed original.
				if (TextUtils.isEmpty(feedbackEditText.getText().toString().trim())) {
					Toast.makeText(FeedbackActivity.this, "赏两句话给侬家呗", Toast.LENGTH_LONG).show();
				}else{
					progressDialog = ProgressHud.show(context, "正在发送", true, true, null);
					
					Conversation defaultConversation = feedbackAgent.getDefaultConversation();
					defaultConversation.addUserReply(feedbackEditText.getText().toString());
												
					defaultConversation.sync(new FeedbackSyncListener(this));
				}
				// Both known items return true, so super is reached only for other ids.
				return true;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
