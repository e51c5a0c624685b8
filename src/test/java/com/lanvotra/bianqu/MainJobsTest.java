package com.lanvotra.bianqu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andtinder.model.CardModel;
import com.lanvotra.bianqu.activity.ChatActivity;
import com.lanvotra.bianqu.activity.FeedActivity;
import com.lanvotra.bianqu.activity.FeedDetailActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen jobs J10-J16, J19, J52: user B logged in (stored prefs), user A's data made over HTTP. */
public class MainJobsTest extends AppTest {
	private final Map<String, String> cookies = new HashMap<>();

	@Test
	public void j10TabsSwitchFragmentAndMarkTab() throws Exception {
		MainActivity m = mainAs("b", user("b", "Bob"));
		int[] tabs = { R.id.homeTab, R.id.messageTab, R.id.myTab, R.id.moreTab };
		for (int t = 3; t >= 0; t--) {
			click(m, tabs[t]);
			ViewGroup container = (ViewGroup) m.findViewById(R.id.mainContainer);
			for (int i = 0; i < 4; i++) {
				assertEquals(i == t, container.getChildAt(i).getVisibility() == View.VISIBLE);
				assertEquals(i == t ? Color.parseColor("#FF4040") : Color.GRAY, ((TextView) m.findViewById(tabs[i])).getCurrentTextColor());
			}
		}
		ViewGroup container = (ViewGroup) m.findViewById(R.id.mainContainer);
		assertNotNull(container.getChildAt(0).findViewById(R.id.layoutview));
		assertNotNull(container.getChildAt(1).findViewById(R.id.data_listView));
		assertEquals("我的相册", text(((ListView) container.getChildAt(2).findViewById(R.id.settingListView)).getAdapter().getView(1, null, null), R.id.itemNameView));
		assertTrue(((ListView) container.getChildAt(3).findViewById(R.id.settingListView)).getAdapter() instanceof com.lanvotra.bianqu.adapter.MoreAdapter);
	}

