/*
 * Checks keyword search and a place's detail screens in Robolectric, starting from a fresh main
 * screen per test. The search helper types a term, taps search and waits for either a started
 * screen or a toast, which covers both found and not-found answers. Found places go from the
 * result list back to the main screen with deliver, where markers, the clear control and the
 * bubble leading to the detail screen are checked. The detail tests follow the detail screen to
 * phone, route, image browse, zoom and image groups, and read static CMapsGlobals values that
 * those screens set.
 */
package com.caldato.cmaps.android.activity;

import static com.caldato.cmaps.android.AppTestSupport.await;
import static com.caldato.cmaps.android.AppTestSupport.click;
import static com.caldato.cmaps.android.AppTestSupport.clickBubbleDetail;
import static com.caldato.cmaps.android.AppTestSupport.deliver;
import static com.caldato.cmaps.android.AppTestSupport.next;
import static com.caldato.cmaps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.http.HttpApiV1;
import com.caldato.cmaps.android.util.CategoryType;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Keyword search from the main screen to the results, the map and a place's detail and images.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndDetailTest {

	/**
	 * Controller of the main screen, used by deliver to hand result lists back to it.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		mainController = startMain();
		main = mainController.get();
	}

	/**
	 * Taps the search box on the main screen and returns the search screen it started.
	 */
	private PoiSearchActivity openSearch() throws Exception {
		click(main, "搜索地点");
		return next(main);
	}

	private void search(PoiSearchActivity search, String text) throws Exception {
		// Clears earlier toasts so the wait below can only be met by this search's answer.
		ShadowToast.reset();
		((EditText) search.findViewById(R.id.edittext_searchbox_search_input)).setText(text);
		click(search, "搜索");
		// A search answers either by starting the result list or by a toast, so the wait ends on
		// whichever comes first.
		await(() -> shadowOf(search).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void aSearchReachesTheListThenTheMapAndTheBubbleOpensTheDetail() throws Exception {
		PoiSearchActivity search = openSearch();
		search(search, "食堂");
		PoiSearchListActivity results = next(search);
		ListView list = (ListView) results.findViewById(R.id.lv_poi_search_result);
		// The term matches 2 places; the first row shows its name and campus.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("第一食堂", ((TextView) row.findViewById(R.id.tv_listitem_multiline_title)).getText().toString());
		assertEquals("本部", ((TextView) row.findViewById(R.id.tv_listitem_multiline_info)).getText().toString());

		shadowOf(list).performItemClick(0);
		deliver(mainController, results);
		MapView map = (MapView) main.findViewById(R.id.mapview);
		// Both results reach the map as 2 markers, the clear control shows, and the main search
		// box keeps the term.
		assertEquals(2, map.getItemizedOverlays().get(0).size());
		assertEquals(View.VISIBLE, main.findViewById(R.id.map_clear).getVisibility());
		assertEquals("食堂", ((TextView) main.findViewById(R.id.tv_searchbox_search_input)).getText().toString());

		clickBubbleDetail(main);
		DetailInfoActivity detail = next(main);
		assertEquals("第一食堂", ((TextView) detail.findViewById(R.id.tvItemTitle)).getText().toString());

		// With results on the map, the list entry reopens the result list.
		click(main, "列表");
		assertEquals(PoiSearchListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Clearing removes every marker and brings the search box back.
		main.findViewById(R.id.map_clear).performClick();
		assertEquals(0, map.getItemizedOverlays().get(0).size());
		assertEquals(View.VISIBLE, main.findViewById(R.id.searchbox).getVisibility());
	}

	@Test
	public void theOlderSearchScreenReachesTheResultsToo() throws Exception {
		CopyOfPoiSearchActivity copy = Robolectric.buildActivity(CopyOfPoiSearchActivity.class).setup().get();
		((EditText) copy.findViewById(R.id.edittext_searchbox_search_input)).setText("食堂");
		// The older search screen sends the term through the same search and starts the same
		// result list.
		click(copy, "搜索");
		await(() -> shadowOf(copy).peekNextStartedActivity() != null);
		assertEquals(PoiSearchListActivity.class.getName(), shadowOf(copy).getNextStartedActivity().getComponent().getClassName());
		// The results are stored in the global point list, 2 for this term, which the list screen
		// then reads.
		assertEquals(2, CMapsGlobals.mapPointObjects.size());
	}

	@Test
	public void anEmptySearchAndASearchWithNoMatchSaySo() throws Exception {
		PoiSearchActivity search = openSearch();
		// A term of one space gets the same message as a missing term.
		search(search, " ");
		assertEquals(main.getString(R.string.msg_undefine_search_text), ShadowToast.getTextOfLatestToast());
		search(search, "不存在的地方");
		assertEquals("没有找到与“不存在的地方”相关的结果", ShadowToast.getTextOfLatestToast());
		// Neither a blank nor an unmatched term starts a screen or adds to search history.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertTrue(CMapsGlobals.historyPoiSearchs.isEmpty());
	}

	@Test
	public void historyRemembersASearchSearchesAgainOnATapAndDeletes() throws Exception {
		PoiSearchActivity search = openSearch();
		search(search, "体育");
		// Takes the started result list so it does not count as a start made by later steps.
		shadowOf(search).getNextStartedActivity();
		assertEquals("体育", CMapsGlobals.historyPoiSearchs.get(0).getTitle());
		// back on the same screen, the term is already listed
		assertEquals(1, ((ListView) search.findViewById(R.id.lv_poi_search_history)).getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ContentContainer).getVisibility());

		// A second search screen reads the kept term from the static history.
		PoiSearchActivity again = openSearch();
		ListView history = (ListView) again.findViewById(R.id.lv_poi_search_history);
		assertEquals(View.VISIBLE, again.findViewById(R.id.ContentContainer).getVisibility());
		// A tap on the kept term fills the input and searches again, starting the result list.
		shadowOf(history).performItemClick(0);
		await(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(PoiSearchListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("体育", ((EditText) again.findViewById(R.id.edittext_searchbox_search_input)).getText().toString());

		// The delete control removes the term from both the static history and the adapter,
		// leaving 0 rows.
		history.getAdapter().getView(0, null, history).findViewById(R.id.tv_history_search_delete).performClick();
		assertTrue(CMapsGlobals.historyPoiSearchs.isEmpty());
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void aPlacesDetailShowsItsFieldsAndItsImagesOpenInTheBrowserAndTheZoomScreen() throws Exception {
		PoiSearchActivity search = openSearch();
		search(search, "第一食堂");
		PoiSearchListActivity results = next(search);
		shadowOf((ListView) results.findViewById(R.id.lv_poi_search_result)).performItemClick(0);
		deliver(mainController, results);
		clickBubbleDetail(main);
		DetailInfoActivity detail = next(main);
		assertEquals("地址：中心广场西", ((TextView) detail.findViewById(R.id.tvAddress)).getText().toString());
		assertEquals("电话：025-00000001", ((TextView) detail.findViewById(R.id.tvTel)).getText().toString());
		assertEquals("本部", ((TextView) detail.findViewById(R.id.tvCampus)).getText().toString());
		assertEquals("学生食堂，三层。", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
		// The phone row starts an intent whose data is a tel: URI of the shown number.
		detail.findViewById(R.id.rl_call_tel).performClick();
		assertEquals("tel:025-00000001", shadowOf(detail).getNextStartedActivity().getData().toString());
		// The route row opens route search with this place as the end, setting the end text and
		// the global end point, whose X is its longitude 118.7605.
		detail.findViewById(R.id.rl_goto_route).performClick();
		RouteSearchActivity route = next(detail);
		assertEquals("第一食堂", ((EditText) route.findViewById(R.id.edt_navsearch_end)).getText().toString());
		assertEquals(118.7605, CMapsGlobals.wayEndPoint.getX(), 1e-9);

		// The image row opens the browser, whose gallery holds the place's 2 images.
		detail.findViewById(R.id.rl_images).performClick();
		ImageBrowseActivity browse = next(detail);
		assertEquals(2, ((Gallery) browse.findViewById(R.id.gallery)).getCount());
		// a tap on the shown image opens the zoom screen, once the image has come
		await(() -> {
			// Every poll of the wait sends a fresh down and up at (100, 100), 50 ms apart, so the
			// tap is repeated until the image has loaded and the tap starts the zoom screen.
			long t = SystemClock.uptimeMillis();
			browse.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			browse.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
			return shadowOf(browse).peekNextStartedActivity() != null;
		});
		ImageZoomInOutActivity zoom = next(browse);
		ImageView image = (ImageView) zoom.findViewById(R.id.imageView);
		// The zoom screen shows the bitmap held in the global currentBmp.
		assertEquals(CMapsGlobals.currentBmp, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
		zoom.findViewById(R.id.zoom_in).performClick();
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		// One zoom-in press leaves the image matrix at an x scale of 1.25.
		assertEquals(1.25f, m[Matrix.MSCALE_X], 1e-6);
	}

	@Test
	public void theSampleDetailListShowsItsRows() {
		// The sample detail screen fills its list from built-in rows: 6 of them, the first with a
		// fixed title.
		DetailListActivity sample = Robolectric.buildActivity(DetailListActivity.class).setup().get();
		ListView list = (ListView) sample.findViewById(R.id.bus_preferences_listview);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("详细列表1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvItemTitle)).getText().toString());
	}

	@Test
	public void aHistoricSitesImagesComeInGroups() throws Exception {
		// The category type is set first, since with this type the image row opens image groups
		// instead of the browser.
		CMapsGlobals.categoryType = CategoryType.HISTORICALSCENERY;
		// Searches through HttpApiV1 directly and stores the places globally, as the search
		// screens do, so the detail screen can be built straight from the first one.
		CMapsGlobals.mapPointObjects = new HttpApiV1(CMapsGlobals.DOMAIN, CMapsGlobals.MAP_API_PATH, null, false).search("老校门", "utf-8");
		Intent intent = new Intent(main, DetailInfoActivity.class).putExtra("mapPointObject", CMapsGlobals.mapPointObjects.get(0));
		DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
		detail.findViewById(R.id.rl_images).performClick();
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ImageGroupActivity groups = next(detail);
		ListView list = (ListView) groups.findViewById(R.id.lv_poi_search_result);
		// The site has 3 image groups; the first opens a browser with 2 images.
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		ImageBrowseActivity browse = next(groups);
		assertEquals(2, ((Gallery) browse.findViewById(R.id.gallery)).getCount());

		// The handler is called directly with a null view; it opens another group screen carrying
		// the same top-bar title as this one.
		groups.btnShowDetailInfo_OnClick(null);
		ImageGroupActivity more = next(groups);
		String title = ((TextView) groups.findViewById(R.id.tv_topbar_middle_detail)).getText().toString();
		assertEquals(title, ((TextView) more.findViewById(R.id.tv_topbar_middle_detail)).getText().toString());
	}
}
