package com.lanvotra.bianqu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.service.FileUploader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: one stub server per JVM, the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	/** The session cookie ("sid=...") the stub server set in its answer to the last post, else null. */
	protected String sessionCookie;

	@After
	public void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() throws Exception {
		server = StubServer.start(0);
		Endpoints.baseUrl = server.baseUrl();
		FileUploader.storageHost = server.baseUrl();
		java.lang.reflect.Field upload = com.lanvotra.bianqu.activity.UploadPhotoActivity.class.getDeclaredField("uploadUrl");
		upload.setAccessible(true);
		upload.set(null, server.baseUrl() + "/storage/example-bucket");
	}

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

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	/** The next activity the given one started, launched for real. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			fail("no activity started from " + from);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Posts a url-encoded form to the stub server as the session sid (a cookie; null: the last user logged in); the JSON answer. */
	protected JSONObject post(String path, String form, String sid) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		if (sid != null)
			c.setRequestProperty("Cookie", sid);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		String set = c.getHeaderField("Set-Cookie");
		sessionCookie = set == null ? null : set.split(";")[0];
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Posts a url-encoded form to the stub server as the last user logged in; the JSON answer. */
	protected JSONObject post(String path, String form) throws Exception {
		return post(path, form, null);
	}

	/** The form name1=value1&name2=value2..., its values url-encoded. */
	protected static String form(Object... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2)
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), "UTF-8"));
		return body.toString();
	}

	/** The bytes served at the url. */
	protected static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}
}
