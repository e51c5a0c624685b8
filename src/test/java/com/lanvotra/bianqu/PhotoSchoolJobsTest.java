/*
 * Exercises posting photos, the upload screen reached from the album, the album grid, the school
 * and city pickers, and four pull and load-more sample screens. Each picker or gallery step
 * follows the activity that was started; pick answers a gallery request, and receiveResult hands a
 * picker's result to the screen that asked for it. Uploaded bytes are compared with what the
 * server serves at the card's photo_url, seen through another user's feed. The school tests set
 * the shadowed clock to the real time so that year ranges can be computed from today's date.
 */
package com.lanvotra.bianqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.charon.pulltorefreshlistview.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanvotra.bianqu.activity.LoadMoreActivity;
import com.lanvotra.bianqu.activity.LoadMoreGridActivity;
import com.lanvotra.bianqu.activity.MainActivity;
import com.lanvotra.bianqu.activity.PullAndLoadMoreActivity;
import com.lanvotra.bianqu.activity.PullToRefreshActivity;
import com.lanvotra.bianqu.service.FileUploader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44-J49 (photo posting, upload screen, album, school and city pickers) and the samples D1-D4. */
public class PhotoSchoolJobsTest extends AppTest {

	// J44 (+ its checks: an invalid pick clears the chosen photo, no photo is refused)
	@Test
	public void postPhotoReachesANearbyUser() throws Exception {
		User bob = new User("bob@b.com", "乙");
		Activity add = open(main(new User("amy@b.com", "甲")), R.id.action_add_photo);
		ImageView preview = add.findViewById(R.id.photoImageView);
		// The placeholder drawable is kept so the test can tell that a valid pick replaced it.
		Object placeholder = preview.getDrawable();
		File photo = jpeg("sea.jpg");
		click(add, R.id.photoImageView);
		pick(add, photo.getPath());
		assertNotSame(placeholder, preview.getDrawable());
		click(add, R.id.photoImageView);
		// A GIF path is refused with a dialog and the chosen photo is cleared, so the publish that
		// follows is refused with a toast asking for a photo.
		pick(add, "/sdcard/anim.gif");
		AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您选择的不是有效的图片", shadowOf(invalid).getMessage());
		invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog button's handling finish before publishing.
		ShadowLooper.idleMainLooper();
		shadowOf(add).clickMenuItem(R.id.action_publish);
		assertEquals("请选择照片！", ShadowToast.getTextOfLatestToast());

		click(add, R.id.photoImageView);
		pick(add, photo.getPath());
		type(add, R.id.photoEditText, "海边日落");
		shadowOf(add).clickMenuItem(R.id.action_publish);
		waitForToast("发布成功");
		assertTrue(add.isFinishing());
		// Bob asks from near the app's position, so Amy's new photo is his newest card; its text
		// and served bytes must match what was posted.
		JSONObject card = feedOf(bob);
		assertEquals("海边日落", card.getString("text"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(server.baseUrl() + card.getString("photo_url")));
	}

	// J45 + J46 upload: the album's 发布照片 -> 相册选择 opens the upload screen, which posts the photo
	@Test
	public void uploadScreenFromAlbumPostsPhoto() throws Exception {
		User bob = new User("bob@b.com", "乙"), amy = new User("amy@b.com", "甲");
		MainActivity main = main(amy);
		File photo = jpeg("dog.jpg");
		Activity up = uploadScreen(main, photo.getPath());
		assertEquals(101, up.getIntent().getIntExtra("uploadType", 0));
		click(up, R.id.uploadImage);
		waitForToast("发布成功");
		assertTrue(up.isFinishing());
		// Opening the album afterwards must list the one uploaded photo.
		GridView grid = grid(open(main, R.id.action_album));
		waitFor(() -> grid.getCount() == 1);
		JSONObject card = feedOf(bob);
		// The card must belong to Amy, who posted it.
		assertEquals(amy.id, card.getInt("userId"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(server.baseUrl() + card.getString("photo_url")));
	}

	// J45 checks: an invalid gallery pick, a refused upload
	@Test
	public void uploadScreenErrors() throws Exception {
		Activity up = uploadScreen(main(new User("amy@b.com", "甲")), jpeg("dog.jpg").getPath());
		click(up, R.id.selectImage);
		// An invalid pick on the upload screen gives the same invalid-image dialog as the posting
		// screen.
		pick(up, "/sdcard/clip.gif");
		assertEquals("您选择的不是有效的图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		FileUploader.storageHost = server.baseUrl() + "/gone"; // the storage refuses
		click(up, R.id.uploadImage);
		waitForToast("上传失败，可能是网络问题");
		// The refused upload shows the network failure toast and leaves the screen open.
		assertFalse(up.isFinishing());
	}

	// J46: view, full size, delete; after a delete the next page starts one earlier
	@Test
	public void albumShowsDeletesAndLoadsMore() throws Exception {
		User amy = new User("amy@b.com", "甲");
		// Index 0 is unused so that ids[i] holds the id of photo p i.
		int[] ids = new int[14];
		for (int i = 1; i <= 13; i++)
			ids[i] = amy.photo("p" + i);
		Activity album = open(main(amy), R.id.action_album);
		GridView grid = grid(album);
		// The first page holds twelve of the thirteen photos. The wait also needs the first cell's
		// image to be set before that cell is tapped.
		waitFor(() -> grid.getCount() == 12 && grid.getChildCount() > 0
				&& ((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getDrawable() != null);
		// Cell 0 is the newest photo, p13; tapping it shows it full size.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ImageView full = album.findViewById(R.id.photoScanView);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertNotNull(full.getDrawable());
		View bar = album.getWindow().getDecorView();
		assertTrue(texts(bar).contains("删除") && !texts(bar).contains("添加照片")); // own album: delete instead of add
		// The delete hides the full view, switches the bar back to add, and removes one cell,
		// leaving eleven.
		shadowOf(album).clickMenuItem(R.id.action_photo_delete);
		clickText(dialog(), "确定");
		waitForToast("删除成功");
		assertEquals(View.GONE, full.getVisibility());
		assertTrue(texts(bar).contains("添加照片") && !texts(bar).contains("删除"));
		assertEquals(11, grid.getCount());
		// Twelve photos remain on the server, and the newest is now p12, so p13 was the photo
		// deleted.
		JSONArray left = amy.post("/photo/get-photos", "count", 20).getJSONArray("photos");
		assertEquals(12, left.length());
		assertEquals(ids[12], left.getJSONObject(0).getInt("PhotoId"));

		// At the end of the grid, a drag from y 300 up to y 50 asks for more. The next page starts
		// after the eleven still shown, so only p1 comes and the count reaches twelve.
		toEnd(grid);
		touch(album.findViewById(R.id.photoGridView), 50, 300, 50, 50);
		waitFor(() -> grid.getCount() == 12);
	}

	// J47 + J49 high school: county step, a municipality skips it, the year ranges, clear
	@Test
	public void highSchoolEditorRules() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the year ranges end "now"
		// The shadowed clock was just set to real time, so this year matches the year the app
		// computes.
		int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
		Activity school = open(main(new User("amy@b.com", "甲")), R.id.action_school_high);
		ListView rows = school.findViewById(R.id.schoolListView);
		// Guangdong goes through city and county to a school with id 2. Beijing is then tapped
		// twice, as province and city, before its school, id 1, which replaces the first choice.
		pickSchool(school, rows, "选择学校（高中）", 1001, 2, "广东省", "广州市", "天河区", "华南师范大学附属中学");
		pickSchool(school, rows, "选择学校（高中）", 1001, 1, "北京市", "北京市", "北京市第四中学");
		// Row 2's picker spans 1995 to three years before the current year. Row 3's picker spans
		// 1998 to the current year.
		clickRow(rows, 2);
		setYear("1995-" + (year - 3), 2015);
		clickRow(rows, 3);
		setYear("1998-" + year, 2018);
		assertEquals("2015", text(row(rows, 2), R.id.datapara));
		assertEquals("2018", text(row(rows, 3), R.id.datapara));
		// Row 5 resets the form, and the school and both years go back to 请选择.
		clickRow(rows, 5);
		for (int i = 1; i <= 3; i++)
			assertEquals("请选择", text(row(rows, i), R.id.datapara));
	}

	// J47 + J49 bachelor and master: province -> school, their own year ranges
	@Test
	public void bachelorAndMasterEditorsPickTheirSchools() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
		MainActivity main = main(new User("amy@b.com", "甲"));
		// Each case holds the menu item, the picker title, the result code, the expected schoolId
		// and the school name; these pickers go from province straight to a school.
		Object[][] cases = { { R.id.action_school_bachelor, "选择学校（本科）", 1002, 5, "清华大学" },
				{ R.id.action_school_master, "选择学校（硕士）", 1003, 8, "北京大学研究生院" } };
		for (Object[] c : cases) {
			Activity school = open(main, (Integer) c[0]);
			ListView rows = school.findViewById(R.id.schoolListView);
			pickSchool(school, rows, (String) c[1], (Integer) c[2], (Integer) c[3], "北京市", (String) c[4]);
			clickRow(rows, 2);
			// Unlike the high school, the first range here ends at the current year and the second
			// four years after it.
			setYear("1995-" + year, 2015);
			clickRow(rows, 3);
			setYear("1998-" + (year + 4), 2019);
		}
	}

	// J48
	@Test
	public void cityPickerReturnsProvinceAndCity() throws Exception {
		Activity select = open(main(new User("amy@b.com", "甲")), R.id.action_city);
		assertEquals("选择城市（当前）", select.getTitle());
		ListView list = select.findViewById(R.id.locationList);
		// Two taps, province then city, finish the picker with result code 1001 and put both ids
		// and names in the result intent.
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

	// D1
	@Test
	public void pullToRefreshSampleAddsARowPerPull() {
		PullToRefreshListView list = start(PullToRefreshActivity.class, null).findViewById(R.id.listView);
		// The sample starts with twenty rows. Each pull adds one, the first being add after
		// refresh at position 20 and the second bringing the count to 22.
		assertLoadChangesRowsOnMainThread(list, () -> pull(list));
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("add after refresh", data(list).getItem(20));
		pull(list);
		waitFor(() -> data(list).getCount() == 22);
		clickRow(list, 1);
		// Row 1 maps to Item 0, one below the row number.
		assertEquals("Item 0", ShadowToast.getTextOfLatestToast());
	}

	// D2
	@Test
	public void pullAndLoadMoreSampleRefreshesAndLoadsMore() {
		PullRefreshAndLoadMoreListView list = start(PullAndLoadMoreActivity.class, null).findViewById(R.id.listView);
		// This list both refreshes and loads more. The pull adds a row at 20, reaching the end
		// adds Load More.... at 21, and a second end brings the count to 23.
		assertLoadChangesRowsOnMainThread(list, () -> pull(list));
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("add after refresh", data(list).getItem(20));
		assertLoadChangesRowsOnMainThread(list, () -> toEnd(list));
		waitFor(() -> data(list).getCount() == 22);
		assertEquals("Load More....", data(list).getItem(21));
		toEnd(list);
		waitFor(() -> data(list).getCount() == 23);
		// Row 2 toasts Item 1, the same offset by one as in D1.
		clickRow(list, 2);
		assertEquals("Item 1", ShadowToast.getTextOfLatestToast());
	}

	// D3
	@Test
	public void loadMoreSampleAddsARowAtTheEnd() {
		ListView list = start(LoadMoreActivity.class, null).findViewById(R.id.listView);
		// Each time the end is reached, one load-more row is added after the twenty starting rows.
		assertLoadChangesRowsOnMainThread(list, () -> toEnd(list));
		waitFor(() -> data(list).getCount() == 21);
		assertEquals("Load More...........", data(list).getItem(20));
		toEnd(list);
		waitFor(() -> data(list).getCount() == 22);
	}

	// D4
	@Test
	public void loadMoreGridSampleAddsTwoCellsAndHidesTheFooter() {
		LoadMoreGridActivity a = start(LoadMoreGridActivity.class, null);
		GridView grid = a.findViewById(R.id.gridView);
		// The grid adds two cells per load, so twenty becomes twenty-two and then twenty-four, and
		// the footer is gone after a load.
		assertLoadChangesRowsOnMainThread(grid, () -> toEnd(grid));
		waitFor(() -> grid.getCount() == 22);
		assertEquals("Load More...........", grid.getItemAtPosition(21));
		assertEquals(View.GONE, a.findViewById(R.id.footerView).getVisibility());
		toEnd(grid);
		waitFor(() -> grid.getCount() == 24);
	}

	// ---- helpers ----

	/** The newest card in the user's feed (its own session, near the app's default position). */
	private static JSONObject feedOf(User user) throws Exception {
		// x 100.1 and y 20 are close to the app's position of 100, 20, so the poster's photo
		// counts as nearby; index 0 is the newest card.
		return user.post("/feed/get-feeds", "x_position", 100.1, "y_position", 20).getJSONArray("result").getJSONObject(0);
	}

	private static GridView grid(Activity album) {
		// The grid sits inside a pull-to-refresh wrapper, so the inner grid is taken from it for
		// counts and cells.
		return ((PullToRefreshGridView) album.findViewById(R.id.photoGridView)).getRefreshableView();
	}

	/** Album (main menu) -> 添加照片 -> sheet 发布照片 -> 相册选择 -> the gallery answers: the upload screen opened. */
	private static Activity uploadScreen(MainActivity main, String path) {
		Activity album = open(main, R.id.action_album);
		shadowOf(album).clickMenuItem(R.id.action_photo_add);
		clickText(dialog(), "发布照片");
		clickText(dialog(), "相册选择");
		// The gallery's answer goes to the album, which then starts the upload screen with the
		// chosen path.
		pick(album, path);
		Activity up = follow(album);
		assertEquals(path, up.getIntent().getStringExtra("photo"));
		return up;
	}

	/** School row 1 -> the picker (request 201) -> taps the names -> its result goes back; the row then shows the school. */
	private static void pickSchool(Activity school, ListView rows, String title, int result, int id, String... names) {
		// Row 1 opens the school picker.
		clickRow(rows, 1);
		Activity select = follow(school);
		assertEquals(title, select.getTitle());
		for (String name : names)
			tap((ListView) select.findViewById(R.id.locationList), name);
		assertTrue(select.isFinishing());
		assertEquals(result, shadowOf(select).getResultCode());
		assertEquals(id, shadowOf(select).getResultIntent().getIntExtra("schoolId", 0));
		// The test hands the picker's result back to the school screen; only then does row 1 show
		// the last name tapped.
		shadowOf(school).receiveResult(select.getIntent(), result, shadowOf(select).getResultIntent());
		assertEquals(names[names.length - 1], text(row(rows, 1), R.id.datapara));
	}

	/** Taps the list entry with that name once it is listed. */
	private static void tap(ListView list, String name) {
		// The picker lists its names after opening and after each tap, so the entry is polled for
		// before it is clicked.
		waitFor(() -> index(list, name) >= 0);
		clickRow(list, index(list, name));
	}

	private static int index(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		// With no adapter, or with the name absent, the result is -1, which keeps tap waiting.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (name.equals(a.getItem(i)))
				return i;
		return -1;
	}

	/** Checks the open year picker's range ("first-last year"), then sets the year. */
	private static void setYear(String range, int year) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		SimpleDateFormat y = new SimpleDateFormat("yyyy");
		assertEquals(range, y.format(picker.getDatePicker().getMinDate()) + "-" + y.format(picker.getDatePicker().getMaxDate()));
		// DatePicker months start at 0, so 5 is June; the rows show only the year.
		picker.updateDate(year, 5, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the confirm take effect before the row is read.
		ShadowLooper.idleMainLooper();
	}
}
