package com.lanvotra.bianqu;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.activity.AddReplyActivity;
import com.lanvotra.bianqu.activity.AddReportActivity;
import com.lanvotra.bianqu.activity.AddWordActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.WordActivity;
import com.lanvotra.bianqu.activity.WordDetailActivity;
import com.lanvotra.bianqu.util.DistanceFormatter;
import com.lanvotra.bianqu.util.TimeFormatter;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J34-J43: word lists, votes, share, posting and deleting words, the detail with its replies, reports. */
public class WordJobsTest extends AppTest {

	@Test
	public void j34_menuEntriesOpenListsNewestFirstAndPullRefreshes() throws Exception {
		register("ann");
		reply(word("first", "80"), "r");
		reply(word("second", "80.02"), "r");
		MainActivity main = start(MainActivity.class, null);
		int[] entries = { R.id.action_words_nearby, R.id.action_words_hot, R.id.action_words_mine,
				R.id.action_words_replied, R.id.action_words_new };
		String[] titles = { "附近热门", "全部热门", "我发布的", "我评论的", "全部最新" };
		ActivityController<WordActivity> opened = null;
		for (int i = 0; i < 5; i++) {
			if (opened != null)
				opened.pause().stop().destroy();
			shadowOf(main).clickMenuItem(entries[i]);
			opened = Robolectric.buildActivity(WordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
			ListView list = opened.get().listView;
			assertEquals(titles[i], opened.get().getTitle());
			waitFor(() -> "first".equals(shown(list, 2, R.id.word_text)));
			assertEquals("second", shown(list, 1, R.id.word_text));
			assertEquals("刚刚，2.1km", shown(list, 1, R.id.timetext));
			assertEquals("刚刚，0m", shown(list, 2, R.id.timetext));
			assertEquals("1条评论", shown(list, 1, R.id.reply_num));
		}
		word("third", "80");
		ListView newest = opened.get().listView;
		pull(newest);
		waitFor(() -> "third".equals(shown(newest, 1, R.id.word_text)));
	}

	@Test
	public void loadMorePagesByIdForNewMineRepliedAndByPageNumberForHotLists() throws Exception {
		register("ann");
		for (int i = 1; i <= 12; i++)
			reply(word("w" + i, "80"), "r");
		for (int type = 2; type <= 6; type++) {
			ActivityController<WordActivity> opened = Robolectric.buildActivity(WordActivity.class,
					new Intent().putExtra("type", type)).setup();
			ListView list = opened.get().listView;
			waitFor(() -> rows(list) == 10);
			list.setSelection(10);
			waitFor(() -> rows(list) >= 12);
			ShadowLooper.idleMainLooper();
			assertEquals("type " + type, 12, rows(list));
			for (int row = 1; row <= 12; row++)
				assertEquals("type " + type, "w" + (13 - row), shown(list, row, R.id.word_text));
			opened.pause().stop().destroy();
		}
	}

	@Test
	public void j35_likeInTheListAndDislikeInTheDetail() throws Exception {
		register("ann");
		int liked = word("liked", "80"), disliked = word("disliked", "80");
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		waitFor(() -> "liked".equals(shown(list.listView, 2, R.id.word_text)));
		row(list.listView, 2).findViewById(R.id.like_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("得分：1", shown(list.listView, 2, R.id.word_hot));
		assertVoted(list.listView, 2, R.id.like_btn, R.id.dislike_btn);
		waitFor(() -> likes(liked) == 1);
		WordDetailActivity detail = detail(list, 1);
		row(detail.replyListView, 1).findViewById(R.id.dislike_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("得分：-1", shown(detail.replyListView, 1, R.id.word_hot));
		assertVoted(detail.replyListView, 1, R.id.dislike_btn, R.id.like_btn);
		waitFor(() -> likes(disliked) == -1);
	}

	@Test
	public void aWordTakesOneVoteAndKeepsItAfterAReload() throws Exception {
		register("ann");
		int id = word("once", "80");
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		waitFor(() -> "once".equals(shown(list.listView, 1, R.id.word_text)));
		row(list.listView, 1).findViewById(R.id.like_btn).performClick();
		waitFor(() -> likes(id) == 1);
		WordDetailActivity detail = detail(list, 1);
		assertEquals("得分：1", shown(detail.replyListView, 1, R.id.word_hot));
		assertVoted(detail.replyListView, 1, R.id.like_btn, R.id.dislike_btn);
		word("newer", "80");
		pull(list.listView);
		waitFor(() -> "once".equals(shown(list.listView, 2, R.id.word_text)));
		assertEquals("得分：1", shown(list.listView, 2, R.id.word_hot));
		assertVoted(list.listView, 2, R.id.like_btn, R.id.dislike_btn);
	}

	@Test
	public void j36_shareAWordFromTheListAndTheDetail() throws Exception {
		register("ann");
		word("share me", "80");
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		waitFor(() -> "share me".equals(shown(list.listView, 1, R.id.word_text)));
		row(list.listView, 1).findViewById(R.id.share_btn).performClick();
		WordDetailActivity detail = detail(list, 1);
		row(detail.replyListView, 1).findViewById(R.id.share_btn).performClick();
		assertFalse(list.isFinishing() || detail.isFinishing());
	}

	@Test
	public void j37_deleteOwnWordFromMyList() throws Exception {
		register("ann");
		word("keep", "80");
		word("drop", "80");
		WordActivity mine = start(WordActivity.class, new Intent().putExtra("type", 5));
		waitFor(() -> "drop".equals(shown(mine.listView, 1, R.id.word_text)));
		View row = row(mine.listView, 1);
		assertEquals(View.GONE, row.findViewById(R.id.share_btn).getVisibility());
		row.findViewById(R.id.delete_btn).performClick();
		answer("确定要删除这条内容？", "确定");
		waitForToast("删除成功");
		assertEquals(1, rows(mine.listView));
		assertEquals("keep", shown(mine.listView, 1, R.id.word_text));
		assertEquals(1, words().length());
	}

	@Test
	public void j38_postAWordAndTheListReloads() throws Exception {
		register("ann");
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		shadowOf(list).clickMenuItem(R.id.action_add_word);
		AddWordActivity add = (AddWordActivity) follow(list);
		shadowOf(add).clickMenuItem(R.id.action_publish);
		answer("内容不能为空", "确定");
		type(add, R.id.wordEditText, "hello words");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		waitFor(() -> "hello words".equals(shown(list.listView, 1, R.id.word_text)));
		assertEquals(1, words().length());
	}

	@Test
	public void j39_detailShowsTheWordAndItsRepliesWithRefreshAndMore() throws Exception {
		register("ann");
		int id = word("the word", "80"), first = reply(id, "reply 1");
		for (int i = 2; i <= 12; i++)
			reply(id, "reply " + i);
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		waitFor(() -> "the word".equals(shown(list.listView, 1, R.id.word_text)));
		WordDetailActivity detail = detail(list, 1);
		ListView replies = detail.replyListView;
		waitFor(() -> rows(replies) == 11);
		assertEquals("the word", shown(replies, 1, R.id.word_text));
		assertEquals("reply 1", shown(replies, 2, R.id.reply_text));
		assertEquals("刚刚", shown(replies, 2, R.id.reply_time));
		post("/reply/delete-reply", form("replyId", first));
		pull(replies);
		waitFor(() -> "reply 2".equals(shown(replies, 2, R.id.reply_text)));
		replies.setSelection(11);
		waitFor(() -> rows(replies) == 12);
		assertEquals("reply 12", shown(replies, 12, R.id.reply_text));
	}

	@Test
	public void j40_replyToAWordShowsInTheDetail() throws Exception {
		register("ann");
		int id = word("the word", "80");
		WordDetailActivity detail = detail();
		click(detail, R.id.replyBtn);
		AddReplyActivity add = (AddReplyActivity) follow(detail);
		assertEquals(id, add.getIntent().getIntExtra("wordId", 0));
		type(add, R.id.replyEditText, "my reply");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		waitFor(() -> "my reply".equals(shown(detail.replyListView, 2, R.id.reply_text)));
	}

	@Test
	public void j41_ownReplyRowDeletesAnotherUsersRowOffersReport() throws Exception {
		register("bob");
		int id = word("the word", "80");
		reply(id, "bob's");
		register("ann");
		reply(id, "ann's");
		WordDetailActivity detail = detail();
		ListView replies = detail.replyListView;
		waitFor(() -> "ann's".equals(shown(replies, 3, R.id.reply_text)));
		replies.performItemClick(row(replies, 2), 2, 2);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(AddReportActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		replies.performItemClick(row(replies, 3), 3, 3);
		answer("确定要删除该评论？", "确定");
		waitForToast("删除成功");
		assertEquals(2, rows(replies));
		assertEquals("bob's", shown(replies, 2, R.id.reply_text));
		assertEquals(1, post("/word/get-word-detail", form("wordId", id)).getJSONArray("result").length());
	}

	@Test
	public void j42_reportAnotherUsersReply() throws Exception {
		register("bob");
		int id = word("the word", "80");
		int reply = reply(id, "bob's");
		register("ann");
		WordDetailActivity detail = detail();
		waitFor(() -> "bob's".equals(shown(detail.replyListView, 2, R.id.reply_text)));
		detail.replyListView.performItemClick(row(detail.replyListView, 2), 2, 2);
		assertReported((AddReportActivity) follow(detail), 2, reply);
	}

	@Test
	public void j43_reportAWordFromTheDetailMenu() throws Exception {
		register("ann");
		int id = word("the word", "80");
		WordDetailActivity detail = detail();
		shadowOf(detail).clickMenuItem(R.id.action_report);
		assertReported((AddReportActivity) follow(detail), 1, id);
	}

	@Test
	public void formattersReadTheServersTimeAndDistanceForms() {
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		long now = System.currentTimeMillis(), minute = 60000;
		assertEquals("刚刚", TimeFormatter.format(server.format(new Date(now - 20000))));
		assertEquals("5分钟前", TimeFormatter.format(server.format(new Date(now - 5 * minute))));
		assertEquals("3小时前", TimeFormatter.format(server.format(new Date(now - 180 * minute))));
		assertEquals("2天前", TimeFormatter.format(server.format(new Date(now - 2880 * minute))));
		Date old = new Date(now - 30 * 1440 * minute);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(old), TimeFormatter.format(server.format(old)));
		assertEquals("昨天", TimeFormatter.format("昨天"));
		assertEquals("999m", DistanceFormatter.format("999"));
		assertEquals("1.5km", DistanceFormatter.format("1500"));
		assertEquals("远", DistanceFormatter.format("远"));
	}

	// ---- helpers ----

	/** Taps the newest word of a fresh "全部最新" list and opens its detail. */
	private WordDetailActivity detail() {
		WordActivity list = start(WordActivity.class, new Intent().putExtra("type", 2));
		waitFor(() -> shown(list.listView, 1, R.id.word_text) != null);
		return detail(list, 1);
	}

	private static WordDetailActivity detail(WordActivity list, int position) {
		list.listView.performItemClick(row(list.listView, position), position, position);
		return (WordDetailActivity) follow(list);
	}

	/** The text a row at this list position (0 is the pull header) shows; null past the rows the list knows. */
	private static String shown(ListView list, int position, int id) {
		if (position >= list.getCount() - 1)
			return null;
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		return list.getCount() - 2;
	}

	/** The row view on screen at this list position. */
	private static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The vote button is spent and the other one hidden, as the row is drawn now. */
	private static void assertVoted(ListView list, int position, int voted, int other) {
		View row = list.getAdapter().getView(position, null, list);
		assertFalse(row.findViewById(voted).isEnabled());
		assertEquals(View.GONE, row.findViewById(other).getVisibility());
	}

	/** Drags the list down from its top, finger step by finger step, far enough to refresh. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 40; y <= 600; y += 30)
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 600, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Checks the latest dialog shows the message and taps its button with this text. */
	private static void answer(String message, String button) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
		assertFalse("dialog shows " + message, found.isEmpty());
		root.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof Button && button.equals(((Button) v).getText().toString())) {
				v.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		fail("no button " + button);
	}

	private static void assertReported(AddReportActivity report, int type, int sourceId) {
		click(report, R.id.reportSubmit);
		waitForToast("举报成功");
		assertTrue(report.isFinishing());
		Map<String, Object> stored = StubServer.reports().get(0);
		assertEquals(type, stored.get("type"));
		assertEquals(sourceId, stored.get("sourceId"));
	}

	/** Registers a user on the server; the app then acts as this user (the last one logged in). */
	private void register(String name) throws Exception {
		post("/user/register", form("userName", name, "passwordMd5", "p", "nickname", name, "x_position", "80", "y_position", "20"));
	}

	private int word(String text, String x) throws Exception {
		return post("/word/add-word", form("text", text, "x_position", x, "y_position", "20")).getInt("id");
	}

	private int reply(int wordId, String text) throws Exception {
		return post("/reply/reply-to-word", form("wordId", wordId, "replyment", text)).getInt("id");
	}

	private JSONArray words() throws Exception {
		return post("/word/get-word", form("type", "2", "x_position", "80", "y_position", "20")).getJSONArray("result");
	}

	private int likes(int id) throws Exception {
		JSONArray all = words();
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getInt("id") == id)
				return all.getJSONObject(i).getInt("like_amount");
		return Integer.MIN_VALUE;
	}
}
