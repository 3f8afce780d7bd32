/*
 * Shows the stops of the route held in CMapsGlobals.currentSelectTranRoute and sends them to the
 * map as a path. Tapping a stop remembers it in currentObj and fires the banner map button
 * programmatically. Both paths therefore end in GotoMainMapOnClick. It publishes the node list as
 * CMapsGlobals.mapPath and opens the map with the chosen stop, or the first one, as the point.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.List;

/**
 * 公交换乘详情
 * @ClassName: ServiceTranDetailActivity
 */
public class ServiceTranDetailActivity extends Activity {
	final String TAG = getClass().getName();

	protected ListView listView = null;
	protected ImageView iv_topbar_left_back = null;
	protected TextView tvTitle = null;
	protected View tv_topbar_right_map = null;
	// 适配器数据
	protected List<Node> list = null;
	
	/**
	 * Point handed to the map. It is set by a list tap, or defaults to the first node when the map
	 * button is pressed with nothing tapped.
	 */
	private MapPointObject currentObj = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_tran_detail);

		// ui
		initControls();

		// data
		showData();
	}

	/**
	 * initialize all UI controls.
	 */
	protected void initControls() {
		// content show
		listView = (ListView) findViewById(R.id.lv_tran_detail);

		// top banner
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		tv_topbar_right_map = findViewById(R.id.tv_topbar_right_map);

		// bind event
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

		String str = getResources().getString(R.string.title_activity_service_tran_detail);
		tvTitle.setText(str);

		tv_topbar_right_map.setOnClickListener(new GotoMainMapOnClick());
	}
	
	/**
	 * show data
	 */
	protected void showData() {
		Route route = CMapsGlobals.currentSelectTranRoute;
		if (route != null) {
			// The node list is kept in the field because both the item listener and the map button
			// read it. With no route or no nodes, the list stays empty and the map button does
			// nothing.
			list = route.getNodes();
			
			// 检查是否有数据
			if (list != null) {
				// 指定数据映射字段，及TextView的布局标识范围
				String[] from = { "name", "introduction" };
				int[] to = { R.id.tv_listitem_multiline_title,
						R.id.tv_listitem_multiline_info };

				// 生成适配器的Item和动态数组对应的元素
				int layout_id = R.layout.common_listitem_multiline;
				ObjectListAdapter sa = new ObjectListAdapter(this, list,
						layout_id, from, to);

				// 适配器的绑定
				listView.setAdapter(sa);

				// 为ListView添加监听器
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						currentObj = list
								.get(position);
						// Clicking the banner button through performClick reuses
						// GotoMainMapOnClick, so a tap on a stop and a tap on the map button open
						// the map the same way.
						tv_topbar_right_map.performClick();
					}
				});
			}
		}
	}

	// 跳转到到地图
	class GotoMainMapOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// An empty or missing node list makes the button a no-op, which also guards
			// list.get(0) below.
			if (list != null && list.size() > 0) {
				if (currentObj == null) {
					currentObj = list.get(0);
				}
				
				//首页相关的数据设置
				CMapsGlobals.mapPath = list;

				ParamDataToMap param = new ParamDataToMap();
				param.poi = currentObj;
				param.title = tvTitle.getText().toString();
				param.isSearch = false;
				param.markInfoClick = null;
				param.isSelected = true;
				// Flags the request as a path request whose points are the nodes just stored in
				// CMapsGlobals.mapPath. No info-window click handler is passed.
				param.mapIsPath = true;
				
				CallUtils.showDataToMap(param, ServiceTranDetailActivity.this);
			}
		}
	}
}
