/*
 * Lists colleges for the welcome service and opens a student detail page for the one tapped.
 * onCreate reads the title, map type and search flag from the intent extras, wires the banner,
 * then starts a WelcomeCollegeListHandler query whose callback renders CMapsGlobals.colleges.
 * Selecting a college stores it in CMapsGlobals.currentSelectedCollege, clears any current student
 * and sets the service type to WELCOME. Only then does it open WelcomeStudentDetailActivity, which
 * is reached with these globals set. The hidden map button passes CMapsGlobals.mapPointObjects to
 * the map with the stored map type and search flag.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.WelcomeCollegeListHandler;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.WelcomeCollegeItem;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * 欢迎迎新之，学校列表之
 * 
 * @ClassName: WelcomeCollegeListActivity
 */
public class WelcomeCollegeListActivity extends Activity {
	final String TAG = getClass().getName();
	
	protected ListView listView = null;
	protected TextView tvTitle = null;
	protected ImageView ivBack = null;
	protected TextView tvGotoMainMap = null;

	// 配置参数
	private String title = "";

	private View contentContainer = null;
	
	/**
	 * Ordinal of the map type. readParam replaces the Map3d default, either with the "MapType"
	 * extra or with the type from CGisMapViewUtils.callMaps.
	 */
	private int mapType = CallMaps.MapType.Map3d.ordinal();

	private boolean isSearch = false;
	
	private ProgressBar progress_search_start = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_welcome_college_list);

		// 传入的参数获取
		readParam();

		// 完成相关数据初始化
		initControls();

		// 加载数据
		queryData();
	}

	/**
	 * initialize all UI controls.
	 */
	protected void initControls() {

		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		listView = (ListView) findViewById(R.id.lv_poi_search_result);

		ivBack = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tvGotoMainMap = (TextView) findViewById(R.id.tv_topbar_right_map);
		// view
		contentContainer = findViewById(R.id.ContentContainer);

		//初始化图标
		progress_search_start = (ProgressBar) findViewById(R.id.progress_search_start);
		
		// content
		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}

		ivBack.setOnClickListener(new BackOnClick());
		tvGotoMainMap.setOnClickListener(new GotoMainMapOnClick());
		// The map button gets its listener but is hidden, and an INVISIBLE view receives no taps.
		tvGotoMainMap.setVisibility(View.INVISIBLE);
	}

	// user options event for all bind listener
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped row is looked up in CMapsGlobals.colleges, the same group showData gave
			// the adapter. Position i therefore maps to college i, as long as the global is not
			// replaced between rendering and the tap.
			Group<WelcomeCollegeItem> list = CMapsGlobals.colleges;
			WelcomeCollegeItem obj = list.get(position);

			//向欢迎迎新学生详情页面跳转
			showWelcomeStudentDetail(obj);
		}
	};

	/**
	 * read params
	 */
	protected void readParam() {
		// Expects the intent to carry extras. The title may come back null, which initControls
		// tolerates by leaving the banner text unchanged.
		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();

		title = b.getString("title");
		// -1 marks a missing extra. An extra of 0 is kept, while an absent one falls back to the
		// ordinal of callMaps.getMapType2().
		mapType = b.getInt("MapType", -1);
		if (mapType < 0) {
			mapType = CGisMapViewUtils.callMaps.getMapType2().ordinal();
		}
		isSearch = b.getBoolean("isSearch", false);
	}

	/**
	 * query data
	 */
	protected void queryData() {
		WelcomeCollegeListHandler.OnResultListener listener = new WelcomeCollegeListHandler.OnResultListener() {
			@Override
			public void onResult(Object result) {
				showData();
			}
		};

		// The progress bar is passed to the handler. The result object is ignored because showData
		// reads CMapsGlobals.colleges.
		WelcomeCollegeListHandler.sendQueryData(this, progress_search_start, listener);
	}

	/**
	 * show data
	 */
	protected void showData() {
		// A null or empty group hides the whole content container instead of showing an empty
		// list. The click listener is attached in both cases.
		Group<WelcomeCollegeItem> list = CMapsGlobals.colleges;
		// 检查是否有数据
		if (list != null && list.size() > 0) {
			
			// view
			contentContainer.setVisibility(View.VISIBLE);

			int resId = R.layout.search_listitem_multiline;
			// 生成适配器的Item和动态数组对应的元素
			ObjectListAdapter sa = new ObjectListAdapter(this, list,
					resId, new String[] { "name", "campus" },
					new int[] { R.id.tv_listitem_multiline_title, R.id.tv_listitem_multiline_info });
			
			// 适配器的绑定
			listView.setAdapter(sa);
		} else {
			// view
			contentContainer.setVisibility(View.INVISIBLE);
		}

		// 为ListView添加监听器
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * show WelcomeStudentDetailActivity
	 * 
	 * @param obj
	 */
	public void showWelcomeStudentDetail(WelcomeCollegeItem obj) {
		// 记录选择的学院
		CMapsGlobals.currentSelectedCollege = obj;
		// Only one of college and student is left set. This path keeps the college and clears the
		// student, while WelcomeStudentActivity does the opposite.
		CMapsGlobals.currentStudent = null;
		CMapsGlobals.serviceType = ServiceType.WELCOME;

		Intent intent = new Intent();
		intent.setClass(WelcomeCollegeListActivity.this, WelcomeStudentDetailActivity.class);

		Bundle bundle = new Bundle();
		// The detail title appends the college name in parentheses. For example, title "Welcome"
		// and college "North" give "Welcome(North)". The college itself also travels as the
		// serializable "mapPointObject" extra.
		bundle.putString("title", title + "(" + obj.getName() + ")");
		bundle.putSerializable("mapPointObject", obj);
		intent.putExtras(bundle);

		startActivity(intent);

		com.caldato.cmaps.android.utils.Log.v(TAG, "showWelcomeStudentDetail");
	}
	
	/**
	 * Opens DetailInfoActivity with no extras. Its single View parameter fits the signature
	 * Android uses for click handlers named in a layout.
	 */
	public void btnShowDetailInfo_OnClick(View view) {
		// intent
		Intent intent = new Intent();
		intent.setClass(WelcomeCollegeListActivity.this, DetailInfoActivity.class);

		startActivity(intent);

		com.caldato.cmaps.android.utils.Log.v(TAG, "startActivity.DetailInfo");
	}

	/**
	 * 返回事件
	 * 
	 * @ClassName: BackOnClick
	 */
	class BackOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	// 跳转到到地图
	class GotoMainMapOnClick implements View.OnClickListener {
		@Override 
		public void onClick(View v) {
			List<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;

			ParamDataToMap param = new ParamDataToMap();
			if(list != null && list.size() > 0){
				// With no map points, poi stays unset and only the title, map type and flags are
				// sent.
				param.poi = list.get(0);
			}
			param.title = tvTitle.getText().toString();
			param.mapType = mapType;
			param.isSearch = isSearch;
			param.markInfoClick = new MarkerInfoWindowClickComDetail();
			param.isSelected = true;
			param.poiSearchList = true;

			CallUtils.showDataToMap(param, WelcomeCollegeListActivity.this);
		}
	}
}