	@Test
	public void j11FeedShowsNearbyPhotosAsCards() throws Exception {
		user("a", "Ann");
		photo("a", "p1");
		photo("a", "p2");
		MainActivity m = mainAs("b", user("b", "Bob"));
		ViewGroup cards = (ViewGroup) m.findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 2);
		assertEquals("Ann", cardText(cards.getChildAt(1), 1));
		assertEquals("p2", cardText(cards.getChildAt(1), 2));
		assertEquals("p1", cardText(cards.getChildAt(0), 2));
	}

	@Test
	public void j12SwipeRecordsChoiceAndReloadsAtEnd() throws Exception {
		user("a", "Ann");
		int p1 = photo("a", "p1");
		int p2 = photo("a", "p2");
		MainActivity m = mainAs("b", user("b", "Bob"));
		ViewGroup cards = (ViewGroup) m.findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 2);
		touch(cards, 20, 100, 120, 100, 220, 100, 300, 100);
		assertEquals("p1", cardText(cards.getChildAt(cards.getChildCount() - 1), 2));
		waitFor(() -> myPhoto("a", p2).getInt("read_num") == 1);
		assertEquals(1, myPhoto("a", p2).getInt("like_num"));
		photo("a", "p3");
		touch(cards, 300, 100, 200, 100, 100, 100, 20, 100);
		waitFor(() -> myPhoto("a", p1).getInt("read_num") == 1);
		waitFor(() -> cards.getChildCount() > 0 && "p3".equals(cardText(cards.getChildAt(cards.getChildCount() - 1), 2)));
		assertEquals(0, myPhoto("a", p1).getInt("like_num"));
	}

	@Test
	public void j13TapOnCardOpensDetail() throws Exception {
		user("a", "Ann");
		int p1 = photo("a", "p1");
		MainActivity m = mainAs("b", user("b", "Bob"));
		ViewGroup cards = (ViewGroup) m.findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 1);
		touch(cards, 100, 100, 100, 100);
		CardModel card = shadowOf(m).peekNextStartedActivity().getParcelableExtra("photoData");
		assertEquals(p1, card.c());
		assertEquals(server.baseUrl() + "/storage/example-bucket/p1.png", card.getPhotoUrl());
		FeedDetailActivity detail = (FeedDetailActivity) follow(m);
		assertEquals("p1", text(detail.replyListView.getAdapter().getView(1, null, null), R.id.word_text));
	}

	@Test
	public void j14MessageListPullAndOpenChat() throws Exception {
		// B's own reply makes a read conversation (no REFRESH_MESSAGE), so only the pull can bring C's.
		user("a", "Ann");
		int c = user("c", "Cid");
		uid("b");
		postAs("b", "/reply/reply-to-photo", "photoId", photo("a", "pa"), "replyment", "hi");
		MainActivity m = mainAs("b", uid("b"));
		ListView list = messages(m);
		waitFor(() -> "Ann".equals(text(list.getChildAt(1), R.id.itemNameView)));
		assertEquals("已读", text(list.getChildAt(1), R.id.tipView));
		postAs("c", "/reply/reply-to-photo", "photoId", photo("b", "pb"), "replyment", "yo");
		touch(list, 100, 10, 100, 200, 100, 400, 100, 400);
		waitFor(() -> "Cid".equals(text(list.getChildAt(1), R.id.itemNameView)));
		assertEquals("Ann", text(list.getChildAt(2), R.id.itemNameView));
		View row = list.getChildAt(1);
		assertEquals("未读", text(row, R.id.tipView));
		list.performItemClick(row, 1, 1);
		Intent chat = shadowOf(m).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(c, chat.getIntExtra("toUserId", 0));
		assertEquals("Cid", chat.getStringExtra("toNickname"));
		assertEquals("已读", text(row, R.id.tipView));
	}

	@Test
	public void messagePagesFollowOnBySkipIdWithoutRepeats() throws Exception {
		uid("b");
		for (int i = 1; i <= 11; i++) {
			user("u" + i, "U" + i);
			postAs("b", "/reply/reply-to-photo", "photoId", photo("u" + i, "q" + i), "replyment", "r" + i);
		}
		ListView list = messages(mainAs("b", uid("b")));
		waitFor(() -> list.getAdapter().getCount() == 12); // header, 10 rows, footer
		list.setSelection(10);
		waitFor(() -> list.getAdapter().getCount() == 13);
		for (int i = 1; i <= 11; i++)
			assertEquals("U" + (12 - i), text(list.getAdapter().getView(i, null, list), R.id.itemNameView));
	}

	@Test
	public void j15ChatListsPhotosAndMarksRead() throws Exception {
		int a = user("a", "Ann");
		int pb1 = photo("b", "pb1"), pb2 = photo("b", "pb2");
		postAs("a", "/reply/reply-to-photo", "photoId", pb1, "replyment", "r1");
		postAs("a", "/reply/reply-to-photo", "photoId", pb2, "replyment", "r2");
		ChatActivity chat = chat(mainAs("b", uid("b")), "Ann");
		assertEquals("Ann", chat.getTitle());
		ListView photos = (ListView) chat.findViewById(R.id.chatListView);
		waitFor(() -> photos.getChildCount() == 2);
		assertEquals("r2", text(photos.getChildAt(0), R.id.itemNameView));
		assertEquals("r1", text(photos.getChildAt(1), R.id.itemNameView));
		assertEquals("未读", text(photos.getChildAt(0), R.id.tipView));
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		CardModel card = shadowOf(chat).getNextStartedActivity().getParcelableExtra("photoData");
		assertEquals(pb2, card.c());
		assertEquals(2, card.m());
		assertEquals("已读", text(photos.getChildAt(0), R.id.tipView));
		waitFor(() -> postAs("b", "/message/get-chat-photos", "userId", a).getJSONArray("result").getJSONObject(0).getInt("check_status") == 1);
	}

	@Test
	public void j16MyTabShowsProfileAndOpensAlbum() throws Exception {
		MainActivity m = mainAs("b", user("b", "Bob"));
		click(m, R.id.myTab);
		ListView list = (ListView) m.findViewById(R.id.settingListView);
		waitFor(() -> "Bob".equals(text(list.getChildAt(0), R.id.itemNameView)) && !isDefault(avatar(list.getChildAt(0))));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(FeedActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j19MyPhotosListLoadMoreAndDetail() throws Exception {
		user("a", "Ann");
		int b = user("b", "Bob"), last = 0;
		for (int i = 1; i <= 11; i++)
			last = photo("b", "m" + i);
		postAs("a", "/feed/choose-photo", "photoId", last, "type", 2);
		MainActivity m = mainAs("b", b);
		click(m, R.id.myTab);
		ListView my = (ListView) m.findViewById(R.id.settingListView);
		my.performItemClick(my.getChildAt(1), 1, 1);
		FeedActivity album = (FeedActivity) follow(m);
		ListView list = (ListView) album.findViewById(R.id.feedListView);
		waitFor(() -> "m11".equals(text(list.getChildAt(1), R.id.word_text)));
		assertEquals("1人阅读", text(list.getChildAt(1), R.id.distance));
		assertEquals(12, list.getAdapter().getCount());
		list.setSelection(10);
		waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("m1", text(list.getAdapter().getView(11, null, list), R.id.word_text));
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(1), 1, 1);
		CardModel card = shadowOf(m).getNextStartedActivity().getParcelableExtra("photoData");
		assertEquals(last, card.c());
		assertEquals(3, card.m());
	}

	@Test
	public void j52DownloadedPhotoIsCachedAndRedrawn() throws Exception {
		// B's own photo is in no feed, so the chat row is the first to fetch it; only the broadcast redraws it.
		user("a", "Ann");
		postAs("a", "/reply/reply-to-photo", "photoId", photo("b", "pb"), "replyment", "hi");
		ChatActivity chat = chat(mainAs("b", uid("b")), "Ann");
		ListView photos = (ListView) chat.findViewById(R.id.chatListView);
		waitFor(() -> photos.getChildCount() == 1 && avatar(photos.getChildAt(0)).getDrawable() != null);
		File dir = chat.getExternalCacheDir();
		assertTrue(new File(dir, "cache/pb.png").exists());
		assertTrue(new File(dir, "avatar/pb.png").exists());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG".equals(i.getAction())));
	}

	@Test
	public void resolveUrlJoinsRelativePathsOnly() {
		assertEquals("http://h:1/storage/x.png", UrlUtils.resolveUrl("http://h:1", "/storage/x.png"));
		assertEquals("https://o/y.png", UrlUtils.resolveUrl("http://h:1", "https://o/y.png"));
		assertEquals("", UrlUtils.resolveUrl("http://h:1", ""));
	}

	// ---- helpers ----

	private final Map<String, Integer> ids = new HashMap<>();

	/** Registers a user near the app's default position, with avatar <base>/storage/example-bucket/<name>.png. */
	private int user(String name, String nickname) throws Exception {
		int id = postAs(name, "/user/register", "userName", name, "passwordMd5", FileNameUtil.md5(name), "nickname", nickname,
				"avatar", server.baseUrl() + "/storage/example-bucket/" + name + ".png", "x_position", 100, "y_position", 20)
				.getJSONObject("result").getInt("userId");
		ids.put(name, id);
		return id;
	}

	private int uid(String name) throws Exception {
		return ids.containsKey(name) ? ids.get(name) : user(name, name);
	}

	private int photo(String owner, String text) throws Exception {
		uid(owner);
		return postAs(owner, "/feed/add-photo", "text", text, "photoUrl", server.baseUrl() + "/storage/example-bucket/" + text + ".png",
				"x_position", 100, "y_position", 20).getInt("id");
	}

	private JSONObject myPhoto(String owner, int id) throws Exception {
		JSONArray all = postAs(owner, "/feed/get-my-feeds", "skipId", 0).getJSONArray("result");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getInt("id") == id)
				return all.getJSONObject(i);
		throw new AssertionError("no photo " + id);
	}

	/** Posts a form as the named user (its own session cookie). */
	private JSONObject postAs(String user, String path, Object... fields) throws Exception {
		JSONObject answer = post(path, form(fields), cookies.get(user));
		if (sessionCookie != null)
			cookies.put(user, sessionCookie);
		return answer;
	}

	/** The main screen with the user's login stored as the login screens store it. */
	private MainActivity mainAs(String name, int userId) throws Exception {
		Bianqu.preferencesEditor.putInt("userId", userId).putString("username", name)
				.putString("passwordMd5", FileNameUtil.md5(name)).putInt("account_status", 0).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ListView messages(MainActivity m) {
		click(m, R.id.messageTab);
		return (ListView) m.findViewById(R.id.data_listView);
	}

	/** The message tab, then the conversation in its first row (with the given nickname) opened. */
	private ChatActivity chat(MainActivity m, String nickname) {
		ListView list = messages(m);
		waitFor(() -> nickname.equals(text(list.getChildAt(1), R.id.itemNameView)));
		list.performItemClick(list.getChildAt(1), 1, 1);
		return (ChatActivity) follow(m);
	}

	private static String text(View v, int id) {
		TextView t = v == null ? null : (TextView) v.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	private static String cardText(View card, int child) {
		return ((TextView) ((ViewGroup) card).getChildAt(child)).getText().toString();
	}

	private static ImageView avatar(View row) {
		return (ImageView) row.findViewById(R.id.list_avatar_imageview);
	}

	private static boolean isDefault(ImageView v) {
		Drawable d = v.getDrawable();
		return d == null || shadowOf(d).getCreatedFromResId() == R.drawable.default_photo;
	}

	/** A touch gesture through the given points (x, y pairs): down, moves, up, 10 ms apart. */
	private static void touch(View v, float... xy) {
		long t = SystemClock.uptimeMillis();
		int n = xy.length / 2;
		for (int i = 0; i < n; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, xy[2 * i], xy[2 * i + 1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		ShadowLooper.idleMainLooper();
	}
}
