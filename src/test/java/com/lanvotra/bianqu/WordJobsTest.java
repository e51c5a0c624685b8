/*
 * Exercises the word screens end to end. Words and replies are first seeded through the server API
 * as two users, me and bob. The app is then opened as me, and each test walks from a list to the
 * detail and to the add or report screens. Row texts are compared with what the server holds.
 * list() keeps the one open WordActivity in a controller, and column() reads rows through the
 * adapter's getView.
 */
package com.lanvotra.bianqu;

import android.view.View;
import android.widget.ListView;

import com.lanvotra.bianqu.activity.AddReplyActivity;
import com.lanvotra.bianqu.activity.AddWordActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.WordActivity;
import com.lanvotra.bianqu.activity.WordDetailActivity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J34-J43: word lists, votes, share, posting and deleting words, the detail with its replies, reports. */
public class WordJobsTest extends AppTest {
	/**
	 * me is the user the app runs as; bob owns the words and replies that me votes on, reports or
	 * cannot delete.
	 */
	private User me, bob;
	/**
	 * The controller of the list that list() opened last, destroyed before the next one opens;
	 * null until the first.
	 */
	private ActivityController<WordActivity> opened;

	@Before
	public void users() throws Exception {
		me = new User("a@b.com", "甲");
		bob = new User("b@b.com", "乙");
	}

	// J34: each menu entry lists its own words from the app's position; pull refreshes
	@Test
	public void menuListsShowTheirWordsAndPullRefreshes() throws Exception {
		// Posted at x 81, one unit away from the rest at 80: it is left out of the nearby list but
		// shows in hot and new at 104.5km (row 4 below).
		word(bob, "远处", 81);
		// One like gives 热门 the score 1 and puts it first in the hot lists.
		bob.post("/like/add-like", "type", 1, "wordId", word(bob, "热门", 80));
		word(me, "我的", 80);
		// me's reply puts 评过 under 我评论的 and gives it 1条评论.
		reply(me, word(bob, "评过", 80), "好");
		MainActivity main = main(me);
		// Each case is a menu id, the list's title and its words in order; the new list is newest
		// first, so 评过, posted last, leads and 远处, posted first, ends it.
		Object[][] cases = { { R.id.action_words_nearby, "附近热门", "[热门, 评过, 我的]" },
				{ R.id.action_words_hot, "全部热门", "[热门, 评过, 我的, 远处]" }, { R.id.action_words_mine, "我发布的", "[我的]" },
				{ R.id.action_words_replied, "我评论的", "[评过]" }, { R.id.action_words_new, "全部最新", "[评过, 我的, 热门, 远处]" } };
		WordActivity a = null;
		for (Object[] c : cases) {
			a = list(main, (int) c[0]);
			assertEquals(c[1], a.getTitle());
			assertEquals(c[2], column(a.listView, R.id.word_text).toString());
		}
		// Rows are read from the last case, the 全部最新 list; row 1 is the first word.
		ListView l = a.listView;
		assertEquals("刚刚，0m", text(row(l, 1), R.id.timetext));
		assertEquals("1条评论", text(row(l, 1), R.id.reply_num));
		assertEquals("得分：1", text(row(l, 3), R.id.word_hot));
		assertEquals("刚刚，104.5km", text(row(l, 4), R.id.timetext));
		word(bob, "新的", 80);
		pull(l);
		// A word posted after loading shows only after the pull, at row 1 as the newest.
		waitFor(() -> "新的".equals(text(row(l, 1), R.id.word_text)));
	}

