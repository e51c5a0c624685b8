package com.lanvotra.bianqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanvotra.bianqu.activity.LoactionSelectActivity;
import com.lanvotra.bianqu.activity.LoadMoreActivity;
import com.lanvotra.bianqu.activity.LoadMoreGridActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.PhotoGraghActivity;
import com.lanvotra.bianqu.activity.PullAndLoadMoreActivity;
import com.lanvotra.bianqu.activity.PullToRefreshActivity;
import com.lanvotra.bianqu.activity.SchoolActivity;
import com.lanvotra.bianqu.activity.UploadPhotoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44-J49 (photo posting, upload screen, album, school and city pickers) and the samples D1-D4. */
public class PhotoSchoolJobsTest extends AppTest {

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
	public void gallery() {
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
	}

	@Test
	public void postPhotoReachesTheFeedOfANearbyUser() throws Exception {
		JSONObject bob = register("bob");
		login(register("amy"));
		Activity add = open(R.id.action_add_photo);
		ImageView preview = add.findViewById(R.id.photoImageView);
		Object placeholder = preview.getDrawable();
		File photo = jpeg("sea.jpg");
		click(add, R.id.photoImageView);
		pick(add, photo.getPath());
		assertNotSame(placeholder, preview.getDrawable());
		click(add, R.id.photoImageView);
		pick(add, "/sdcard/anim.gif");
		AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您选择的不是有效的图片", shadowOf(invalid).getMessage());
		invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(add).clickMenuItem(R.id.action_publish);
		assertEquals("请选择照片！", ShadowToast.getTextOfLatestToast());
		click(add, R.id.photoImageView);
		pick(add, photo.getPath());
		type(add, R.id.photoEditText, "海边日落");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		JSONObject card = post("/feed/get-feeds", "x_position=100.1&y_position=20", bob.getString("sid"))
				.getJSONArray("result").getJSONObject(0);
		assertEquals("海边日落", card.getString("text"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(server.baseUrl() + card.getString("photo_url")));
	}

	@Test
	public void uploadScreenPicksPreviewsAndUploads() throws Exception {
		Field uploaded = UploadPhotoActivity.class.getDeclaredField("uploadedUrl");
		uploaded.setAccessible(true);
		uploaded.set(null, null);
		Activity up = start(UploadPhotoActivity.class, new Intent());
		click(up, R.id.uploadImage);
		assertEquals("请选择照片！", ShadowToast.getTextOfLatestToast());
		click(up, R.id.selectImage);
		pick(up, "/sdcard/clip.gif");
		assertEquals("您选择的不是有效的图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		File photo = jpeg("cat.jpg");
		click(up, R.id.selectImage);
		pick(up, photo.getPath());
		assertTrue(((ImageView) up.findViewById(R.id.imageView)).getDrawable() != null);
		click(up, R.id.uploadImage);
		waitFor(() -> uploaded.get(null) != null);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get((String) uploaded.get(null)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		com.lanvotra.bianqu.service.FileUploader.storageHost = server.baseUrl() + "/gone"; // storage refuses
		click(up, R.id.uploadImage);
		waitForToast("上传失败，可能是网络问题");
	}

	@Test
	public void albumShowsMyPhotosFullSizeDeletesAndOffersUpload() throws Exception {
		JSONObject amy = register("amy");
		addPhotos(amy, 13);
		login(amy);
		Activity album = open(R.id.action_album);
		GridView grid = ((PullToRefreshGridView) album.findViewById(R.id.photoGridView)).getRefreshableView();
		waitFor(() -> grid.getCount() == 12 && grid.getChildCount() > 0
				&& ((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ImageView full = album.findViewById(R.id.photoScanView);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertTrue(full.getDrawable() != null);
		shadowOf(album).clickMenuItem(R.id.action_photo_delete);
		clickText(ShadowDialog.getLatestDialog(), "确定");
		waitForToast("删除成功");
		assertEquals(View.GONE, full.getVisibility());
		assertEquals(11, grid.getCount());
		JSONObject left = post("/photo/get-photos", "userId=" + amy.getInt("userId") + "&count=20");
		assertEquals(12, left.getJSONArray("photos").length());
		assertEquals(12, left.getJSONArray("photos").getJSONObject(0).getInt("PhotoId"));
		shadowOf(album).clickMenuItem(R.id.action_photo_add);
		clickText(ShadowDialog.getLatestDialog(), "发布照片");
		clickText(ShadowDialog.getLatestDialog(), "相册选择");
		File photo = jpeg("dog.jpg");
		pick(album, photo.getPath());
		Intent upload = shadowOf(album).getNextStartedActivity();
		assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(101, upload.getIntExtra("uploadType", 0));
		assertEquals(photo.getPath(), upload.getStringExtra("photo"));
	}

	/** A full first page moves start to 12, so pulling up adds exactly the 13th photo. */
	@Test
	public void albumPullUpContinuesAtTwelve() throws Exception {
		JSONObject amy = register("amy");
		addPhotos(amy, 13);
		Activity album = start(PhotoGraghActivity.class, new Intent().putExtra("userId", amy.getInt("userId")));
		PullToRefreshGridView pull = album.findViewById(R.id.photoGridView);
		GridView grid = pull.getRefreshableView();
		waitFor(() -> grid.getCount() == 12);
		toEnd(grid);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
		waitFor(() -> grid.getCount() == 13);
	}

	@Test
	public void schoolEditorPicksSchoolAndYearsAndClears() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the year pickers' ranges end "now"
		Activity school = open(R.id.action_school);
		ListView rows = school.findViewById(R.id.schoolListView);
		Activity select = pickFrom(school, rows, "选择学校（高中）", 1001, "广东省", "广州市", "天河区", "华南师范大学附属中学");
		assertEquals(2, shadowOf(select).getResultIntent().getIntExtra("schoolId", 0));
		assertEquals("华南师范大学附属中学", row(rows, 1));
		rows.performItemClick(null, 2, 2);
		setYear(2015);
		rows.performItemClick(null, 3, 3);
		setYear(2018);
		assertEquals("2015", row(rows, 2));
		assertEquals("2018", row(rows, 3));
		rows.performItemClick(null, 5, 5);
		for (int i = 1; i <= 3; i++)
			assertEquals("请选择", row(rows, i));
	}

	/** A municipality (isMunicipality 1) lists its schools at once: no county step. */
	@Test
	public void highSchoolPickSkipsCountyForAMunicipality() {
		Activity select = start(LoactionSelectActivity.class, new Intent().putExtra("type", 2).putExtra("schoolType", 1));
		ListView list = select.findViewById(R.id.locationList);
		tap(list, "北京市");
		tap(list, "北京市");
		tap(list, "北京市第四中学");
		assertEquals(1001, shadowOf(select).getResultCode());
		assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("schoolId", 0));
	}

	@Test
	public void cityPickerReturnsProvinceAndCity() {
		Activity select = open(R.id.action_city);
		assertEquals("选择城市（当前）", select.getTitle());
		ListView list = select.findViewById(R.id.locationList);
		tap(list, "广东省");
		tap(list, "深圳市");
		assertTrue(select.isFinishing());
		assertEquals(1001, shadowOf(select).getResultCode());
		Intent city = shadowOf(select).getResultIntent();
		assertEquals(44, city.getIntExtra("provinceId", 0));
		assertEquals("广东省", city.getStringExtra("provinceName"));
		assertEquals(4403, city.getIntExtra("cityId", 0));
		assertEquals("深圳市", city.getStringExtra("cityName"));
	}

	@Test
	public void bachelorSchoolPickGoesFromProvinceToSchool() {
		Activity school = start(SchoolActivity.class, new Intent().putExtra("schoolType", 2));
		ListView rows = school.findViewById(R.id.schoolListView);
		Activity select = pickFrom(school, rows, "选择学校（本科）", 1002, "北京市", "清华大学");
		assertEquals(5, shadowOf(select).getResultIntent().getIntExtra("schoolId", 0));
		assertEquals("清华大学", row(rows, 1));
	}

	@Test
	public void pullToRefreshSampleAddsARowPerPull() {
		PullToRefreshActivity a = start(PullToRefreshActivity.class, null);
		PullToRefreshListView list = a.findViewById(R.id.listView);
		pullDown(list);
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("add after refresh", data(list).getItem(20));
		pullDown(list);
		waitFor(() -> data(list).getCount() == 22);
		list.performItemClick(null, 1, 1);
		assertEquals("Item 0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullAndLoadMoreSampleRefreshesAndLoadsMore() {
		PullAndLoadMoreActivity a = start(PullAndLoadMoreActivity.class, null);
		PullRefreshAndLoadMoreListView list = a.findViewById(R.id.listView);
		pullDown(list);
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("add after refresh", data(list).getItem(20));
		pullDown(list);
		waitFor(() -> data(list).getCount() == 22);
		toEnd(list);
		waitFor(() -> data(list).getCount() == 23);
		assertEquals("Load More....", data(list).getItem(22));
		toEnd(list);
		waitFor(() -> data(list).getCount() == 24);
		list.performItemClick(null, 2, 2);
		assertEquals("Item 1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreSampleAddsARowAtTheEnd() {
		LoadMoreActivity a = start(LoadMoreActivity.class, null);
		ListView list = a.findViewById(R.id.listView);
		toEnd(list);
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("Load More...........", data(list).getItem(20));
		toEnd(list);
		waitFor(() -> data(list).getCount() == 22);
	}

	@Test
	public void loadMoreGridSampleAddsTwoCellsAndHidesTheFooter() {
		LoadMoreGridActivity a = start(LoadMoreGridActivity.class, null);
		GridView grid = a.findViewById(R.id.gridView);
		toEnd(grid);
		waitFor(() -> grid.getCount() == 22);
		assertEquals("Load More...........", grid.getItemAtPosition(21));
		assertEquals(View.GONE, a.findViewById(R.id.footerView).getVisibility());
		toEnd(grid);
		waitFor(() -> grid.getCount() == 24);
	}

	// ---- helpers ----

	/** Opens a screen from MainActivity's action-bar menu. */
	private static Activity open(int menuItem) {
		Activity main = start(MainActivity.class, null);
		shadowOf(main).clickMenuItem(menuItem);
		return follow(main);
	}

	/** Row 1 of the school editor -> the picker (request 201), taps names, hands the result back. */
	private static Activity pickFrom(Activity school, ListView rows, String title, int result, String... names) {
		rows.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult request = shadowOf(school).peekNextStartedActivityForResult();
		assertEquals(201, request.requestCode);
		Activity select = follow(school);
		assertEquals(title, select.getTitle());
		for (String name : names)
			tap((ListView) select.findViewById(R.id.locationList), name);
		assertTrue(select.isFinishing());
		assertEquals(result, shadowOf(select).getResultCode());
		shadowOf(school).receiveResult(request.intent, result, shadowOf(select).getResultIntent());
		return select;
	}

	private static void tap(ListView list, String name) {
		waitFor(() -> index(list, name) >= 0);
		int i = index(list, name);
		list.performItemClick(null, i, i);
	}

	private static int index(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (name.equals(a.getItem(i)))
				return i;
		return -1;
	}

	private static String row(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(R.id.datapara)).getText().toString();
	}

	private static void setYear(int year) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Answers the activity's gallery request (123) with the given file. */
	private static void pick(Activity a, String path) {
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(123, request.requestCode);
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery.test" + path)));
		ShadowLooper.idleMainLooper();
	}

	private static File jpeg(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		image.setRGB(5, 5, name.hashCode());
		ImageIO.write(image, "jpg", file);
		return file;
	}

	private static void clickText(Dialog dialog, String text) {
		Button button = find(dialog.getWindow().getDecorView(), text);
		button.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Button find(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = find(((ViewGroup) v).getChildAt(i), text);
			if (b != null)
				return b;
		}
		return null;
	}

	private static ListAdapter data(AbsListView list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static void pullDown(View list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Scrolls the last data row into view (a footer cannot be selected). */
	private static void toEnd(AbsListView list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		list.setSelection(data(list).getCount() - 1 + (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0));
		ShadowLooper.idleMainLooper();
	}

	// ---- users and photos on the server ----

	private JSONObject register(String name) throws Exception {
		JSONObject user = post("/user/register", "userName=" + name + "&passwordMd5=pw&nickname=" + name
				+ "&x_position=100&y_position=20").getJSONObject("result");
		return user.put("name", name).put("sid", sessionCookie);
	}

	private static void login(JSONObject user) throws Exception {
		Bianqu.preferencesEditor.putString("username", user.getString("name")).putString("passwordMd5", "pw")
				.putInt("userId", user.getInt("userId")).commit();
	}

	private void addPhotos(JSONObject user, int count) throws Exception {
		for (int i = 1; i <= count; i++)
			post("/feed/add-photo", "text=p" + i + "&photoUrl=" + server.baseUrl() + "/storage/example-bucket/p" + i
					+ ".jpg&x_position=100&y_position=20", user.getString("sid"));
	}
}
