/*
 * Lists map points or route steps and lets the user pick a map point, which is returned to the
 * caller. onCreate reads the intent extras first and then binds the views. It then either shows
 * the route steps already held in CMapsGlobals.routeResultSteps, or runs a search through
 * SearchHandler whose callback shows CMapsGlobals.mapPointObjects. Tapping a row sends the chosen
 * point back through setResult, using the result code the caller supplied, and closes the screen.
 * The lists themselves travel through these shared globals, not through the intent.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.SearchHandler;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.MapsType;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * POI列表 当点击LISTITEM 的进行路径选择
 */
public class PickPoiListActivity extends Activity {
	final String TAG = getClass().getName();

	// 点取的类型 起点-1 终点-2
	public static final String PARAM_PICK_KIND = "PICK_KIND";
	/**
	 * These are the values for PARAM_PICK_KIND: "1" marks a start point pick and "2" an end point
	 * pick.
	 */
	public static final String PICK_KIND_START = "1";
	public static final String PICK_KIND_END = "2";

	// 选取结果传递给activity的参数
	public static final String PARAM_RESULT_CODE = "pickResultCode";

	// 地图缩放级别
	public static final String PARAM_ZOOM_LEVEL = "ZOOM_LEVEL";
	// 地图搜索文本
	public static final String PARAM_SEARCH_TEXT = "SEARCH_TEXT";

	protected ListView listView = null;
	protected TextView tvTitle = null;
	protected ImageView ivBack = null;
	protected TextView tvGotoMainMap = null;

	private String title = "";
	private View contentContainer = null;

	/*
	 * 地图类型。 2d/3d地图。
	 */
	private int mapType = CallMaps.MapType.Map3d.ordinal();

	/*
	 * 搜索标记
	 */
	private boolean isSearch = false;

	/*
	 * 进度条
	 */
	private View progressBar = null;

	// 搜索内容
	private String searchText = "";

	// 路径搜索 转向List显示
	private boolean isShowMapPathList = false;
	
