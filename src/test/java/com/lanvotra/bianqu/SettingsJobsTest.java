/*
 * Drives the settings-side screens under Robolectric against StubServer. Each test opens the main
 * screen for a user with main(user), taps a tab row or menu item, and follows the activity that
 * tap started. It then checks toasts, dialogs, result codes and what the server now returns for
 * that user. The helpers at the end turn a tab or row into the ListView or Activity it opens.
 * rowTexts flattens every text of every row, and loaded reads a WebView's last URL by
 * R.id.userGuideWebView, so both depend on the layouts used here.
 */
package com.lanvotra.bianqu;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanvotra.bianqu.activity.FeedbackActivity;
import com.lanvotra.bianqu.activity.HelpActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.UploadPhotoActivity;
import com.lanvotra.bianqu.activity.UserDataActivity;
import com.lanvotra.bianqu.activity.UserGuideActivity;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17, J18, J20-J26: profile edits from the "my" tab, the settings tab rows and the About/Help/Version/guide screens. */
public class SettingsJobsTest extends AppTest {
	/**
	 * Built fresh before every test by register(); its nickname 小明 is the text openUserData waits
	 * for on the my tab.
	 */
	private User user;

	@Before
	public void register() throws Exception {
		user = new User("g3@mail.example", "小明");
	}

