/*
 * Handles taps on reply rows of the word detail list. A reply whose user_id equals loadCount gets
 * a deletion confirm dialog wired to the delete listeners. Any other reply opens AddReportActivity
 * with type 2 and that reply's id as sourceId.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvotra.bianqu.view.ConfirmDialog;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {

	final WordDetailActivity activity;

	ReplyItemClickListener(WordDetailActivity wordDetailActivity) {
		this.activity = wordDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			final int position, long id) {
		// Position 1 is skipped, and other positions map to replyList index position - 2. So
		// position 2 is the first reply, and position 0 fails the lookup. Lookup errors are
		// printed and the tap does nothing.
		if (position != 1) {
			try {
				// 自己的评论可删除，别人的评论转到举报
				if (WordDetailActivity.loadCount == WordDetailActivity.replyList
						.getJSONObject(position - 2).getInt("user_id")) {
					ConfirmDialog.show(activity.context, "评论删除后将无法恢复", "确定要删除该评论？", "取消", 
							"确定",new DeleteDialogCancelListener(this),
							new DeleteDialogConfirmListener(this, position));
				} else {
					Intent intent = new Intent(activity.context,AddReportActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("sourceId",
							WordDetailActivity.replyList.getJSONObject(
									position - 2).getInt("id"));
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
