/*
 * Drives the main screen through Robolectric as a signed-in user, after other users' photos and
 * replies are set up through their own requests. Each test opens the main activity with main and
 * waits with waitFor for the loading that runs in the background. It then taps, touches or pulls
 * views and follows the activity each action starts. List rows are addressed from 1, and several
 * results are checked both on screen and against what the users fetch from the server.
 */
package com.lanvotra.bianqu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.activity.ChatActivity;
import com.lanvotra.bianqu.activity.FeedDetailActivity;
import com.lanvotra.bianqu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J10-J16, J19, J52: the main screen's tabs, cards, messages, conversation, profile and album. */
public class MainJobsTest extends AppTest {

	// J10
	@Test
	public void tabsSwitchContentAndMarkTab() throws Exception {
		// Tabs and containers match by index: tab t must show container child t. That child must
		// hold a view id for the first two tabs and a text for the last two.
		MainActivity m = main(new User("b", "Bob"));
		int[] tabs = { R.id.homeTab, R.id.messageTab, R.id.myTab, R.id.moreTab };
		Object[] content = { R.id.layoutview, R.id.data_listView, "我的相册", "账号管理" };
		ViewGroup container = (ViewGroup) m.findViewById(R.id.mainContainer);
		// Walking from the last tab down to the first makes each click leave a different tab, and
		// the loop ends back on the home tab.
		for (int t = 3; t >= 0; t--) {
			click(m, tabs[t]);
			for (int i = 0; i < 4; i++) {
				assertEquals(i == t, container.getChildAt(i).isShown());
				// Only the chosen tab is red; the other three must be gray again, so a tab that
				// keeps its color after being left fails here.
				assertEquals(i == t ? Color.parseColor("#FF4040") : Color.GRAY, ((TextView) m.findViewById(tabs[i])).getCurrentTextColor());
			}
			View shown = container.getChildAt(t);
			assertNotNull(content[t] instanceof String ? find(shown, (String) content[t]) : shown.findViewById((Integer) content[t]));
		}
	}

