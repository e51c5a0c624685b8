package com.lanvotra.bianqu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andtinder.model.CardModel;
import com.lanvotra.bianqu.activity.AddReplyActivity;
import com.lanvotra.bianqu.activity.AddReportActivity;
import com.lanvotra.bianqu.activity.FeedActivity;
import com.lanvotra.bianqu.activity.FeedDetailActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.api.Endpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27-J33: the photo detail screen, its replies, reports and deleting the photo. */
public class PhotoDetailJobsTest extends AppTest {

	@Test
	public void j27_detailShowsPhotoAndRepliesAndPullReloads() throws Exception {
		int ann = login("ann");
		int photo = photo("sea at dusk");
		login("bob");
		reply(photo, "lovely");
		reply(photo, "where is it");
		FeedDetailActivity detail = open(photo, ann, "ann", "sea at dusk");
		waitFor(() -> count(detail) == 3);
		List<String> rows = rows(detail);
		assertTrue(rows.get(0), rows.get(0).contains("|ann|") && rows.get(0).contains("|sea at dusk|"));
		assertTrue(rows.get(1), rows.get(1).contains("|bob|lovely|"));
		assertTrue(rows.get(2), rows.get(2).contains("|bob|where is it|"));

		reply(photo, "third");
		pull(detail.replyListView);
		assertTrue(texts(detail.replyListView.getAdapter().getView(0, null, detail.replyListView)).contains("正在刷新"));
		waitFor(() -> count(detail) == 4);
		assertTrue(rows(detail).get(3).contains("|third|"));
	}

	@Test
	public void j27_loadMoreContinuesAfterLastReplyWithoutRepeats() throws Exception {
		int ann = login("ann");
		int photo = photo("crowded");
		login("bob");
		for (int i = 1; i <= 12; i++)
			reply(photo, "r" + i);
		FeedDetailActivity detail = open(photo, ann, "ann", "crowded");
		waitFor(() -> count(detail) == 11);
		ListView list = detail.replyListView;
		waitFor(() -> !footerShown(list));
		list.setSelection(list.getCount() - 1); // scrolled to the end
		waitFor(() -> count(detail) == 13);
		List<String> rows = rows(detail);
		for (int i = 1; i <= 12; i++)
			assertTrue(rows.get(i), rows.get(i).contains("|r" + i + "|"));
	}

	@Test
	public void j28_replyToPhotoReloadsDetailAndMessagesOwner() throws Exception {
		int ann = login("ann");
		int photo = photo("my cat");
		login("bob");
		FeedDetailActivity detail = open(photo, ann, "ann", "my cat");
		click(detail, R.id.replyBtn);
		AddReplyActivity compose = (AddReplyActivity) follow(detail);

		shadowOf(compose).clickMenuItem(R.id.action_publish);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("评论内容不能为空"));
		tap(ShadowDialog.getLatestDialog(), "确定");
		assertEquals(0, post("/reply/get-reply-list", form("photoId", photo)).getJSONArray("result").length());

		type(compose, R.id.replyEditText, "so fluffy");
		shadowOf(compose).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(compose.isFinishing());
		assertEquals(1001, shadowOf(compose).getResultCode());
		shadowOf(detail).receiveResult(compose.getIntent(), 1001, shadowOf(compose).getResultIntent());
		waitFor(() -> count(detail) == 2);
		assertTrue(rows(detail).get(1).contains("|so fluffy|"));

