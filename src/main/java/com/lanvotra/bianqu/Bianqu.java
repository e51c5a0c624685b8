package com.lanvotra.bianqu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.lanvotra.bianqu.api.Endpoints;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The application: app-wide state, the HTTP client, the image cache and file helpers.
 */
public class Bianqu extends Application {

	public static Bianqu instance;
	public static Context context;
	/** The main tab screen; set by MainActivity. */
	public static Activity currentActivity;
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor preferencesEditor;
	public static int appVersion;
	/** Heap limit in KB. */
	public static double memoryFactor;
	public static VoteStore voteStore;

	private static BitmapCache bitmapCache;
	private static AsyncHttpClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
	}

	public static void initialize() {
		sharedPreferences = instance.getSharedPreferences("bianqu", Context.MODE_PRIVATE);
		preferencesEditor = sharedPreferences.edit();
		try {
			appVersion = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = 1;
		}
		memoryFactor = Runtime.getRuntime().maxMemory() / 1024;
		bitmapCache = new BitmapCache(instance, (int) (memoryFactor / 8));
		httpClient = new AsyncHttpClient();
		// Every request shares the client's one HttpContext, and the proxy-auth and user-token steps
		// read the connection back from it, so overlapping requests could take up each other's.
		// The app uses no proxy authentication or client certificates, so it drops both steps.
		AbstractHttpClient client = (AbstractHttpClient) httpClient.getHttpClient();
		client.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
		client.setUserTokenHandler(new UserTokenHandler() {
			@Override
			public Object getUserToken(HttpContext context) {
				return null;
			}
		});
		httpClient.setCookieStore(new PersistentCookieStore(instance));
		voteStore = new VoteStore();
	}

	public static void initializeEnvironment() {
		makeDirs();
	}

	private static void makeDirs() {
		String root = context.getExternalCacheDir().getAbsolutePath();
		new File(root + "/avatar/").mkdirs();
		new File(root + "/cache/").mkdirs();
		new File(root + "/image/").mkdirs();
	}

	public static void sendRequest(String path, RequestParams params, final AsyncHttpResponseHandler handler) {
		if (!handler.getUseSynchronousMode()) {
			httpClient.post(Endpoints.baseUrl + path, params, handler);
			return;
		}
		// Made on a thread without a looper (the word lists' AsyncTasks), which the async client
		// refuses: the answer is handed to it on the main thread.
		httpClient.post(Endpoints.baseUrl + path, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				handler.sendSuccessMessage(statusCode, headers, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				handler.sendFailureMessage(statusCode, headers, body, error);
			}
		});
	}

	/**
	 * Downloads into the handler's file. The cache dirs are made again first, as deleteDirectory
	 * and CacheUtil.clear remove them.
	 */
	public static void downloadFile(String url, FileAsyncHttpResponseHandler handler) {
		makeDirs();
		httpClient.get(url, handler);
	}

	/**
	 * Downloads into cacheFile and copies it to avatarFile once complete, so an existing avatar
	 * file is always whole.
	 */
	public FileAsyncHttpResponseHandler createDownloadHandler(File avatarFile, File cacheFile) {
		return new PhotoDownloadHandler(this, cacheFile, cacheFile, avatarFile);
	}

	/**
	 * Memory cache lookup only; a null key is a miss.
	 */
	public static Bitmap loadCachedBitmap(String fileName) {
		return fileName == null ? null : bitmapCache.get(fileName);
	}

	/**
	 * From the memory cache, else decoded from the avatar dir and cached; null when absent.
	 */
	public static Bitmap loadAvatarBitmap(String fileName) {
		Bitmap bitmap = loadCachedBitmap(fileName);
		if (bitmap == null && fileName != null) {
			bitmap = decodeBitmap(context.getExternalCacheDir().getAbsolutePath() + "/avatar/" + fileName);
			if (bitmap != null) {
				cacheBitmap(fileName, bitmap);
			}
		}
		return bitmap;
	}

	public static void cacheBitmap(String key, Bitmap bitmap) {
		bitmapCache.put(key, bitmap);
	}

	/**
	 * Smallest power of two (multiple of 8 above 8) keeping the decode within maxNumOfPixels; 1
	 * when unknown. minSideLength is -1 from every caller.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		if (width <= 0 || height <= 0 || maxNumOfPixels <= 0) {
			return 1;
		}
		int size = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		if (size <= 1) {
			return 1;
		}
		if (size <= 8) {
			int sample = 1;
			while (sample < size) {
				sample <<= 1;
			}
			return sample;
		}
		return (size + 7) / 8 * 8;
	}

	/**
	 * Decodes the file, sampled to the thumbnail budget; null when missing or not an image.
	 */
	public static Bitmap decodeBitmap(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, -1, (int) (300.0 * 300.0 * memoryFactor / 65536.0));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Drawable loadDrawable(String path) {
		Bitmap bitmap = decodeBitmap(path);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A fresh file path in dir; the dir is made, the file is not.
	 */
	public static String newCacheFilePath(String dir) {
		new File(dir).mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * Starts the system crop on srcPath, writing a square crop to outPath; the result comes back
	 * to activity.onActivityResult with requestCode.
	 */
	public static void cropPhoto(Activity activity, String srcPath, String outPath, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
		activity.startActivityForResult(intent, requestCode);
	}

	public static boolean copyFile(String srcPath, String dstPath) {
		File dst = new File(dstPath);
		dst.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void deleteDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		dir.delete();
	}

	public void saveLikedWord(String wordId) {
		voteStore.add("likedWords", wordId);
	}

	public void saveDislikedWord(String wordId) {
		voteStore.add("dislikedWords", wordId);
	}

	/**
	 * The user's votes on words, kept in the preferences.
	 */
	public static class VoteStore {

		public boolean hasLiked(String wordId) {
			return sharedPreferences.getStringSet("likedWords", new HashSet<String>()).contains(wordId);
		}

		public boolean hasDisliked(String wordId) {
			return sharedPreferences.getStringSet("dislikedWords", new HashSet<String>()).contains(wordId);
		}

		void add(String key, String wordId) {
			Set<String> ids = new HashSet<String>(sharedPreferences.getStringSet(key, new HashSet<String>()));
			ids.add(wordId);
			preferencesEditor.putStringSet(key, ids);
			preferencesEditor.commit();
		}
	}
}
