/*
 * Exercises the main screen against the local campus server, with AppTestSupport.startMain
 * building a fresh MainActivity with empty history before each test and waiting for two campus
 * areas. Tests read map state through the shared CGisMapViewUtils.callMaps and CMapsGlobals rather
 * than the views, and they call settle or await after clicks so worker threads and posted messages
 * finish before asserting. Dialogs and popups are reached through Robolectric shadows, and started
 * activities are brought up with next.
 */
package com.caldato.cmaps.android.activity;

import static com.caldato.cmaps.android.AppTestSupport.await;
import static com.caldato.cmaps.android.AppTestSupport.click;
import static com.caldato.cmaps.android.AppTestSupport.next;
import static com.caldato.cmaps.android.AppTestSupport.settle;
import static com.caldato.cmaps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.Util;
import com.mapbox.mapboxsdk.overlay.UserLocationOverlay;
import com.mapbox.mapboxsdk.views.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen from the app's start: the map, its controls, the campus switch and the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		main = startMain().get();
	}

	/**
	 * Compares x with the longitude and y with the latitude, with a tolerance of 1e-4 degrees.
	 */
	private static void assertAt(double x, double y, MapPoint p) {
		assertEquals(x, p.getX(), 1e-4);
		assertEquals(y, p.getY(), 1e-4);
	}

	@Test
	public void theMapOpensAtTheCampusCentreWithTheServersParameters() throws Exception {
		// Centre and zoom are checked right after startMain; the other server-fed globals load
		// later, hence the await below.
		assertAt(118.7620, 32.0580, CGisMapViewUtils.callMaps.getCenter());
		assertEquals(CMapsGlobals.MAP_INIT_ZOOM_LEVEL, CGisMapViewUtils.callMaps.getZoomLevel());
		assertEquals("江宁校区", CMapsGlobals.areas.get(1).getAreaName());
		// Each of these globals is filled asynchronously, so await polls until all five are set.
		await(() -> CMapsGlobals.techpointlist.size() == 2 && CMapsGlobals.paramServiceTranTypes.size() == 2 && CMapsGlobals.versionParam != null
				&& CMapsGlobals.v3dParam != null && CMapsGlobals.gpsOffset != null);
		assertEquals("1.0", CMapsGlobals.versionParam.getApkVersion());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapview).getVisibility());
	}

	@Test
	public void zoomAndTheLayerSwitchKeepTheCentre() throws Exception {
		int zoom = CGisMapViewUtils.callMaps.getZoomLevel();
		// click needs a clickable TextView showing exactly "+"; settle runs posted work before the
		// level is read.
		click(main, "+");
		settle();
		assertEquals(zoom + 1, CGisMapViewUtils.callMaps.getZoomLevel());
		// Two steps down from zoom + 1 end one level below the start, e.g. 15, 16, 15, 14.
		click(main, "-");
		settle();
		click(main, "-");
		settle();
		assertEquals(zoom - 1, CGisMapViewUtils.callMaps.getZoomLevel());

		main.findViewById(R.id.ib_map_layers).performClick();
		// The layer menu is a PopupWindow, so it is fetched as the latest popup the application
		// shadow recorded.
		PopupWindow layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(layers.isShowing());
		layers.getContentView().findViewById(R.id.layer_2d).performClick();
		// Switching to 2D hides the 3D mapview, shows aMapView and reports a zoom three levels
		// higher, e.g. 14 on the 3D map becomes 17, with the centre unchanged.
		assertEquals(CallMaps.MapType.MapNormal, CGisMapViewUtils.callMaps.getMapType2());
		assertEquals(View.GONE, main.findViewById(R.id.mapview).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.aMapView).getVisibility());
		assertEquals(zoom - 1 + 3, CGisMapViewUtils.callMaps.getZoomLevel());
		assertAt(118.7620, 32.0580, CGisMapViewUtils.callMaps.getCenter());

		// Switching back restores the 3D zoom, e.g. 17 back to 14, and keeps the centre.
		layers.getContentView().findViewById(R.id.layer_3d).performClick();
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapview).getVisibility());
		assertEquals(zoom - 1, CGisMapViewUtils.callMaps.getZoomLevel());
		assertAt(118.7620, 32.0580, CGisMapViewUtils.callMaps.getCenter());

		// a layout with no 2D map view switches there and back on the 3D map alone
		CallMaps only3d = new CallMaps(main, R.id.mapview, R.id.lv_student);
		// This second CallMaps over the same mapview is expected to report the zoom and centre the
		// shared one already set.
		only3d.setMapType2(CallMaps.MapType.MapNormal);
		only3d.setMapType2(CallMaps.MapType.Map3d);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapview).getVisibility());
		assertEquals(zoom - 1, only3d.getZoomLevel());
		assertAt(118.7620, 32.0580, only3d.getCenter());
	}

	/**
	 * Finds the overlay showing the user's position among the 3D map's overlays, or null if none
	 * is attached.
	 */
	private UserLocationOverlay myLocationLayer() {
		for (Object overlay : ((MapView) main.findViewById(R.id.mapview)).getOverlays()) {
			if (overlay instanceof UserLocationOverlay) {
				return (UserLocationOverlay) overlay;
			}
		}
		return null;
	}

	@Test
	public void myLocationTogglesFollowing() {
		ImageView location = (ImageView) main.findViewById(R.id.location_icon);
		// The first tap turns following on and shows main_icon_follow; the second turns it off and
		// restores main_icon_location, read back through the resource the drawable was created
		// from.
		location.performClick();
		assertEquals(R.drawable.main_icon_follow, shadowOf(location.getDrawable()).getCreatedFromResId());
		assertTrue(myLocationLayer().isFollowLocationEnabled());
		location.performClick();
		assertEquals(R.drawable.main_icon_location, shadowOf(location.getDrawable()).getCreatedFromResId());
		assertFalse(myLocationLayer().isFollowLocationEnabled());
	}

	@Test
	public void aNewMapVersionIsOfferedUntilCancelled() throws Exception {
		// Storing a map version older than the server's makes a newly built activity offer the
		// update; cancelling is expected to store the server's "1.0".
		Util.saveSharePersistent(main, "mapVersion", "0.9");
		// The check is triggered by building a fresh activity after the preference changed.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(again.getString(R.string.msg_map_version_change_title), shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("1.0", Util.getSharePersistent(main, "mapVersion"));
	}

	@Test
	public void aCampusPickedRecentresTheMap() throws Exception {
		main.findViewById(R.id.ib_regionSwitch).performClick();
		// The region switch starts RegionSwitchActivity; next builds it from the intent main
		// started.
		RegionSwitchActivity regions = next(main);
		ListView campuses = (ListView) regions.findViewById(R.id.lv_campus);
		// The tech-point list must have loaded before its tab can show rows.
		await(() -> CMapsGlobals.techpointlist.size() == 2);
		regions.findViewById(R.id.rb_techpoint).performClick();
		// getView is called on the adapter directly to read row 0 without laying out the ListView.
		assertEquals("水利展厅", ((TextView) campuses.getAdapter().getView(0, null, campuses).findViewById(R.id.tv_listitem_singleline_text)).getText().toString());
		regions.findViewById(R.id.rb_campus).performClick();
		assertEquals("本部", ((TextView) campuses.getAdapter().getView(0, null, campuses).findViewById(R.id.tv_listitem_singleline_text)).getText().toString());
		// Picking the second campus (index 1) finishes the switch screen and moves the shared map
		// centre to 118.79, 31.915.
		shadowOf(campuses).performItemClick(1);
		settle();
		assertTrue(regions.isFinishing());
		assertAt(118.7900, 31.9150, CGisMapViewUtils.callMaps.getCenter());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		// The prompt below appears only because QUIT_PROMPT is on.
		assertTrue(CMapsGlobals.QUIT_PROMPT);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("确定要退出校园地图吗?", shadowOf(prompt).getMessage().toString());
		// The negative button dismisses the prompt and leaves the activity running.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(prompt.isShowing());
		assertFalse(main.isFinishing());
		// The exit menu item must open a new prompt, a dialog instance other than the dismissed
		// one.
		shadowOf(main).clickMenuItem(R.id.menu_exit);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != prompt);
	}
}
