/*
 * Tests the detail screen of Ann's photo as Bob sees it from his feed, with replies and deletions
 * set up and checked through the users' own requests. A new Ann, Bob and photo are made before
 * each test. fromCard is the usual way in: it waits for the single card and taps it. Counts on the
 * detail list include the photo row, so a count of 2 means one reply.
 */
package com.lanvotra.bianqu;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvotra.bianqu.activity.AddReplyActivity;
import com.lanvotra.bianqu.activity.FeedDetailActivity;
import com.lanvotra.bianqu.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J27-J33: the photo detail, its replies, reports and deleting the photo. Ann posts, Bob looks. */
public class PhotoDetailJobsTest extends AppTest {
	private User ann, bob;
	private int photo;

	@Before
	public void users() throws Exception {
		ann = new User("a", "Ann");
		bob = new User("b", "Bob");
		// photo holds the server id of Ann's photo, which every request about it uses.
		photo = ann.photo("sea");
	}

	// J27: replies, pull-down reload, load more after the last reply
	@Test
	public void detailShowsRepliesPullsAndLoadsMore() throws Exception {
		reply(bob, "r1");
		FeedDetailActivity detail = fromCard();
		waitFor(() -> count(detail) == 2);
		assertTrue(texts(row(detail.replyListView, 1)).containsAll(Arrays.asList("Ann", "sea")));
		assertTrue(texts(row(detail.replyListView, 2)).containsAll(Arrays.asList("Bob", "r1")));

		// Ten more replies make eleven. The pull reload brings the photo and the first ten, and
		// reaching the end loads the eleventh. Replies run oldest first, so row i + 1 shows r i,
		// from r1 in row 2 to r11 in row 12.
		for (int i = 2; i <= 11; i++)
			reply(bob, "r" + i);
		pull(detail.replyListView);
		waitFor(() -> count(detail) == 11);
		toEnd(detail.replyListView);
		waitFor(() -> count(detail) == 12);
		for (int i = 1; i <= 11; i++)
			assertEquals("r" + i, text(row(detail.replyListView, i + 1), R.id.reply_text));
	}

	// J28
	@Test
	public void replyReloadsDetailAndMessagesOwner() throws Exception {
		FeedDetailActivity detail = fromCard();
		click(detail, R.id.replyBtn);
		AddReplyActivity compose = (AddReplyActivity) follow(detail);
		// Publishing with empty text is refused with a dialog, which must be confirmed before the
		// text is typed.
		shadowOf(compose).clickMenuItem(R.id.action_publish);
		assertTrue(texts(dialog()).contains("评论内容不能为空"));
		clickText(dialog(), "确定");

		type(compose, R.id.replyEditText, "so blue");
		shadowOf(compose).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(compose.isFinishing());
		assertEquals(1001, shadowOf(compose).getResultCode());
		// The test hands the compose screen's result, code 1001, back to the detail itself, and
		// that result is what makes the detail reload.
		shadowOf(detail).receiveResult(compose.getIntent(), 1001, shadowOf(compose).getResultIntent());
		waitFor(() -> count(detail) == 2);
		assertEquals("so blue", text(row(detail.replyListView, 2), R.id.reply_text));
		// Ann owns the photo and must get exactly one message, naming Bob.
		JSONArray messages = ann.post("/message/check-message", "skipId", 0).getJSONArray("result");
		assertEquals(1, messages.length());
		assertEquals("Bob", messages.getJSONObject(0).getString("nickname"));
	}

	// J29
	@Test
	public void deleteOwnReply() throws Exception {
		reply(bob, "mine");
		FeedDetailActivity detail = fromCard();
		waitFor(() -> count(detail) == 2);
		clickRow(detail.replyListView, 2);
		// Bob's own reply offers delete but no report option.
		assertFalse(texts(dialog()).contains("举报评论"));
		clickText(dialog(), "删除评论");
		assertTrue(texts(dialog()).contains("确定要删除该评论？"));
		clickText(dialog(), "确定");
		waitForToast("删除成功");
		waitFor(() -> count(detail) == 1);
		// The server must also report no replies, not just the list.
		assertEquals(0, replies());
	}

