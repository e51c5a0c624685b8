package com.lanvotra.bianqu;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.activity.AboutActivity;
import com.lanvotra.bianqu.activity.FeedbackActivity;
import com.lanvotra.bianqu.activity.HelpActivity;
import com.lanvotra.bianqu.activity.HelpListActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.UploadPhotoActivity;
import com.lanvotra.bianqu.activity.UserDataActivity;
import com.lanvotra.bianqu.activity.UserGuideActivity;
import com.lanvotra.bianqu.activity.VersionActivity;
import com.lanvotra.bianqu.util.FileNameUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17, J18, J20-J26: profile edits from the "my" tab, the settings tab rows and the About/Help/Version/guide screens. */
public class SettingsJobsTest extends AppTest {
	private int userId;

	@Before
	public void storeLogin() throws Exception {
		userId = post("/user/register", "userName=g3@mail.example&passwordMd5=0123abcd&nickname=小明")
				.getJSONObject("result").getInt("userId");
		Bianqu.preferencesEditor.clear().putString("username", "g3@mail.example").putString("passwordMd5", "0123abcd")
				.putInt("userId", userId).commit();
	}

	@Test
	public void j17_changeAvatarFromGallery() throws Exception {
		MainActivity main = main();
		IntentForResult opened = openUserData(main);
		UserDataActivity data = Robolectric.buildActivity(UserDataActivity.class, opened.intent).setup().get();
		IntentForResult pick = pickFromGallery(data);
		shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gallery(image("pick.jpg"))));
		IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(125, crop.requestCode);
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(out.getPath()), Color.BLUE);
		shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, null);

		waitFor(data::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(data).getResultCode());
		String url = profile().getString("avatar");
		assertTrue(url, url.startsWith(server.baseUrl() + "/storage/"));
		assertArrayEquals(Files.readAllBytes(new File(UploadPhotoActivity.currentImagePath).toPath()), get(url));
		// The "my" tab reloads the profile on result 1000.
		shadowOf(main).receiveResult(opened.intent, 1000, shadowOf(data).getResultIntent());
		waitFor(() -> url.equals(Bianqu.sharedPreferences.getString("myAvatarUrl", "")));
		File cached = new File(Bianqu.instance.getExternalCacheDir(), "avatar/" + FileNameUtil.getFileName(url));
		waitFor(cached::exists);
	}

	@Test
	public void j17_galleryPickOfOtherTypeShowsInvalidImageDialog() throws Exception {
		UserDataActivity data = userData(main());
		IntentForResult pick = pickFromGallery(data);
		shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gallery(image("pick.gif"))));
		assertEquals("您选择的不是有效的图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(data).getNextStartedActivityForResult());
	}

	@Test
	public void j18_changeNickname() throws Exception {
		UserDataActivity data = userData(main());
		assertEquals("小明", text(data, R.id.user_data_nickname));
		type(data, R.id.user_data_nickname, "");
		shadowOf(data).clickMenuItem(R.id.action_commit);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		type(data, R.id.user_data_nickname, "大明");
		shadowOf(data).clickMenuItem(R.id.action_commit);
		waitForToast("昵称修改成功");
		assertEquals("大明", Bianqu.sharedPreferences.getString("myNickName", ""));
		assertEquals("大明", profile().getString("name"));
		assertEquals(1000, shadowOf(data).getResultCode());
		assertTrue(data.isFinishing());
	}

	@Test
	public void j20_checkForUpdate() throws Exception {
		MainActivity main = main();
		ListView settings = settings(main);
		clickRow(settings, 3);
		waitForToast("当前已是最新版本");

		String apk = server.baseUrl() + "/bianqu-2.apk";
		StubServer.setLatestVersion(Bianqu.appVersion + 1, apk, "修复了一些问题");
		try {
			clickRow(settings, 3);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertNotNull(withText(dialog, "检测到新版本，是否更新？"));
			assertNotNull(withText(dialog, "修复了一些问题"));
			assertNotNull(withText(dialog, "暂不更新"));
			withText(dialog, "更新").performClick();
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(apk, view.getDataString());
		} finally {
			StubServer.setLatestVersion(0, null, null);
		}
	}

	@Test
	public void j21_recommendRunsTheShareCall() {
		MainActivity main = main();
		clickRow(settings(main), 4);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void j22_sendFeedback() {
		MainActivity main = main();
		clickRow(settings(main), 2);
		FeedbackActivity feedback = (FeedbackActivity) follow(main);
		assertEquals("0/140", text(feedback, R.id.limitTextView));
		type(feedback, R.id.feedbackEditText, "  ");
		shadowOf(feedback).clickMenuItem(R.id.action_publish);
		assertEquals("赏两句话给侬家呗", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.feedbackEditText, "很好用");
		assertEquals("3/140", text(feedback, R.id.limitTextView));
		shadowOf(feedback).clickMenuItem(R.id.action_publish);
		assertEquals("发送成功，谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void j23_aboutRowsOpenTheirScreens() {
		AboutActivity about = about();
		ListView rows = (ListView) about.findViewById(R.id.aboutListView);
		assertEquals(Arrays.asList("用户手册", "隐私政策与用户协议", "版本和联系方式"), rowTexts(rows));
		clickRow(rows, 0);
		assertEquals(HelpListActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		clickRow(rows, 1);
		Intent guide = shadowOf(about).getNextStartedActivity();
		assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(2, guide.getIntExtra("type", 0));
		clickRow(rows, 2);
		assertEquals(VersionActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j24_helpListAndHelpPage() throws Exception {
		AboutActivity about = about();
		clickRow((ListView) about.findViewById(R.id.aboutListView), 0);
		HelpListActivity helpList = (HelpListActivity) follow(about);
		JSONArray entries = post("/help/get-help-list", "").getJSONArray("result");
		ListView rows = (ListView) helpList.findViewById(R.id.settingListView);
		waitFor(() -> rows.getCount() == entries.length());
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < entries.length(); i++)
			titles.add(entries.getJSONObject(i).getString("title"));
		assertEquals(titles, rowTexts(rows));

		clickRow(rows, 1);
		HelpActivity help = (HelpActivity) follow(helpList);
		assertEquals(titles.get(1), help.getTitle().toString());
		String url = entries.getJSONObject(1).getString("url");
		assertEquals(url, shadowOf((WebView) help.findViewById(R.id.userGuideWebView)).getLastLoadedUrl());
		assertTrue(new String(get(url), StandardCharsets.UTF_8).contains(titles.get(1)));
	}

	@Test
	public void j25_versionScreenRows() {
		AboutActivity about = about();
		clickRow((ListView) about.findViewById(R.id.aboutListView), 2);
		Activity version = follow(about);
		assertEquals(Arrays.asList("Version 1.0", "微博：@示例账号", "发烧友QQ群：100000000", "邮箱：support@mail.example",
				"©2014 示例工作室"), rowTexts((ListView) version.findViewById(R.id.aboutListView)));
	}

	@Test
	public void j26_userGuideFromMainMenu() throws Exception {
		MainActivity main = main();
		shadowOf(main).clickMenuItem(R.id.action_user_guide);
		Activity guide = follow(main);
		assertEquals("用户指南", guide.getTitle().toString());
		String url = server.baseUrl() + "/user-guide-android.html";
		assertEquals(url, shadowOf((WebView) guide.findViewById(R.id.userGuideWebView)).getLastLoadedUrl());
		assertTrue(get(url).length > 0);
	}

	// ---- helpers ----

	/** The main screen with the stored login, once the background login has loaded the profile. */
	private MainActivity main() {
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> "小明".equals(Bianqu.sharedPreferences.getString("myNickName", null)));
		return main;
	}

	/** Taps the "my" tab's row 0 (profile), which opens UserDataActivity for a result. */
	private static IntentForResult openUserData(MainActivity main) {
		click(main, R.id.myTab);
		clickRow(shownList(main.getWindow().getDecorView()), 0);
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(UserDataActivity.class.getName(), opened.intent.getComponent().getClassName());
		return opened;
	}

	private static UserDataActivity userData(MainActivity main) {
		return Robolectric.buildActivity(UserDataActivity.class, openUserData(main).intent).setup().get();
	}

	private static ListView settings(MainActivity main) {
		click(main, R.id.moreTab);
		return shownList(main.getWindow().getDecorView());
	}

	private AboutActivity about() {
		MainActivity main = main();
		clickRow(settings(main), 1);
		return (AboutActivity) follow(main);
	}

	/** Taps the avatar, then "从相册选择" on the sheet; returns the gallery request. */
	private static IntentForResult pickFromGallery(UserDataActivity data) {
		click(data, R.id.user_data_avatar);
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
		IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
		assertEquals(123, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		return pick;
	}

	/** A gallery entry for the file: the content URI whose _data column is the file's path. */
	private static Uri gallery(File file) {
		Robolectric.setupContentProvider(Gallery.class, "g3.gallery");
		return Uri.parse("content://g3.gallery" + file.getAbsolutePath());
	}

	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File image(String name) throws Exception {
		File file = new File(Bianqu.instance.getExternalCacheDir(), name);
		writeJpeg(file, Color.RED);
		return file;
	}

	private static void writeJpeg(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** The text of each row the list's adapter shows. */
	private static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			texts.add(firstText(list.getAdapter().getView(i, null, list)));
		return texts;
	}

	private static String firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = firstText(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static ListView shownList(View v) {
		if (v instanceof ListView && v.isShown())
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = shownList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private JSONObject profile() throws Exception {
		return post("/profile/get", "userId=" + userId).getJSONObject("profile");
	}
}