	// 选取结果 传递给activity的代码
	protected int resultCode = CMapsConsts.RESULT_CODE_UNDEFINE;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_poi_list);

		// readParam must run before initControls, because initControls writes the title read from
		// the extras into the top bar.
		this.readParam();
		this.initControls();

		// The "isShowMapPathList" extra selects the route step list; otherwise the text passed
		// under SEARCH_TEXT is searched.
		if (isShowMapPathList) {
			showMapPathList();
		} else {
			this.doSearch(searchText);
		}

	}
	

	protected void initControls() {
		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		listView = (ListView) findViewById(R.id.lv_poi_search_result);
		ivBack = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tvGotoMainMap = (TextView) findViewById(R.id.tv_topbar_right_map);
		tvGotoMainMap.setVisibility(View.INVISIBLE);

		contentContainer = findViewById(R.id.ContentContainer);

		progressBar = findViewById(R.id.progress_search_start);

		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}
		ivBack.setOnClickListener(new BackOnClick());
		tvGotoMainMap.setOnClickListener(new GotoMainMapOnClick());
	}

	protected void readParam() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// 页面标题
		title = bundle.getString("title");

		// 地图显示 模式，2d/3d
		mapType = bundle.getInt("MapType", -1);
		// A missing "MapType" extra yields -1, so mapType falls back to the current type from
		// CGisMapViewUtils.callMaps, stored as its ordinal.
		if (mapType < 0) {
			mapType = CGisMapViewUtils.callMaps.getMapType2().ordinal();
		}

		// 搜索模式
		isSearch = bundle.getBoolean("isSearch", false);

		// Reads the caller-chosen code that is later passed to setResult; without the extra it
		// stays RESULT_CODE_UNDEFINE.
		resultCode = bundle.getInt(PARAM_RESULT_CODE, CMapsConsts.RESULT_CODE_UNDEFINE);

		// 地图搜索文本
		searchText = bundle.getString(PARAM_SEARCH_TEXT);
		
		// 路径信息
		isShowMapPathList = bundle.getBoolean("isShowMapPathList", false);
	}

	protected void doSearch(String searchName) {
		// Blank text, whether null, empty or whitespace only, skips the search and shows the
		// msg_undefine_search_text message instead.
		if (searchName != null && !searchName.trim().equals("")) {
			// 地图搜索
			SearchHandler.doSearch(searchName, this, progressBar,
					new SearchHandler.OnResultListener() {

						@Override
						public void onShowSearchList(
								Group<? extends MapPointObject> poiObjects) {
							// showData reads the results from CMapsGlobals.mapPointObjects, the
							// same shared list that the item click indexes.
							showData();
						}

						@Override
						public void onShowOverlayPoiList(
								Group<? extends MapPointObject> poiObjects) {
						}
					});
		} else {
			String message = this
					.getResources()
					.getString(R.string.msg_undefine_search_text);
			DialogUtils.showMessage(this, message);
		}
	}

	protected void showData() {
		List<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
		// Distances are computed on the shared list first, so that the adapter can read the
		// DistanceLabel property.
		CGisMapViewUtils.calcPoiDistance(list);

		// A null or empty result makes the content container INVISIBLE; no adapter is set in that
		// case.
		if (list != null && list.size() > 0) {
			contentContainer.setVisibility(View.VISIBLE);

			// 是否搜索结果集
			int resId = R.layout.common_listitem_multiline;
			// Search results use a different row layout, but both layouts bind listTitle, listDesc
			// and DistanceLabel to the same three view ids.
			if (isSearch) {
				resId = R.layout.search_listitem_multiline;
			}
			ObjectListAdapter adapter = new ObjectListAdapter(this, list,
					resId, new String[] { "listTitle", "listDesc",
							"DistanceLabel" }, new int[] {
							R.id.tv_listitem_multiline_title,
							R.id.tv_listitem_multiline_info,
							R.id.tv_listitem_distance });

			listView.setAdapter(adapter);
		} else {
			contentContainer.setVisibility(View.INVISIBLE);
		}

		// The listener is set after either branch, so it is installed even when there are no rows
		// to tap.
		listView.setOnItemClickListener(itemClickListener);
	}

	protected void showMapPathList() {
		// Route steps come from the shared CMapsGlobals.routeResultSteps, and their rows bind the
		// text, otherText and DistanceLabel properties.
		List<? extends MapsType> list = CMapsGlobals.routeResultSteps;

		if (list != null && list.size() > 0) {
			contentContainer.setVisibility(View.VISIBLE);

			// 是否搜索结果集
			int resId = R.layout.common_listitem_multiline;
			if (isSearch) {
				resId = R.layout.search_listitem_multiline;
			}
			ObjectListAdapter adapter = new ObjectListAdapter(this, list,
					resId, new String[] { "text", "otherText", "DistanceLabel" }, new int[] {
							R.id.tv_listitem_multiline_title,
							R.id.tv_listitem_multiline_info,
							R.id.tv_listitem_distance });

			listView.setAdapter(adapter);
		} else {
			contentContainer.setVisibility(View.INVISIBLE);
		}
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position is used directly as an index into CMapsGlobals.mapPointObjects, the
			// list that showData displayed.
			Group<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
			MapPointObject obj = list.get(position);
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mapPointObject", obj);
			bundle.putString("title", title);
			// The intent goes to setResult, so it reaches the caller as result data carrying the
			// "mapPointObject" and "title" extras.
			intent.putExtras(bundle);
			intent.setClass(PickPoiListActivity.this,
					RouteSearchActivity.class);

			// The caller's onActivityResult receives resultCode as its result code, which tells it
			// which pick this was.
			PickPoiListActivity.this.setResult(resultCode, intent);
			PickPoiListActivity.this.finish();
		}
	};

	class BackOnClick implements View.OnClickListener {
		public void onClick(View v) {
			PickPoiListActivity.this.finish();
		}
	}

	class GotoMainMapOnClick implements View.OnClickListener {
		public void onClick(View v) {

			// 数据传递
			ParamDataToMap param = new ParamDataToMap();
			param.poi = null;
			param.title = tvTitle.getText().toString();
			param.isSearch = isSearch;
			param.markInfoClick = new MarkerInfoWindowClickComDetail();

			// 跳转
			CallUtils.showDataToMap(param, PickPoiListActivity.this);
		}

	}

	/**
	 * Is public and takes a View, the signature an onClick handler declared in a layout needs; it
	 * opens DetailInfoActivity.
	 */
	public void btnShowDetailInfo_OnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, DetailInfoActivity.class);
		this.startActivity(intent);
		Log.v(TAG, "startActivity.DetailInfo");
	}
}