	// J34 load more: by the last word's id (new, mine, replied), by page number (hot lists)
	@Test
	public void loadMorePagesByIdOrByPageNumber() throws Exception {
		List<String> all = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			word(bob, "w" + i, 80);
			// Inserting at the front builds the expected order w12 down to w1.
			all.add(0, "w" + i);
		}
		MainActivity main = main(me);
		// Both the new list and the hot list must end with the same 12 words in the same order.
		for (int entry : new int[] { R.id.action_words_new, R.id.action_words_hot }) {
			ListView l = list(main, entry).listView;
			// The first page holds 10 words; scrolling to the end loads the remaining 2.
			assertEquals(10, data(l).getCount());
			toEnd(l);
			waitFor(() -> data(l).getCount() == 12);
			assertEquals(all, column(l, R.id.word_text));
		}
	}

	// J35: one vote per word in the list and in the detail, still shown after a reload
	@Test
	public void voteInTheListAndTheDetailKeptAfterReload() throws Exception {
		word(bob, "赞", 80);
		word(bob, "踩", 80);
		MainActivity main = main(me);
		WordActivity a = list(main, R.id.action_words_new);
		// Row 2 is 赞: it was posted first, so it comes second in the newest-first list.
		row(a.listView, 2).findViewById(R.id.like_btn).performClick();
		assertVoted(row(a.listView, 2), "得分：1", R.id.like_btn, R.id.dislike_btn);
		ListView d = detail(a).replyListView;
		// In the detail, row 1 is the word itself, here 踩 from list row 1.
		row(d, 1).findViewById(R.id.dislike_btn).performClick();
		assertVoted(row(d, 1), "得分：-1", R.id.dislike_btn, R.id.like_btn);
		// Waits until the server's type-4 response holds a +1 and then a −1 before the list is
		// reloaded.
		waitFor(() -> me.post("/word/get-word", "type", 4).toString().matches(".*like_amount\":1.*like_amount\":-1.*"));
		ListView l = list(main, R.id.action_words_new).listView;
		assertVoted(row(l, 1), "得分：-1", R.id.dislike_btn, R.id.like_btn);
		assertVoted(row(l, 2), "得分：1", R.id.like_btn, R.id.dislike_btn);
	}

	// J36
	@Test
	public void shareAWordFromTheListAndTheDetail() throws Exception {
		word(bob, "分享我", 80);
		WordActivity a = list(main(me), R.id.action_words_new);
		assertTrue(shared(row(a.listView, 1)).contains("这条趣文很赞：分享我\n"));
		assertTrue(shared(row(detail(a).replyListView, 1)).contains("这条趣文很赞：分享我\n"));
	}

	// J37 (+ the server refusing: the row stays)
	@Test
	public void deleteOwnWordFromMyList() throws Exception {
		int keep = word(me, "留下", 80);
		word(me, "删掉", 80);
		ListView l = list(main(me), R.id.action_words_mine).listView;
		// Own words show no share button in 我发布的.
		assertEquals(View.GONE, row(l, 1).findViewById(R.id.share_btn).getVisibility());
		row(l, 1).findViewById(R.id.delete_btn).performClick();
		assertTrue(texts(dialog()).contains("确定要删除这条内容？"));
		clickText(dialog(), "确定");
		waitForToast("删除成功");
		assertEquals("[留下]", column(l, R.id.word_text).toString());
		// The type-5 list must now hold only the one word left.
		assertEquals(1, me.post("/word/get-word", "type", 5).getJSONArray("result").length());

		// Deleting 留下 on the server first makes the app's own delete fail, and the row must stay.
		me.post("/word/delete-word", "wordId", keep);
		row(l, 1).findViewById(R.id.delete_btn).performClick();
		clickText(dialog(), "确定");
		waitForToast("删除失败");
		assertEquals("[留下]", column(l, R.id.word_text).toString());
	}

	// J38
	@Test
	public void postAWordFromTheListMenu() throws Exception {
		word(bob, "旧的", 80);
		WordActivity a = list(main(me), R.id.action_words_new);
		shadowOf(a).clickMenuItem(R.id.action_add_word);
		AddWordActivity add = (AddWordActivity) follow(a);
		// Empty text is refused with a dialog, which must be closed with 确定 before typing.
		shadowOf(add).clickMenuItem(R.id.action_publish);
		assertTrue(texts(dialog()).contains("内容不能为空"));
		clickText(dialog(), "确定");
		type(add, R.id.wordEditText, "新的");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		// Robolectric does not pass results between these activities, so add's result code is fed
		// to the list by hand; the list then reloads.
		shadowOf(a).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		waitFor(() -> "[新的, 旧的]".equals(column(a.listView, R.id.word_text).toString()));
		assertEquals("刚刚，0m", text(row(a.listView, 1), R.id.timetext));
	}

	// J39
	@Test
	public void detailShowsRepliesRefreshesAndLoadsMore() throws Exception {
		int id = word(bob, "原文", 80), first = reply(bob, id, "评论1");
		// 12 replies in all, oldest first under the word.
		for (int i = 2; i <= 12; i++)
			reply(bob, id, "评论" + i);
		ListView l = detail(list(main(me), R.id.action_words_new)).replyListView;
		// the word row alone may reach the list's end: opening can load the next page at once
		waitFor(() -> data(l).getCount() >= 11 && !texts(row(l, l.getCount() - 1)).contains("正在加载..."));
		assertEquals("原文", text(row(l, 1), R.id.word_text));
		assertEquals("12条评论", text(row(l, 1), R.id.reply_num));
		assertEquals("评论1", text(row(l, 2), R.id.reply_text));
		assertEquals("刚刚", text(row(l, 2), R.id.reply_time));
		// Deleting the first reply on the server means that after the pull 评论2 must move up to row
		// 2.
		bob.post("/reply/delete-reply", "replyId", first);
		pull(l);
		waitFor(() -> "评论2".equals(text(row(l, 2), R.id.reply_text)));
		toEnd(l);
		waitFor(() -> data(l).getCount() == 12);
		// The word row plus 11 remaining replies make 12 data items, with 评论12 last at row 12.
		assertEquals("评论12", text(row(l, 12), R.id.reply_text));
	}

	// J40
	@Test
	public void replyToAWordShowsInTheDetail() throws Exception {
		int id = word(bob, "原文", 80);
		WordDetailActivity d = detail(list(main(me), R.id.action_words_new));
		click(d, R.id.replyBtn);
		AddReplyActivity add = (AddReplyActivity) follow(d);
		// The reply screen gets the word's id as the wordId extra.
		assertEquals(id, add.getIntent().getIntExtra("wordId", 0));
		type(add, R.id.replyEditText, "我的评论");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		shadowOf(d).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		// Row 2 is the first reply under the word row.
		waitFor(() -> "我的评论".equals(text(row(d.replyListView, 2), R.id.reply_text)));
	}

	// J41 + J42: another user's reply opens the report, my own one is deleted
	@Test
	public void replyRowsReportOthersAndDeleteOwn() throws Exception {
		int id = word(bob, "原文", 80), bobs = reply(bob, id, "乙的");
		reply(me, id, "我的");
		WordDetailActivity d = detail(list(main(me), R.id.action_words_new));
		ListView l = d.replyListView;
		// 3 data items: the word and both replies.
		waitFor(() -> data(l).getCount() == 3);
		// Row 2 is bob's reply, which opens a report screen checked against me, 2 and the reply's
		// id.
		clickRow(l, 2);
		assertReported(follow(d), me, 2, bobs);
		// Row 3 is me's own reply, which asks to delete instead.
		clickRow(l, 3);
		assertTrue(texts(dialog()).contains("确定要删除该评论？"));
		clickText(dialog(), "确定");
		waitForToast("删除成功");
		// column reads reply_text in every row, so the word row gives null, followed by bob's
		// remaining reply.
		assertEquals("[null, 乙的]", column(l, R.id.reply_text).toString());
		assertEquals(1, me.post("/word/get-word-detail", "wordId", id).getJSONArray("result").length());
	}

	// J43
	@Test
	public void reportAWordFromTheDetailMenu() throws Exception {
		int id = word(bob, "原文", 80);
		WordDetailActivity d = detail(list(main(me), R.id.action_words_new));
		shadowOf(d).clickMenuItem(R.id.action_report);
		// Reported with 1 and the word's id, where the reply report above used 2 and the reply's
		// id.
		assertReported(follow(d), me, 1, id);
	}

	// ---- helpers ----

	private static int word(User u, String text, int x) throws Exception {
		// Posts as u at the given x and at y 20, returning the server's new id; distances in the
		// lists follow from x.
		return u.post("/word/add-word", "text", text, "x_position", x, "y_position", 20).getInt("id");
	}

	private static int reply(User u, int wordId, String text) throws Exception {
		return u.post("/reply/reply-to-word", "wordId", wordId, "replyment", text).getInt("id");
	}

	/** The word list a main-menu entry opens, once loaded. The list opened before is closed first, as the back key does: all lists share one static word array. */
	private WordActivity list(MainActivity main, int entry) {
		if (opened != null)
			opened.pause().stop().destroy();
		shadowOf(main).clickMenuItem(entry);
		// Built from the intent main started, so this class controls its lifecycle; setup runs it
		// through to resumed.
		opened = Robolectric.buildActivity(WordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		WordActivity a = opened.get();
		// Returns only once at least one word has loaded.
		waitFor(() -> data(a.listView).getCount() > 0);
		return a;
	}

	/** The detail of the list's first word. */
	private static WordDetailActivity detail(WordActivity list) {
		clickRow(list.listView, 1);
		return (WordDetailActivity) follow(list);
	}

	/** The text of that view in each data row. */
	private static List<String> column(ListView l, int id) {
		List<String> out = new ArrayList<>();
		// Indexes data items, so the first word is index 0 here but row 1 in row(); getView with
		// no recycled view also reads rows that are off screen.
		for (int i = 0; i < data(l).getCount(); i++)
			out.add(text(data(l).getView(i, null, l), id));
		return out;
	}

	private static void assertVoted(View row, String score, int spent, int hidden) {
		assertEquals(score, text(row, R.id.word_hot));
		assertFalse(row.findViewById(spent).isEnabled());
		assertEquals(View.GONE, row.findViewById(hidden).getVisibility());
	}

	/** The text the row's share button hands to the share panel. */
	private static String shared(View row) {
		// Cleared first so that a share from an earlier call cannot be read back.
		UMSocialService.lastShared = null;
		row.findViewById(R.id.share_btn).performClick();
		// String.valueOf turns a missing share into "null", so the callers' contains checks fail
		// instead of throwing.
		return String.valueOf(UMSocialService.lastShared);
	}
}