		login("ann");
		JSONArray messages = post("/message/check-message", "").getJSONArray("result");
		assertEquals(1, messages.length());
		assertEquals("bob", messages.getJSONObject(0).getString("nickname"));
	}

	@Test
	public void j29_deleteOwnReply() throws Exception {
		int ann = login("ann");
		int photo = photo("garden");
		login("bob");
		reply(photo, "mine");
		FeedDetailActivity detail = open(photo, ann, "ann", "garden");
		waitFor(() -> count(detail) == 2);

		tapRow(detail, 2);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertFalse(texts(sheet.getWindow().getDecorView()).contains("举报评论"));
		tap(sheet, "删除评论");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除该评论？"));
		tap(ShadowDialog.getLatestDialog(), "确定");
		waitForToast("删除成功");
		waitFor(() -> count(detail) == 1);
		assertEquals(0, post("/reply/get-reply-list", form("photoId", photo)).getJSONArray("result").length());
	}

	@Test
	public void j30_reportAnotherUsersReply() throws Exception {
		int ann = login("ann");
		int photo = photo("street");
		int annReply = reply(photo, "thanks all");
		login("bob");
		FeedDetailActivity detail = open(photo, ann, "ann", "street");
		waitFor(() -> count(detail) == 2);

		tapRow(detail, 2);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertFalse(texts(sheet.getWindow().getDecorView()).contains("删除评论"));
		tap(sheet, "举报评论");
		Activity report = follow(detail);
		assertEquals(AddReportActivity.class, report.getClass());
		click(report, R.id.reportSubmit);
		waitForToast("举报成功");
		assertTrue(report.isFinishing());
		assertReported(2, annReply);
	}

	@Test
	public void j31_reportPhotoFromMenu() throws Exception {
		int ann = login("ann");
		int photo = photo("odd one");
		login("bob");
		FeedDetailActivity detail = open(photo, ann, "ann", "odd one");
		shadowOf(detail).clickMenuItem(R.id.action_report);
		Activity report = follow(detail);
		click(report, R.id.reportSubmit);
		waitForToast("举报成功");
		assertReported(1, photo);
	}

	@Test
	public void j32_deleteOwnPhotoFromMyPhotos() throws Exception {
		login("ann");
		photo("old one");
		touchMode();
		start(MainActivity.class, new Intent()); // the main screen the album is opened from; taps start from it
		FeedActivity mine = start(FeedActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.feedListView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		FeedDetailActivity detail = (FeedDetailActivity) follow(mine);
		assertEquals("删除", ((TextView) detail.findViewById(R.id.replyBtn)).getText().toString());

		click(detail, R.id.replyBtn);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除这张照片？"));
		tap(ShadowDialog.getLatestDialog(), "确定");
		waitForToast("删除成功");
		assertTrue(detail.isFinishing());
		assertEquals(0, post("/feed/get-my-feeds", "").getJSONArray("result").length());
	}

	@Test
	public void j33_reportScreenClosesWithoutSendingAndStaysOpenWhenRefused() throws Exception {
		Intent intent = new Intent().putExtra("type", 1).putExtra("sourceId", 7);
		Activity closed = start(AddReportActivity.class, intent);
		click(closed, R.id.reportClose);
		assertTrue(closed.isFinishing());
		assertTrue(StubServer.reports().isEmpty());

		Activity report = start(AddReportActivity.class, intent);
		Endpoints.baseUrl = server.baseUrl() + "/gone"; // answers 404 "not found"
		click(report, R.id.reportSubmit);
		waitForToast("举报，再试试看");
		assertFalse(report.isFinishing());
	}

	// ---- helpers ----

	/** Logs in (registering first if new) as the user the server answers for, and stores its id as the app does. */
	private int login(String name) throws Exception {
		JSONObject r = post("/user/login", form("userName", name, "passwordMd5", "pw"));
		if (r.getInt("status") != 200)
			r = post("/user/register", form("userName", name, "passwordMd5", "pw", "nickname", name));
		int id = r.getJSONObject("result").getInt("userId");
		Bianqu.preferencesEditor.putInt("userId", id).commit();
		return id;
	}

	private int photo(String text) throws Exception {
		return post("/feed/add-photo", form("text", text, "photoUrl", server.baseUrl() + "/p/" + text.hashCode() + ".jpg")).getInt("id");
	}

	private int reply(int photo, String text) throws Exception {
		return post("/reply/reply-to-photo", form("photoId", photo, "replyment", text, "type", "1")).getInt("id");
	}

	/** The detail screen opened from a feed card, built as fragment.CardLoadHandler builds it (type 1). */
	private FeedDetailActivity open(int photo, int owner, String nickname, String text) {
		touchMode();
		String base = server.baseUrl();
		Bundle bundle = new Bundle();
		bundle.putParcelable("photoData", new CardModel(text, nickname, photo, owner, 0, 0, "0", "2024-05-01 10:00:00",
				nickname, "", base + "/p/" + text.hashCode() + ".jpg", owner, owner, nickname, 1, base));
		return start(FeedDetailActivity.class, new Intent().putExtras(bundle));
	}

	/** A finger on the screen puts the window in touch mode, as on a phone. */
	private static void touchMode() {
		android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
	}

	private static void assertReported(int type, int sourceId) {
		assertEquals(1, StubServer.reports().size());
		Map<String, Object> r = StubServer.reports().get(0);
		assertEquals(type, r.get("type"));
		assertEquals(sourceId, r.get("sourceId"));
	}

	/** Rows of the detail list besides its pull header and load-more footer: the photo, then the replies. */
	private static int count(FeedDetailActivity detail) {
		ListView list = detail.replyListView;
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** What each of those rows shows, as "|text|text|". */
	private static List<String> rows(FeedDetailActivity detail) {
		ListView list = detail.replyListView;
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < count(detail); i++)
			rows.add("|" + texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)));
		return rows;
	}

	private static boolean footerShown(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return texts(adapter.getView(adapter.getCount() - 1, null, list)).contains("正在加载");
	}

	private static void tapRow(FeedDetailActivity detail, int position) {
		ListView list = detail.replyListView;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Pulls the list down from its top far past the release mark and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	private static void tap(Dialog dialog, String text) {
		View button = find(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, button);
		button.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The texts a view shows, each followed by '|'. */
	private static String texts(View v) {
		if (v instanceof TextView)
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}
}
