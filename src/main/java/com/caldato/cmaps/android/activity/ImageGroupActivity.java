/*
 * Lists the image groups held in CMapsGlobals.imageGroups and opens ImageBrowseActivity for the
 * group tapped, passing its image string and base URI under the keys that activity reads. onCreate
 * reads the title extra, binds the views and then fills the list, in that order because
 * initControls shows the title. The map button is wired to show the first shared map point on a
 * map but stays invisible. Two public methods start other screens: one opens a welcome college's
 * student detail after setting shared globals, the other starts a fresh copy of this list with the
 * same title.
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
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.WelcomeCollegeItem;
import com.caldato.cmaps.android.thirdpartycall.CallMaps;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.DisplayUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * 图片分组列表
 * 
 */
public class ImageGroupActivity extends Activity {

	final String TAG = this.getClass().getName();
	/**
	 * 数据列表
	 */
	protected ListView listView = null;
	protected TextView tvTitle = null;
	protected ImageView ivBack = null;
	protected TextView tvGotoMainMap = null;
	private String title = "";
	private View contentContainer = null;
	/**
	 * Stored only to be passed to the map screen; no code here changes it or isSearch.
	 */
	private int mapType = CallMaps.MapType.Map3d.ordinal();
	private boolean isSearch = false;
	private ProgressBar progress_search_start = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_group);
		// Must run before initControls, which copies title into the top bar.
		readParam();
		initControls();
		showData();
	}

	protected void initControls() {
		tvTitle = (TextView) this.findViewById(R.id.tv_topbar_middle_detail);
		listView = (ListView) this.findViewById(R.id.lv_poi_search_result);
		ivBack = (ImageView) this.findViewById(R.id.iv_topbar_left_back);
		tvGotoMainMap = (TextView) this.findViewById(R.id.tv_topbar_right_map);
		contentContainer = this.findViewById(R.id.ContentContainer);
		progress_search_start = (ProgressBar) this.findViewById(R.id.progress_search_start);
		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}
		ivBack.setOnClickListener(new BackOnClick());
		tvGotoMainMap.setOnClickListener(new GotoMainMapOnClick());
		tvGotoMainMap.setVisibility(View.INVISIBLE);
	}

	protected void readParam() {
		Intent intent = this.getIntent();// 获取已有的intent对象
		Bundle bundle = intent.getExtras();// 获取Bundle对象
		// Every start passes the title, btnShowDetailInfo_OnClick included.
		title = bundle.getString("title");// 获取Bundle里面的数据
	}

	protected void showData() {
		ObjectListAdapter sa = null;
		// The list is read from shared state, so it must be filled before this activity starts; an
		// empty or null list hides the content area.
		List<ImageGroup> list = CMapsGlobals.imageGroups;
		if (list != null && list.size() > 0) {
			contentContainer.setVisibility(View.VISIBLE);
			// Each row shows the group's name property as text, while the image properties named
			// below let the adapter load its picture.
			sa = new ObjectListAdapter(this, list, R.layout.listitem_image_group, new String[] { "name" },
					new int[] { R.id.tv_listitem_image_group_text });
			sa.setImgResId(R.id.iv_image_group_img_main);
			sa.setImgProgressBarResId(R.id.progress_image_group);
			sa.setImg100DirPropName("img100Dir");
			sa.setImgPathPropName("imageString");
			sa.setImgUrIPropName("imageURI");
			listView.setAdapter(sa);
		} else {
			contentContainer.setVisibility(View.INVISIBLE);
		}
		// Set even when the list is empty, since no rows then exist to be clicked.
		listView.setOnItemClickListener(itemClickListener);
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Row positions index the same global list the adapter was built from.
			ImageGroup obj = CMapsGlobals.imageGroups.get(position);
			if (obj == null) {
				DialogUtils.showMessage(ImageGroupActivity.this, "无图片数据！");
			} else {
				String images = obj.getImageString();
				// A group with no image text shows a message instead of opening an empty browser.
				if (DisplayUtils.isEmptyText(images)) {
					DialogUtils.showMessage(ImageGroupActivity.this, "无图片数据！");
				} else {
					Intent intent = new Intent(ImageGroupActivity.this, ImageBrowseActivity.class);
					Bundle b = new Bundle();
					// These key names must match the getString keys read in
					// ImageBrowseActivity.onCreate.
					b.putString("PoiGetImages", images);
					b.putString("poiGetImageURI", obj.getImageURI());
					intent.putExtras(b);
					ImageGroupActivity.this.startActivity(intent);
				}
			}
		}
	};

	class BackOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ImageGroupActivity.this.finish();
		}
	}

	class GotoMainMapOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			List<? extends MapPointObject> list = CMapsGlobals.mapPointObjects;
			ParamDataToMap param = new ParamDataToMap();
			if (list != null && list.size() > 0) {
				// Only the first map point is sent as the poi; with an empty list poi keeps its
				// default.
				param.poi = list.get(0);
			}
			// Uses the title shown on screen, so it matches what readParam set when a title was
			// given.
			param.title = tvTitle.getText().toString();
			param.mapType = mapType;
			param.isSearch = isSearch;
			param.markInfoClick = new MarkerInfoWindowClickComDetail();
			param.isSelected = true;
			param.poiSearchList = true;
			CallUtils.showDataToMap(param, ImageGroupActivity.this);
		}
	}

	public void showWelcomeStudentDetail(WelcomeCollegeItem wci) {
		// Globals are set before the start so the detail screen finds the selected college, no
		// student, and the WELCOME service type.
		CMapsGlobals.currentSelectedCollege = wci;
		CMapsGlobals.currentStudent = null;
		CMapsGlobals.serviceType = ServiceType.WELCOME;
		Intent intent = new Intent();
		intent.setClass(this, WelcomeStudentDetailActivity.class);
		Bundle bundle = new Bundle();
		// E.g. title "X" and college name "Y" give "X(Y)".
		bundle.putString("title", this.title + "(" + wci.getName() + ")");
		bundle.putSerializable("mapPointObject", wci);
		intent.putExtras(bundle);
		this.startActivity(intent);
		Log.v(TAG, "showWelcomeStudentDetail");
	}

	public void btnShowDetailInfo_OnClick(View view) {
		Intent intent = new Intent();
		// 启动另一个活动
		intent.setClass(this, ImageGroupActivity.class);
		intent.putExtra("title", title);
		startActivity(intent);
		Log.v(TAG, "startActivity.DetailInfo");
	}
}