	// J30
	@Test
	public void reportAnotherUsersReply() throws Exception {
		int annReply = reply(ann, "thanks");
		FeedDetailActivity detail = fromCard();
		waitFor(() -> count(detail) == 2);
		clickRow(detail.replyListView, 2);
		// Another user's reply offers report but no delete.
		assertFalse(texts(dialog()).contains("删除评论"));
		clickText(dialog(), "举报评论");
		// The reply report passes 2 and the reply's id; the photo report below passes 1 and the
		// photo's id.
		assertReported(follow(detail), bob, 2, annReply);
	}

	// J31
	@Test
	public void reportPhotoFromMenu() throws Exception {
		assertReported(open(fromCard(), R.id.action_report), bob, 1, photo);
	}

	// J32
	@Test
	public void deleteOwnPhotoFromAlbum() throws Exception {
		MainActivity m = main(ann);
		click(m, R.id.myTab);
		clickRow(shownList(m.getWindow().getDecorView()), 1);
		ListView album = (ListView) follow(m).findViewById(R.id.feedListView);
		waitFor(() -> data(album).getCount() == 1);
		clickRow(album, 1);
		FeedDetailActivity detail = (FeedDetailActivity) follow(m);
		// Ann owns this photo, so the reply button reads delete instead.
		assertEquals("删除", text(detail.getWindow().getDecorView(), R.id.replyBtn));
		click(detail, R.id.replyBtn);
		assertTrue(texts(dialog()).contains("确定删除这张照片？"));
		clickText(dialog(), "确定");
		waitForToast("删除成功");
		assertTrue(detail.isFinishing());
		// After the delete the detail closes, and Ann's own feed comes back empty.
		assertEquals(0, ann.post("/feed/get-my-feeds", "skipId", 0).getJSONArray("result").length());
	}

	// J33: closing sends nothing; a refused report (the photo is gone) keeps the screen open
	@Test
	public void reportScreenClosesOrStaysOpenWhenRefused() throws Exception {
		FeedDetailActivity detail = fromCard();
		Activity closed = open(detail, R.id.action_report);
		click(closed, R.id.reportClose);
		assertTrue(closed.isFinishing());

		Activity report = open(detail, R.id.action_report);
		// The photo is deleted after the report screen opened, so the submit that follows is
		// refused.
		ann.post("/feed/delete-photo", "photoId", photo);
		click(report, R.id.reportSubmit);
		waitForToast("举报失败");
		assertFalse(report.isFinishing());
		assertTrue(StubServer.reports().isEmpty());
	}

	// ---- helpers ----

	/** Bob's main screen, then a tap on the top card (Ann's photo) opens its detail. */
	private FeedDetailActivity fromCard() throws Exception {
		MainActivity m = main(bob);
		ViewGroup cards = (ViewGroup) m.findViewById(R.id.layoutview);
		waitFor(() -> cards.getChildCount() == 1);
		// The touch starts and ends at the same point, so it is a tap rather than a fling.
		touch(cards, 100, 100, 100, 100);
		return (FeedDetailActivity) follow(m);
	}

	private int reply(User u, String text) throws Exception {
		// The server answers with the new reply's id, which the report checks use.
		return u.post("/reply/reply-to-photo", "photoId", photo, "replyment", text).getInt("id");
	}

	private int replies() throws Exception {
		// Counts only the first page of replies on the server, through Bob's session.
		return bob.post("/reply/get-reply-list", "photoId", photo, "skipId", 0).getJSONArray("result").length();
	}

	/** The detail's rows: the photo, then the replies. */
	private static int count(FeedDetailActivity detail) {
		return data(detail.replyListView).getCount();
	}
}