	// J11
	@Test
	public void feedShowsNearbyPhotosAsCards() throws Exception {
		User ann = new User("a", "Ann");
		ann.photo("p1");
		ann.photo("p2");
		ViewGroup cards = (ViewGroup) main(new User("b", "Bob")).findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 2);
		// Child 1 is drawn above child 0, and p2 was posted after p1, so the newest card is the
		// top one.
		assertEquals(Arrays.asList("Ann", "p2"), texts(cards.getChildAt(1))); // the newest on top
		assertEquals(Arrays.asList("Ann", "p1"), texts(cards.getChildAt(0)));
		assertTrue(texts(dialog()).contains("正在努力获取边趣")); // the loading HUD, closed with the answer
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// J12: right passes a photo on, left ignores it; after the last card the feed reloads without them
	@Test
	public void flungCardsDoNotComeBack() throws Exception {
		User ann = new User("a", "Ann");
		ann.photo("p1");
		ann.photo("p2");
		ViewGroup cards = (ViewGroup) main(new User("b", "Bob")).findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 2);
		// A drag from x 20 to x 300 at one height flings the top card, p2, to the right and leaves
		// p1 as the only card.
		touch(cards, 20, 100, 120, 100, 220, 100, 300, 100);
		assertEquals(Arrays.asList("Ann", "p1"), texts(cards));
		ann.photo("p3");
		// Dragging from x 300 to x 20 flings p1 left and empties the stack. The reload then brings
		// back only p3, because p1 and p2 were both flung.
		touch(cards, 300, 100, 200, 100, 100, 100, 20, 100);
		waitFor(() -> texts(cards).equals(Arrays.asList("Ann", "p3")));
	}

	// J13
	@Test
	public void cardOpensDetailWithDistance() throws Exception {
		new User("a", "Ann").photo("p1", 100.01, 20); // about 1045 m from the app's position (100, 20)
		MainActivity m = main(new User("b", "Bob"));
		ViewGroup cards = (ViewGroup) m.findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 1);
		// A touch that starts and ends at the same point is a tap, which opens the card's detail
		// instead of flinging it.
		touch(cards, 100, 100, 100, 100);
		View photo = row(((FeedDetailActivity) follow(m)).replyListView, 1);
		assertEquals("p1", text(photo, R.id.word_text));
		assertEquals("Ann", text(photo, R.id.personName));
		// 1045 m is shown in kilometres with one decimal: 1.045 becomes 1.0km.
		assertEquals("1.0km", text(photo, R.id.distance));
	}

	// J14: load, pull, load more after the last row, open a conversation
	@Test
	public void messageListPullsPagesAndOpensChat() throws Exception {
		User bob = new User("b", "Bob"), cid = new User("c", "Cid");
		for (int i = 1; i <= 11; i++) // Bob's own replies: read conversations, no REFRESH_MESSAGE
			bob.post("/reply/reply-to-photo", "photoId", new User("u" + i, "U" + i).photo("q" + i), "replyment", "hi");
		MainActivity m = main(bob);
		ListView list = messages(m);
		// There are eleven conversations, but the first page holds ten, newest first, so U11
		// leads.
		waitFor(() -> data(list).getCount() == 10);
		assertEquals("U11", text(row(list, 1), R.id.itemNameView));
		assertEquals("已读", text(row(list, 1), R.id.tipView));

		// Cid's reply to Bob's new photo makes a conversation Bob has not read, which the pull
		// reload must put on top as unread.
		cid.post("/reply/reply-to-photo", "photoId", bob.photo("pb"), "replyment", "yo");
		pull(list);
		waitFor(() -> "Cid".equals(text(row(list, 1), R.id.itemNameView)));
		assertEquals("未读", text(row(list, 1), R.id.tipView));
		// Reaching the end loads the next page: Cid plus ten makes eleven, and U1 makes twelve.
		// Row i then shows U(13 - i): row 2 gives U11 and row 12 gives U1.
		toEnd(list);
		waitFor(() -> data(list).getCount() == 12);
		for (int i = 2; i <= 12; i++)
			assertEquals("U" + (13 - i), text(row(list, i), R.id.itemNameView));

		clickRow(list, 1);
		ChatActivity chat = (ChatActivity) follow(m);
		assertEquals("Cid", chat.getTitle());
		// Opening the conversation marks its row read in the message list at once.
		assertEquals("已读", text(row(list, 1), R.id.tipView));
		ListView photos = (ListView) chat.findViewById(R.id.chatListView);
		waitFor(() -> "yo".equals(text(photos.getChildAt(0), R.id.itemNameView)));
	}

	// J15 + J52 (the row's photo is downloaded, cached and redrawn)
	@Test
	public void chatListsPhotosAndOpensMineAsDetail() throws Exception {
		User bob = new User("b", "Bob"), ann = new User("a", "Ann");
		int pb1 = bob.photo("pb1"), pb2 = bob.photo("pb2");
		ann.post("/reply/reply-to-photo", "photoId", pb1, "replyment", "r1");
		ann.post("/reply/reply-to-photo", "photoId", pb2, "replyment", "r2");
		MainActivity m = main(bob);
		ListView list = messages(m);
		// Both replies come from Ann, so they form a single conversation.
		waitFor(() -> data(list).getCount() == 1);
		clickRow(list, 1);
		ChatActivity chat = (ChatActivity) follow(m);
		ListView photos = (ListView) chat.findViewById(R.id.chatListView);
		// The picture loads after the rows, so the wait needs both rows and a downloaded picture
		// in the top row.
		waitFor(() -> photos.getChildCount() == 2 && shows(photos.getChildAt(0)));
		assertEquals(Arrays.asList("r2", "未读"), texts(photos.getChildAt(0)));
		assertEquals(Arrays.asList("r1", "未读"), texts(photos.getChildAt(1)));
		// The source bytes of pb2 must equal the copy stored under avatar in the cache, which
		// shows the row's picture was downloaded and cached.
		byte[] sent = Files.readAllBytes(new File(chat.getExternalFilesDir(null), "pb2.jpg").toPath());
		waitFor(() -> Arrays.equals(sent, Files.readAllBytes(new File(chat.getExternalCacheDir(), "avatar/pb2.jpg").toPath())));

		// A click marks the row read on screen at once. The server's check_status reaches 1 only
		// later, so the last check waits for it.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		assertEquals("已读", text(photos.getChildAt(0), R.id.tipView));
		View photo = row(((FeedDetailActivity) follow(chat)).replyListView, 1);
		assertEquals("pb2", text(photo, R.id.word_text));
		assertEquals("Bob", text(photo, R.id.personName)); // my photo, by me
		waitFor(() -> bob.post("/message/get-chat-photos", "userId", ann.id).getJSONArray("result").getJSONObject(0).getInt("check_status") == 1);
	}

	// J16 + J19
	@Test
	public void myTabShowsProfileAndAlbumPagesToDetail() throws Exception {
		// Eleven photos give an album page of ten and one more on the next page.
		User bob = new User("b", "Bob");
		for (int i = 1; i <= 11; i++)
			bob.photo("m" + i);
		MainActivity m = main(bob);
		click(m, R.id.myTab);
		ListView my = shownList(m.getWindow().getDecorView());
		// The first child must show Bob's name and a downloaded avatar before row 1 is tapped to
		// open the album.
		waitFor(() -> "Bob".equals(text(my.getChildAt(0), R.id.itemNameView)) && shows(my.getChildAt(0)));
		clickRow(my, 1);
		ListView list = (ListView) follow(m).findViewById(R.id.feedListView);
		waitFor(() -> data(list).getCount() == 10);
		assertEquals("m11", text(row(list, 1), R.id.word_text));
		toEnd(list);
		waitFor(() -> data(list).getCount() == 11);
		// m1 is the oldest photo, so it closes the second page.
		assertEquals("m1", text(row(list, 11), R.id.word_text));
		clickRow(list, 11);
		FeedDetailActivity detail = (FeedDetailActivity) follow(m);
		assertEquals("m1", text(row(detail.replyListView, 1), R.id.word_text));
		assertEquals("删除", text(detail.getWindow().getDecorView(), R.id.replyBtn)); // my own photo
	}

	// ---- helpers ----

	private static ListView messages(MainActivity m) {
		// The messages tab is clicked first so that the returned list is the one on screen.
		click(m, R.id.messageTab);
		return (ListView) m.findViewById(R.id.data_listView);
	}

	/** The row's image view shows a downloaded picture (not the default one). */
	private static boolean shows(View row) {
		// A missing row counts as not showing, so waitFor can poll before the list has laid out
		// any rows.
		Drawable d = row == null ? null : ((ImageView) row.findViewById(R.id.list_avatar_imageview)).getDrawable();
		// The shadow records which resource a drawable came from; any source other than
		// default_photo counts as a downloaded picture.
		return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.default_photo;
	}
}
