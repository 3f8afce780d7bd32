/*
 * Runs the main map screen. On creation it binds the views, starts the startup data queries,
 * builds the map wrapper and asks the server for version parameters, then forwards each lifecycle
 * callback to that wrapper. Other screens send results back through onNewIntent, which reads a
 * serialized ParamDataToMap extra and draws either points or a path, swapping the search box for a
 * result bar. Lists, paths, selections and version data are shared through static CMapsGlobals
 * fields, which this screen reads again when it reopens a result list. The back key and the exit
 * menu item both go to an exit flow that kills the process.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.VersionParamHandler;
import com.caldato.cmaps.android.model.AreaInfo;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.DisplayUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.utils.SystemUtils;
import com.caldato.cmaps.android.utils.Util;

public class MainActivity extends Activity {

	/**
	 * Static, so the last path type outlives this instance. showPathToMap resets it before reading
	 * the new type, and showPathList opens the in-school list only when it equals
	 * "pathTypeInSchool".
	 */
	public static String pathTypeCurrent = "pathTypeTran";

	/** 日志标识 */
	final String TAG = getClass().getName();

	/**
	 * searchbox and searchboxlist are shown one at a time: showDataToMap hides this one and shows
	 * the list bar, and the clear button reverses that.
	 */
	private View searchbox = null;
	private View searchboxlist = null;

	protected TextView tv_searchbox_list = null;
	/** 输入搜索关键字的框(即有一个输入法的那个框) */
	private TextView tv_searchbox_search_input = null;
	/**
	 * Title of the current result set, set by showDataToMap and passed on as "title" to the list
	 * screens.
	 */
	public String title = "";

	/** 选择当前所在的区域(学校) */
	protected ImageButton ib_regionSwitch = null;

	/** 地图显示的层(图层的符号) */
	private ImageButton ib_map_layers = null;

	/**
	 * Created in initMap and also published as CGisMapViewUtils.callMaps, so other code reaches
	 * the same instance. Each lifecycle override below forwards to it.
	 */
	private CallMaps callMaps = null;

	private RadioGroup layer_selector = null;
	protected RadioButton layer_satellite = null;
	protected RadioButton layer_2d = null;
	protected RadioButton layer_3d = null;

	/** 清除按钮 */
	private ImageButton map_clear = null;
	private ImageView location_icon = null;

	/** 是否为搜索结果 */
	private boolean isSearch = false;

	/** 是否跟随 */
	private boolean isFollow = false;

	/**
	 * Fully qualified activity class name taken from the result parameters. When it is non-empty,
	 * it decides which screen showSearchList opens, ahead of the path or point lists.
	 */
	protected String searchListClassName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and swallowed, so the steps after the failing one
		// are skipped.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);

			// Views must be bound first, because addShowMapLayer, called inside, attaches a
			// listener to ib_map_layers.
			initControls();

			initData();

			initMap(savedInstanceState);

			// The query runs through VersionParamHandler, and its callback is what raises the
			// update dialogs.
			getVersionParam();

			//read history
			CMapsGlobals.readHistoryAll();
			
		} catch (Exception e) {
			Log.e(TAG, "onCreate", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		callMaps.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		callMaps.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		callMaps.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		callMaps.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isExist = false;
		int id = item.getItemId();
		// The exit item is reported as handled; other items go to the default handling.
		if (id == R.id.menu_exit) {
			doFunction_ExitApp();
			isExist = true;
		}else{
			isExist = super.onOptionsItemSelected(item);
		}
		return isExist;
	}
	
	protected void initMap(Bundle savedInstanceState) {
		callMaps = new CallMaps(this, R.id.mapview, R.id.aMapView);
		// Published before initMap so that showDataToMap can read the current map type back
		// through this static.
		CGisMapViewUtils.callMaps = callMaps;
		callMaps.initMap(savedInstanceState);

		callMaps.setCenter(CMapsGlobals.MAP_INIT_CENTER_POINT,
				CMapsGlobals.MAP_INIT_ZOOM_LEVEL);
	}

	protected boolean isNullOrEmpty(String str) {
		// Trimming makes a string of only spaces count as empty.
		return str == null || str.trim().equals("");
	}

	public void btnZoomIn_OnClick(View v) {
		callMaps.zoomIn();
	}

	public void btnZoomOut_OnClick(View v) {
		callMaps.zoomOut();
	}

	public void btnMyLocation_OnClick(View v) {
		// Each tap flips the mode: it enables or disables following and swaps the icon to match.
		isFollow = !isFollow;
		if (isFollow) {
			// 定位我的位置
			callMaps.enableFollowLocation();
			location_icon.setImageResource(R.drawable.main_icon_follow);
		} else {
			callMaps.disableFollowLocation();
			location_icon.setImageResource(R.drawable.main_icon_location);
		}
	}

	public void btnShowSearch_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, PoiSearchActivity.class);
		startActivity(intent);
		Log.v(TAG, "startActivity.PoiSearchActivity");
	}
	
	public void btnShowSearch2_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, PoiSearchActivity.class);
		
		Bundle b = new Bundle();
		// Unlike btnShowSearch_OnClick, this passes the current text of the input box as "title"
		// to the search screen.
		b.putString("title", tv_searchbox_search_input.getText().toString());
		intent.putExtras(b);
		startActivity(intent);
		Log.v(TAG, "startActivity.PoiSearchActivity");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		default:
			break;
		}
	}

	protected void showPointToMap(Intent intent) {
		// The intent extras must be non-null and hold "paramDataToMap". The points themselves come
		// from CMapsGlobals.mapPointObjects, not from the intent.
		ParamDataToMap param = (ParamDataToMap) intent.getExtras().getSerializable("paramDataToMap");
		callMaps.showPointsMap(CMapsGlobals.mapPointObjects, param);
		
		// Without a focused poi, only the points are drawn, and centring, selection and the
		// message are skipped.
		if (param.poi != null) {
			MapPoint pt = param.poi.getGeometry();
			boolean isSelect = param.isSelected;
			//set center
			callMaps.setCenter(pt);
			if (isSelect) {
				//selected marker
				callMaps.selectMarker(param.poi);
			}
			//show message
			DialogUtils.showMessage(this, param.poi.getPopupTitle());
		}
	}
	
	protected void showPathToMap(Intent intent){
		// If no path is stored globally, nothing is drawn at all, not even the focus point.
		if(CMapsGlobals.mapPath != null){
			ParamDataToMap param = (ParamDataToMap) intent.getExtras()
					.getSerializable("paramDataToMap");
			// Reset to the default on every call, so a null pathType does not leave an earlier
			// "pathTypeInSchool" in place.
			pathTypeCurrent = "pathTypeTran";
			String strPathType = param.pathType;
			if (strPathType != null) {
				pathTypeCurrent = strPathType;
			}

			//show line
			callMaps.showPathMap(CMapsGlobals.mapPath, CMapsGlobals.mapPathMarkers, param);
			MapPointObject poi = param.poi;
			if (poi != null) {
				MapPoint pt = poi.getGeometry();
				//set center
				callMaps.setCenter(pt);

				boolean isSelect = param.isSelected;
				if (isSelect) {
					//selected marker
					callMaps.selectMarker(poi);
				}
			}
		}
	}

	protected void showDataToMap(Intent intent) {
		searchbox.setVisibility(View.GONE);
		searchboxlist.setVisibility(View.VISIBLE);
		
		// Every field below is copied from the parameter object. The title and class name are kept
		// so the list screens can be reopened later.
		ParamDataToMap param = (ParamDataToMap) intent.getExtras().getSerializable("paramDataToMap");
		title = param.title;
		tv_searchbox_search_input.setText(title);
		isSearch = param.isSearch;
		searchListClassName = param.searchListClassName;
		
		map_clear.setVisibility(View.VISIBLE);

		int mapType_i = param.mapType;
		// A negative type means "keep the current one". For example, -1 becomes the ordinal of the
		// active type, so setMapType2 reapplies it. Any index at or above values().length throws
		// ArrayIndexOutOfBoundsException.
		if (mapType_i < 0) {
			//默认地图
			mapType_i = CGisMapViewUtils.callMaps.getMapType2().ordinal();
		}

		CallMaps.MapType mapType = CallMaps.MapType.values()[mapType_i];
		callMaps.setMapType2(mapType);

		//是否是显示路线
		CMapsGlobals.mapIsPath = param.mapIsPath;
		if (CMapsGlobals.mapIsPath) {// 显示路线
			showPathToMap(intent);
		} else {// 只显示点
			showPointToMap(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Every new intent is treated as map data, so each one delivered here must carry the
		// paramDataToMap extra.
		showDataToMap(intent);
	}

	/**
	 * 初始化控件
	 */
	protected void initControls() {
		searchbox = findViewById(R.id.searchbox);
		searchboxlist = findViewById(R.id.searchboxlist);
		
		tv_searchbox_list = (TextView)findViewById(R.id.tv_searchbox_list);
		tv_searchbox_search_input = (TextView) findViewById(R.id.tv_searchbox_search_input);
		// 校区
		ib_regionSwitch = (ImageButton) findViewById(R.id.ib_regionSwitch);

		//地图类型
		ib_map_layers = (ImageButton) findViewById(R.id.ib_map_layers);

		//clear上一次查询结果
		map_clear = (ImageButton) findViewById(R.id.map_clear);

		//我的位置
		location_icon = (ImageView) findViewById(R.id.location_icon);

		addShowMapLayer();

		map_clear.setOnClickListener(map_clearOnClick);
		
		// Recorded once at startup in the shared globals.
		CMapsGlobals.appPackageName = SystemUtils.getAppPackageName(this);
	}
	
	protected void showSearchList(){
		// Order of choice: a non-empty class name wins, then the path list if a path is shown,
		// otherwise the POI list.
		if (searchListClassName != null && !"".equalsIgnoreCase(searchListClassName)){
			showSearchListClassName();
		}else{
			if(CMapsGlobals.mapIsPath){
				//显示公交路线 list
				showPathList();
			}else{
				//显示Poi list
				showPoiList();
			}
		}// end if
	}
	
	public void showSearchList_OnClick(View v) {
		showSearchList();
	}
	
	/**
	 * 显示poi list
	 */
	protected void showPoiList() {
		// Does nothing when there are no points, for example after the clear button has emptied
		// the list.
		if (CMapsGlobals.mapPointObjects != null && CMapsGlobals.mapPointObjects.size() > 0) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("title", title);
			b.putBoolean("isSearch", isSearch);
			intent.putExtras(b);
			intent.setClass(this, PoiSearchListActivity.class);
			Log.v(TAG, "startActivity.PoiSearchActivity");
			startActivity(intent);
		}
	}

	/**
	 * 显示path list
	 */
	protected void showPathList() {
		if (CMapsGlobals.mapPath != null && CMapsGlobals.mapPath.size() > 0) {
			// In-school paths open PickPoiListActivity in path-list mode. Other path types open
			// the transit detail only when a route is selected; otherwise nothing opens.
			if ("pathTypeInSchool"
					.equals(pathTypeCurrent)) {
				Intent intent = new Intent(this,
						PickPoiListActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isShowMapPathList", true);
				b.putString("title", title);
				intent.putExtras(b);
				startActivity(intent);
			} else {
				if (CMapsGlobals.currentSelectTranRoute != null) {
					Intent intent = new Intent(this,
							ServiceTranDetailActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 显示周年服务
	 */
	public void showAnniversaryService() {
		//周年服务
		String paramTitle = getResources().getString(R.string.poi_class_anniversary_service_text);
		// Recorded globally before the anniversary screen starts.
		CMapsGlobals.serviceType = ServiceType.ANNIVERSARY;
		Intent intent = new Intent(this, AnniversaryServiceActivity.class);
		Bundle b = new Bundle();
		b.putString("title", paramTitle);
		intent.putExtras(b);
		startActivity(intent);
	}

	protected void showSearchListClassName() {
		if (searchListClassName != null && !"".equals(searchListClassName)) {
			// Matched against class names. WelcomeStudentDetailActivity opens only when a college
			// or a student is selected, and unknown names open nothing.
			if (searchListClassName.equals(WelcomeStudentDetailActivity.class.getName())) {
				if (CMapsGlobals.currentSelectedCollege != null || CMapsGlobals.currentStudent != null) {
					Intent intent = new Intent(this, WelcomeStudentDetailActivity.class);
					startActivity(intent);
				}
			}else if(searchListClassName.equals(AnniversaryServiceActivity.class.getName())){
				showAnniversaryService();
			}
		}
	}

	/**
	 * 跳转到分类列表
	 * 
	 * @param v
	 */
	public void btnShowPoiClass_OnClick(View v) {
		//是PoiClass 按钮事件
		String paramTitle = "";
		// The button's content description becomes the title; a null description gives an empty
		// title.
		if (v.getContentDescription()!=null){
			paramTitle = v.getContentDescription().toString();
		}
		
		Intent intent = new Intent();
		intent.setClass(this, PoiClassMain.class);
		
		Bundle b = new Bundle();
		b.putString("title", paramTitle);
		//分类
		b.putInt("poiClassMainType", 0);
		intent.putExtras(b);
		
		Log.v(TAG, "startActivity.PoiClassMain");
		startActivity(intent);
	}

	/**
	 * 周年服务
	 * 
	 * @param v
	 */
	public void btnShowAnniversaryService_OnClick(View v) {
		String paramTitle = "";
		if (v.getContentDescription() != null) {
			paramTitle = v.getContentDescription().toString();
		}
		// Opens the same PoiClassMain screen as the category button, differing only in
		// poiClassMainType, which is 1 here and 0 there.
		Intent intent = new Intent(this, PoiClassMain.class);
		Bundle b = new Bundle();
		b.putString("title", paramTitle);
		//周年服务
		b.putInt("poiClassMainType", 1);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * 点击check按钮进入列表页
	 * 
	 * @param v
	 */
	public void btnShowCategoryList_OnClick(View v) {

		// The tag must be the exact name of a CategoryType constant, or valueOf throws
		// IllegalArgumentException. Unlike the other handlers, this one reads the content
		// description without a null check, so the view is expected to carry one.
		String paramType = (String) v.getTag();
		if (paramType != null) {
			CategoryType categoryType = CategoryType.valueOf(paramType);
			CMapsGlobals.categoryType = categoryType;
			String paramTitle = v.getContentDescription()
					.toString();

			Intent intent = new Intent(this, CategoryListActivity.class);
			Bundle b = new Bundle();
			b.putString("title", paramTitle);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到公交路径
	 * 
	 * @param v
	 */
	public void btnShowRouteSearch_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, RouteSearchActivity.class);
		Log.v(TAG, "startActivity.RouteSearchActivity");
		startActivity(intent);
	}

	/**
	 * 跳转到便民列表
	 * 
	 * @param v
	 */
	public void btnShowServiceClass_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ServiceClassMain.class);
		Log.v(TAG, "startActivity.ServiceClassMain");
		startActivity(intent);
	}

	/**
	 * 跳转到 登录信息
	 * 
	 * @param v
	 */
	public void btnShowMyInfo_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MyInfoActivity.class);
		Log.v(TAG, "startActivity.MyInfoActivity");
		startActivity(intent);
	}

	/**
	 * Only starts these queries in sequence; nothing here waits for or reads their results.
	 */
	protected void initData() {
		// 获取V3D参数
		InterfaceUtils.threadGetParamV3D();

		// 获取GPS偏移
		InterfaceUtils.threadGetGPSOffset();

		// 查询绑定的校园
		InterfaceUtils.threadGetCampus();

		// 查询科技成果列表点
		InterfaceUtils.threadQueryTechpoint();

		// 取班车类型
		InterfaceUtils.threadQueryServiceTranType();

	}

	/**
	 * 区域切换
	 */
	private void doFunction_RegionSwitch() {
		// Setting -1 makes the bounds check in regionSwitch fail until a valid area index is
		// stored again. The region screen is started with request code 80.
		CMapsGlobals.locateAreaIndex = -1;
		Intent intent = new Intent(this, RegionSwitchActivity.class);
		startActivityForResult(intent, 80);
	}

	/**
	 * 区域切换
	 * 
	 * @param v
	 */
	public void regionSwitch_OnClick(View v) {
		doFunction_RegionSwitch();
	}

	/**
	 * 显示当前区域
	 */
	protected void regionSwitch() {

		// The index must lie in 0..size-1 of the area list; otherwise the map centre stays where
		// it is.
		if (CMapsGlobals.areas != null && CMapsGlobals.locateAreaIndex >= 0
				&& CMapsGlobals.locateAreaIndex < CMapsGlobals.areas.size()) {

			// 从地区列表中获取区域
			AreaInfo af = CMapsGlobals.areas.get(CMapsGlobals.locateAreaIndex);
			MapPoint mct = new MapPoint(af.getLongitude(), af.getLatitude());
			Log.v("AreaInfo.name=" + af.getAreaName() + "(" + mct.toString() + ")");

			//设置地图中心
			callMaps.setCenter(mct);
		}
	}
	
	//图层
	private RadioGroup.OnCheckedChangeListener layer_selector_OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
	        // A checkedId of -1 arrives when the group has been cleared, so no map type is
	        // applied.
	        if (checkedId == -1) {
	            group.clearCheck();
	        }
	        
	        else if (checkedId == R.id.layer_2d) {
				callMaps.setMapType2(CallMaps.MapType.MapNormal);
			}else if(checkedId == R.id.layer_satellite){
				// Any id other than 2D or satellite, layer_3d included, falls through to the 3D
				// map.
				callMaps.setMapType2(CallMaps.MapType.MapSatellite);
			}else{
				//3D模型
				callMaps.setMapType2(CallMaps.MapType.Map3d);
			}
	    }

	};
	
	protected void addShowMapLayer(){
		LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.map_layer, null);

        // The popup is created once, and the layer button toggles it for the activity's lifetime.
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

        final ImageButton btn = ib_map_layers;
		Drawable drawable_layers = getResources().getDrawable(R.drawable.main_icon_maplayers);
		Drawable drawable_close = getResources().getDrawable(R.drawable.main_icon_close);

        // Android's PopupWindow needs a background drawable for the outside-touch and focus
        // settings to dismiss it on a tap outside.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        
        layer_selector = (RadioGroup) view.findViewById(R.id.layer_selector);
        
        layer_2d = (RadioButton)view.findViewById(R.id.layer_2d);
        layer_satellite = (RadioButton)view.findViewById(R.id.layer_satellite);
        layer_3d = (RadioButton)view.findViewById(R.id.layer_3d);
        
        // Restores the layer button's icon however the popup is closed, including by an outside
        // tap.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            public void onDismiss()
            {
                btn.setImageResource(R.drawable.main_icon_maplayers);
				btn.setBackgroundResource(R.drawable.main_button);
            }
        });
        
        //event 
        btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
    			ImageButton ib = null;
    			if (v instanceof ImageButton){
    				ib = (ImageButton)v;
    			}

                // Tapping the layer button while the popup is open closes it instead of reopening
                // it.
                if (pop.isShowing())
                {
                    pop.dismiss();
                    ib.setImageResource(R.drawable.main_icon_maplayers);
                    ib.setBackgroundResource(R.drawable.main_button);
                }
                else
                {
                	// Preselects the radio button that matches the active map type, so the popup
                	// reflects the current state; any type other than normal or satellite maps to
                	// 3D.
                	int checkId = R.id.layer_3d;
                	CallMaps.MapType mapType = callMaps.getMapType2();
                	if (mapType == CallMaps.MapType.MapNormal){
                		checkId = R.id.layer_2d;
                	}else if(mapType == CallMaps.MapType.MapSatellite){
                		checkId = R.id.layer_satellite;
                	}else{
                		checkId = R.id.layer_3d;
                	}

                	// 选中当前图层时不触发切换
                	layer_selector.setOnCheckedChangeListener(null);
                	layer_selector.check(checkId);
                	layer_selector.setOnCheckedChangeListener(layer_selector_OnCheckedChangeListener);
                	
                	pop.showAsDropDown(v);
                    ib.setImageResource(R.drawable.main_icon_close);
                    ib.setBackgroundResource(R.drawable.main_map_layerbtn);
                }
            }
        });
        // Initial attachment; the click handler detaches and reattaches it around each
        // preselection.
        layer_selector.setOnCheckedChangeListener(layer_selector_OnCheckedChangeListener);
	}
	
	private View.OnClickListener map_clearOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The shared point list is emptied in place, so showPoiList will open nothing until
			// new results arrive. title and searchListClassName are left as they are.
			if (CMapsGlobals.mapPointObjects != null) {
				CMapsGlobals.mapPointObjects.clear();
			}
			
			callMaps.clear();
			
			map_clear.setVisibility(View.GONE);
			
			searchbox.setVisibility(View.VISIBLE);
			searchboxlist.setVisibility(View.GONE);
		}

	};

	private int getNum(String vo) {
		// 提取数字
		String vnum = "";
		for (int u = 0; u < vo.length(); u++) {
			if (vo.charAt(u) >= '0' && vo.charAt(u) <= '9') {
				vnum = vnum + vo.charAt(u);
			}
		}
		return Integer.parseInt(vnum);
	}

	/**
	 * server version greater than version returns TRUE, otherwise returns FALSE
	 * 
	 * @param serverVersion
	 *            服务器版本
	 * @param locatVersion
	 *            当前版本
	 */
	private boolean compareVersion(String serverVersion, String locatVersion) {
		// Segments are compared numerically from the left. For "1.2.10" against "1.2.9": 1=1, 2=2,
		// 10>9, so the result is true. Server segments beyond the local count are ignored, so
		// "1.2.1" against "1.2" gives false, and an empty input also gives false.
		if (DisplayUtils.isEmptyText(serverVersion) || DisplayUtils.isEmptyText(locatVersion)) {
			return false;
		}

		String arrServers[] = serverVersion.split("\\.");
		String arrLocats[] = locatVersion.split("\\.");
		for (int i = 0; i < arrServers.length; i++) {
			if (i < arrLocats.length) {
				int serverNum = getNum(arrServers[i]);
				int localNum = getNum(arrLocats[i]);

				if (serverNum > localNum) {
					return true;
				} else if (serverNum < localNum) {
					return false;
				}
			}
		}

		return false;
	}

	private void doCheckApkVersion() {
		// Still null if the server reply did not set it; the callback in getVersionParam runs this
		// regardless of the result object.
		if (CMapsGlobals.versionParam == null) {
			return;
		}

		String apkVersion = SystemUtils.getAppVersionName(this);

		Log.v("LocalApkVersion=" + apkVersion + ", ServerApkVersion=" + CMapsGlobals.versionParam.apkVersion);
		// Only a strictly newer server version prompts. OK opens the download address and then
		// kills the process, while Cancel just closes the dialog.
		if (compareVersion(CMapsGlobals.versionParam.apkVersion, apkVersion)) {
			// new apk version

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.msg_apk_version_change_title);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							Uri uri = Uri.parse(CMapsGlobals.APK_DOWNLOAD_URL);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);

							dialog.dismiss();

							// 退出应用程序并结束进程
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});

			builder.setNegativeButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 不显示window
						}
					});

			Dialog dialog = builder.create();
			dialog.show();

		}
	}

	private void doCheckMapVersion() {
		if (CMapsGlobals.versionParam == null) {
			return;
		}
		
		String oldMapVersion = Util.getSharePersistent(this, "mapVersion");
		// With no stored value, the map version is taken to be "1.0".
		if (TextUtils.isEmpty(oldMapVersion)){
			oldMapVersion = "1.0";
		}
		
		//check map version
		if (!oldMapVersion.equals(CMapsGlobals.versionParam.mapVersion)) {
			// new map version

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.msg_map_version_change_title);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							//show setting
							doFunction_Setting();
						}
					});

			builder.setNegativeButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							Util.saveSharePersistent(getApplicationContext(),
									"mapVersion", CMapsGlobals.versionParam.mapVersion);
							//不显示window
						}
					});

			Dialog dialog = builder.create();
			dialog.show();

		}
	}
	
	private void doCheckVersion(){
		// The APK check runs before the map check, so both dialogs can appear together.
		doCheckApkVersion();
		doCheckMapVersion();
	}
	
	private void getVersionParam(){
		VersionParamHandler.OnResultListener onResult = new VersionParamHandler.OnResultListener() {
			@Override
			public void onResult(Object obj) {
				// The result object is ignored; both checks read CMapsGlobals.versionParam
				// directly.
				doCheckVersion();
			}
		};
		VersionParamHandler.sendQueryVersion(onResult);
	}

	/**
	 * 显示设置
	 */
	private void doFunction_Setting() {
		// A null view is passed because btnShowMyInfo_OnClick never reads its argument.
		btnShowMyInfo_OnClick(null);
	}
	
	/**
	 * 退出应用程序
	 */
	private void doFunction_ExitApp() {
		// With QUIT_PROMPT on, the user confirms before the process is killed; otherwise it is
		// killed at once.
		if (CMapsGlobals.QUIT_PROMPT) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("确定要退出校园地图吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			Dialog dialog = builder.create();
			dialog.show();
		} else {
			//不提示，直接退出app
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Back never finishes the activity the normal way. It always enters the exit flow and
		// returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doFunction_ExitApp();
			isKeyDown = true;
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}
	
	
	/**
	 * 返回
	 * @param v
	 */
	public void btnBack_OnClick(View v){
		//显示结果列表
		showSearchList();
	}
	
	

}