	// J17 (+ its check: a gallery file that is not jpg/png is refused)
	@Test
	public void changeAvatarFromGallery() throws Exception {
		MainActivity main = main(user);
		IntentForResult opened = openUserData(main);
		UserDataActivity data = (UserDataActivity) follow(main);
		// A .gif path is refused with an alert, and no crop screen is started for a result, so the
		// next started-for-result intent is null.
		chooseFromGallery(data, "/sdcard/pick.gif");
		assertEquals("您选择的不是有效的图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(data).getNextStartedActivityForResult());

		// A real jpg file this time passes the check and goes on to the crop.
		chooseFromGallery(data, jpeg("pick.jpg").getPath());
		// the system drops the screen while the crop runs
		UserDataActivity dropped = data;
		data = recreate(data);
		// Both the instance that started the crop and its recreation are handed over, so the
		// result must arrive after the recreation.
		crop(dropped, data);
		// The upload's end is marked by the screen finishing; only then are the toast and result
		// code read.
		waitFor(data::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(data).getResultCode());
		// The server's profile must now point into its storage, and the stored bytes must equal
		// the file at UploadPhotoActivity.currentImagePath.
		String url = user.post("/profile/get").getJSONObject("profile").getString("avatar");
		assertTrue(url, url.startsWith(server.baseUrl() + "/storage/"));
		assertArrayEquals(Files.readAllBytes(new File(UploadPhotoActivity.currentImagePath).toPath()), get(url));
		// the "my" tab reloads the profile on result 1000 and caches the new avatar
		shadowOf(main).receiveResult(opened.intent, 1000, shadowOf(data).getResultIntent());
		// waitFor polls, so the preference and the cache file only have to appear eventually; the
		// cache name comes from FileNameUtil on the same URL.
		waitFor(() -> url.equals(Bianqu.sharedPreferences.getString("myAvatarUrl", "")));
		File cached = new File(Bianqu.instance.getExternalCacheDir(), "avatar/" + FileNameUtil.getFileName(url));
		waitFor(cached::exists);
	}

	// J18
	@Test
	public void changeNickname() throws Exception {
		MainActivity main = main(user);
		openUserData(main);
		UserDataActivity data = (UserDataActivity) follow(main);
		assertEquals("小明", text(data.getWindow().getDecorView(), R.id.user_data_nickname));
		// An empty nickname is refused with a toast that is read at once.
		type(data, R.id.user_data_nickname, "");
		shadowOf(data).clickMenuItem(R.id.action_commit);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		type(data, R.id.user_data_nickname, "大明");
		shadowOf(data).clickMenuItem(R.id.action_commit);
		// The success toast is waited for, unlike the empty-name toast above.
		waitForToast("昵称修改成功");
		// The new name must land both in the myNickName preference and on the server profile.
		assertEquals("大明", Bianqu.sharedPreferences.getString("myNickName", ""));
		assertEquals("大明", user.post("/profile/get").getJSONObject("profile").getString("name"));
		assertEquals(1000, shadowOf(data).getResultCode());
		assertTrue(data.isFinishing());
	}

	// J20
	@Test
	public void checkForUpdate() throws Exception {
		MainActivity main = main(user);
		ListView settings = settings(main);
		// Row 3 of the settings list is the update check; with no newer version set on StubServer
		// the answer is the up-to-date toast.
		clickRow(settings, 3);
		waitForToast("当前已是最新版本");

		String apk = server.baseUrl() + "/bianqu-2.apk";
		// Announces appVersion + 1 so the app sees a newer build; the finally block resets it to 0
		// with nulls so later tests see none again.
		StubServer.setLatestVersion(Bianqu.appVersion + 1, apk, "修复了一些问题");
		try {
			clickRow(settings, 3);
			// the feed's loading HUD may still show: wait for the update dialog itself
			waitForDialog("检测到新版本，是否更新？");
			assertTrue(texts(dialog()).containsAll(Arrays.asList("修复了一些问题", "暂不更新")));
			clickText(dialog(), "更新");
			// Choosing 更新 starts an ACTION_VIEW intent on the APK URL.
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(apk, view.getDataString());
		} finally {
			StubServer.setLatestVersion(0, null, null);
		}
	}

	// J21
	@Test
	public void recommendSharesTextAndLink() throws Exception {
		// lastShared is static on the share service class, so clearing it first keeps a share from
		// an earlier test from passing this one.
		UMSocialService.lastShared = null;
		clickRow(settings(main(user)), 4);
		String shared = UMSocialService.lastShared;
		assertTrue(shared, shared.startsWith("推荐基于地理位置的照片分享与社交应用@边趣"));
		// Row 4 is the recommend row; its link is built on Endpoints.backupBaseUrl, not on the
		// stub server's URL.
		assertTrue(shared, shared.endsWith(Endpoints.backupBaseUrl + "/bianqu"));
	}

	// J22
	@Test
	public void sendFeedback() throws Exception {
		MainActivity main = main(user);
		clickRow(settings(main), 2);
		FeedbackActivity feedback = (FeedbackActivity) follow(main);
		// The counter shows the typed length over the 140 limit.
		assertEquals("0/140", text(feedback.getWindow().getDecorView(), R.id.limitTextView));
		// Whitespace alone counts as empty and gets the refusal toast.
		type(feedback, R.id.feedbackEditText, "  ");
		shadowOf(feedback).clickMenuItem(R.id.action_publish);
		assertEquals("赏两句话给侬家呗", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.feedbackEditText, "很好用");
		// 很好用 is 3 characters, giving 3/140.
		assertEquals("3/140", text(feedback.getWindow().getDecorView(), R.id.limitTextView));
		shadowOf(feedback).clickMenuItem(R.id.action_publish);
		assertEquals("发送成功，谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	// J23 (rows 0 and 2 are followed in J24 and J25)
	@Test
	public void aboutRows() throws Exception {
		Activity about = about();
		ListView rows = (ListView) about.findViewById(R.id.aboutListView);
		// Only row 1 is followed here; it opens UserGuideActivity titled with the row's own text.
		assertEquals(Arrays.asList("用户手册", "隐私政策与用户协议", "版本和联系方式"), rowTexts(rows));
		clickRow(rows, 1);
		UserGuideActivity guide = (UserGuideActivity) follow(about);
		assertEquals("隐私政策与用户协议", guide.getTitle().toString());
	}

	// J24
	@Test
	public void helpListAndHelpPage() throws Exception {
		Activity about = about();
		clickRow((ListView) about.findViewById(R.id.aboutListView), 0);
		Activity helpList = follow(about);
		// The expected list is fetched straight from the server and then compared title by title
		// with the rows.
		JSONArray entries = post("/help/get-help-list", null, null).getJSONArray("result");
		ListView rows = (ListView) helpList.findViewById(R.id.settingListView);
		// Rows arrive after a load, so their count is awaited before comparing.
		waitFor(() -> rows.getCount() == entries.length());
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < entries.length(); i++)
			titles.add(entries.getJSONObject(i).getString("title"));
		assertEquals(titles, rowTexts(rows));

		clickRow(rows, 1);
		HelpActivity help = (HelpActivity) follow(helpList);
		assertEquals(titles.get(1), help.getTitle().toString());
		// The help screen loads the entry's url into the WebView that loaded() reads.
		assertEquals(entries.getJSONObject(1).getString("url"), loaded(help));
	}

	// J25
	@Test
	public void versionScreenRows() throws Exception {
		Activity about = about();
		clickRow((ListView) about.findViewById(R.id.aboutListView), 2);
		Activity version = follow(about);
		// rowTexts takes every text in every row, so an extra TextView in any row changes this
		// expected list.
		assertEquals(Arrays.asList("Version 1.0", "微博：@示例账号", "发烧友QQ群：100000000", "邮箱：support@mail.example",
				"©2014 示例工作室"), rowTexts((ListView) version.findViewById(R.id.aboutListView)));
	}

	// J26
	@Test
	public void userGuideFromMainMenu() throws Exception {
		Activity guide = open(main(user), R.id.action_user_guide);
		assertEquals("用户指南", guide.getTitle().toString());
		// The guide page is served from the stub server's base URL.
		assertEquals(server.baseUrl() + "/user-guide-android.html", loaded(guide));
	}

	// ---- helpers ----

	/** The "my" tab's row 0, once the profile shows: opens the profile editor for a result. */
	private static IntentForResult openUserData(MainActivity main) {
		click(main, R.id.myTab);
		// Waits for the nickname so that row 0 is clicked only after the profile has loaded.
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("小明"));
		clickRow(shownList(main.getWindow().getDecorView()), 0);
		// Returned so the caller can later feed the editor's result back to main with
		// receiveResult.
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** Avatar -> sheet "从相册选择" -> the gallery answers with the path. */
	private static void chooseFromGallery(UserDataActivity data, String path) {
		click(data, R.id.user_data_avatar);
		clickText(dialog(), "从相册选择");
		pick(data, path);
	}

	private static ListView settings(MainActivity main) {
		// The settings list is whichever ListView shows after switching to moreTab.
		click(main, R.id.moreTab);
		return shownList(main.getWindow().getDecorView());
	}

	private Activity about() throws Exception {
		MainActivity main = main(user);
		// Row 1 of the settings list opens About.
		clickRow(settings(main), 1);
		return follow(main);
	}

	private static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			out.addAll(texts(row(list, i)));
		return out;
	}

	private static String loaded(Activity a) {
		// Only the most recent loadUrl counts, as the shadow keeps just the last one.
		return shadowOf((WebView) a.findViewById(R.id.userGuideWebView)).getLastLoadedUrl();
	}
}
