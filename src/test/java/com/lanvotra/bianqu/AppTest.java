package com.lanvotra.bianqu;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.service.FileUploader;
import com.lanvotra.bianqu.util.FileNameUtil;
import com.lanvotra.bianqu.util.StorageSigner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a server replacement per test with the app pointed at it and initialized as
 * Welcome does, users made over HTTP as other phones make them, and the shared view helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	/** What killed the app's background threads during the test: each would crash the app on a phone. */
	private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	/** The gallery: content://gallery.test/<file path> has that path in its DATA column. */
	public static class Gallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getPath() });
			return c;
		}
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String w, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String w, String[] a) { return 0; }
	}

	@Before
	public void pointAtServer() throws Exception {
		server = StubServer.start(0);
		Endpoints.baseUrl = server.baseUrl();
		FileUploader.storageHost = server.baseUrl();
		Field upload = com.lanvotra.bianqu.activity.UploadPhotoActivity.class.getDeclaredField("uploadUrl");
		upload.setAccessible(true);
		upload.set(null, server.baseUrl() + "/storage/example-bucket");
		Bianqu.initialize();
		Bianqu.initializeEnvironment();
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	@After
	public void stopServer() {
		server.stop();
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	// ---- the server, used as other phones use it ----

	/** A user registered over HTTP near the app's default position, with an uploaded avatar; it posts with its own session. */
	protected class User {
		final String name;
		final int id;
		final String sid;

		User(String name, String nickname) throws Exception {
			this.name = name;
			String[] cookie = new String[1];
			id = AppTest.this.post("/user/register", null, cookie, "userName", name, "passwordMd5", FileNameUtil.md5(name), "nickname", nickname,
					"avatar", upload(jpeg(name + ".png")), "x_position", 100, "y_position", 20).getJSONObject("result").getInt("userId");
			sid = cookie[0];
		}

		JSONObject post(String path, Object... form) throws Exception {
			return AppTest.this.post(path, sid, null, form);
		}

		/** Uploads a picture and posts it as a feed photo at the position; its id. */
		int photo(String text, Object x, Object y) throws Exception {
			return post("/feed/add-photo", "text", text, "photoUrl", upload(jpeg(text + ".jpg")), "x_position", x, "y_position", y).getInt("id");
		}

		int photo(String text) throws Exception {
			return photo(text, 100, 20);
		}
	}

	/** Stores the user's login as the login screens do. */
	protected static void storeLogin(User user) throws Exception {
		Bianqu.preferencesEditor.putString("username", user.name).putString("passwordMd5", FileNameUtil.md5(user.name))
				.putInt("userId", user.id).commit();
	}

	/** The main screen after a stored login: its background login opens the session. */
	protected static MainActivity main(User user) throws Exception {
		storeLogin(user);
		MainActivity main = start(MainActivity.class, null);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG".equals(i.getAction())));
		return main;
	}

	/** Posts a url-encoded form with the session cookie sid (null: none); the JSON answer. The cookie set, if any, goes to setCookie[0]. */
	protected JSONObject post(String path, String sid, String[] setCookie, Object... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		if (sid != null)
			c.setRequestProperty("Cookie", sid);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (setCookie != null)
			setCookie[0] = c.getHeaderField("Set-Cookie").split(";")[0];
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Sends the open report screen: it closes on 举报成功, and the server holds the one report, sent by the user. */
	protected static void assertReported(Activity report, User by, int type, int sourceId) {
		click(report, R.id.reportSubmit);
		waitForToast("举报成功");
		assertTrue(report.isFinishing());
		assertEquals(1, StubServer.reports().size());
		Map<String, Object> r = StubServer.reports().get(0);
		assertEquals(Arrays.asList(by.id, type, sourceId), Arrays.asList(r.get("userId"), r.get("type"), r.get("sourceId")));
	}

	/** Stores the file in the photo storage as the app's uploader does; the URL it gets back. */
	protected String upload(File file) throws Exception {
		String policy = StorageSigner.createPolicy("/test/" + file.getName(), System.currentTimeMillis() / 1000 + 600, "example-bucket");
		return FileUploader.upload(policy, post("/photo/sign-upload", null, null, "policy", policy).getString("signature"),
				"example-bucket", file.getPath());
	}

	/** The bytes served at the url. */
	protected static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	// ---- screens ----

	/** Runs the main looper until the condition holds (answers arrive on real threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				if (Boolean.TRUE.equals(condition.call()))
					return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the latest dialog shows, with this text in its views. */
	protected static void waitForDialog(String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(dialog()).contains(text));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity the given one started, launched for real. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, next);
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that a main-menu entry opens. */
	protected static Activity open(Activity main, int menuItem) {
		shadowOf(main).clickMenuItem(menuItem);
		return follow(main);
	}

	/** Answers the activity's gallery request (123) with the file at path. */
	protected static void pick(Activity a, String path) {
		IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(123, request.requestCode);
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test" + path)));
		ShadowLooper.idleMainLooper();
	}

	/** Answers the activity's crop request (125): the crop is written where it asks. */
	protected static void crop(Activity a) throws Exception {
		crop(a, a);
	}

	/** Answers the crop request (125) that from made; the answer reaches to, the screen made anew meanwhile. */
	protected static void crop(Activity from, Activity to) throws Exception {
		IntentForResult crop = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(125, crop.requestCode);
		writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(to).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	/** The screen as the system makes it anew from its saved state, after dropping it while another screen was on top. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T recreate(T a) {
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(a, state);
		return (T) Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
	}

	/** A small JPEG file of that name in the app's files dir. */
	protected static File jpeg(String name) throws Exception {
		return writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name));
	}

	protected static File writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		image.setRGB(5, 5, file.getName().hashCode());
		ImageIO.write(image, "jpg", file);
		return file;
	}

	// ---- views ----

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The text of the view with that id inside v; null when there is none. */
	protected static String text(View v, int id) {
		TextView t = v == null ? null : (TextView) v.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	/** The texts that the visible text views in v show. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The text view in v that shows exactly this text; null when there is none. */
	protected static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	protected static void clickText(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The latest dialog's views. */
	protected static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The list shown in v (the first that is on screen). */
	protected static ListView shownList(View v) {
		if (v instanceof ListView && v.isShown())
			return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = shownList(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** The view the list's adapter makes for that position. */
	protected static View row(AbsListView list, int position) {
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	protected static void clickRow(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** The list's own adapter, without its header and footer. */
	protected static ListAdapter data(AbsListView list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Scrolls the last data row into view (a footer cannot be selected), once the list has been told of every row. */
	protected static void toEnd(AbsListView list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		waitFor(() -> list.getCount() == a.getCount());
		list.setSelection(data(list).getCount() - 1 + (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0));
		ShadowLooper.idleMainLooper();
	}

	/** Takes the step with the background work of the loads it starts held back, then runs that work with the main looper still: the list's rows must not change under it. */
	protected static void assertLoadChangesRowsOnMainThread(AbsListView list, Runnable step) {
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		step.run();
		ShadowPausedAsyncTask.reset();
		assertFalse("no load started", held.isEmpty());
		held.forEach(Runnable::run);
		assertEquals(((ListAdapter) list.getAdapter()).getCount(), list.getCount());
	}

	/** A touch gesture through the given points (x, y pairs): down, moves, up, 10 ms apart. */
	protected static void touch(View v, float... xy) {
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

	/** Pulls the list down from its top far past the release mark and lets go, in steps (the first may only scroll a hidden header in). */
	protected static void pull(View list) {
		touch(list, 10, 5, 10, 100, 10, 200, 10, 300, 10, 400, 10, 400);
	}
}
