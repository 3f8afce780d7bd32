/*
 * Lists transit transfer routes for a transfer type chosen in a spinner, then opens the detail
 * page for a tapped route. The spinner is filled from CMapsGlobals.paramServiceTranTypes.
 * Selecting an entry stores it in CMapsGlobals.currentSelectTranType and starts a
 * GuideRouteDataHandler query, whose callback redraws the list from CMapsGlobals.guideRoutes.
 * Route data moves through these shared globals rather than through parameters. A tapped route
 * reaches ServiceTranDetailActivity through CMapsGlobals.currentSelectTranRoute.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.GuideRouteDataHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MyInfo;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘页面
 * @ClassName: ServiceTranActivity
 */
public class ServiceTranActivity extends Activity {
	final String TAG = getClass().getName();

	protected ListView listView = null;
	protected List<MyInfo> myInfos = new ArrayList<MyInfo>();
	protected ImageView iv_topbar_left_back = null;
	protected TextView tvTitle = null;
	protected View tv_topbar_right_map = null;
	protected Spinner sp_tran_type = null;
	protected View pProgressBar = null;
	// 适配器数据
	protected Group<Route> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_tran);

		// ui
		initControls();
		// The spinner is bound before showData so that a selection can trigger a query. The list
		// shown first comes from whatever CMapsGlobals.guideRoutes already holds, and it is
		// replaced once the query callback runs.
		initTypeData();

		// data
		showData();
	}

	/**
	 * initialize all UI controls.
	 */
	protected void initControls() {
		// content show
		listView = (ListView) findViewById(R.id.lv_tran);
		pProgressBar = findViewById(R.id.progress_search_start);

		// top banner
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		tv_topbar_right_map = findViewById(R.id.tv_topbar_right_map);

		sp_tran_type = (Spinner) findViewById(R.id.sp_tran_type);

		// bind event
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

		// The map button stays in the layout but is hidden. INVISIBLE, unlike GONE, keeps the
		// space it takes in the banner.
		tv_topbar_right_map.setVisibility(View.INVISIBLE);

		// content
		String str = getResources().getString(R.string.title_activity_service_tran);
		tvTitle.setText(str);
	}

	// 初始化换乘类型选择框
	protected void initTypeData() {
		// This local shadows the field list. It holds transfer types, not routes, and the spinner
		// position indexes straight into it.
		Group<Category> list = CMapsGlobals.paramServiceTranTypes;
		// 指定数据映射字段，及TextView的布局标识范围
		String[] from = { "name" };
		int[] to = { R.id.tv_listitem_singleline_text };

		// 生成适配器的Item和动态数组对应的元素
		int layout_id = R.layout.common_listitem_singleline;
		ObjectListAdapter sa = new ObjectListAdapter(this, list, layout_id,
				from, to);

		sa.setResVisible(R.id.iv_listitem_singleline_left_image, View.INVISIBLE); // 左侧指示
		sa.setResVisible(R.id.iv_listitem_singleline_right_image, View.INVISIBLE); // 右侧指示

		// 适配器的绑定
		sp_tran_type.setAdapter(sa);
		
		sp_tran_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//加载

				CMapsGlobals.currentSelectTranType = CMapsGlobals.paramServiceTranTypes.get(position);
				
				queryData();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Does nothing when no transfer type is selected. Otherwise it queries routes with the fixed
	 * kind "SERVICE" and the type's id as owner, and hands pProgressBar to the handler. When the
	 * handler reports a result it redraws through showData, ignoring the result object because
	 * showData reads CMapsGlobals.guideRoutes.
	 */
	protected void queryData(){
		if (CMapsGlobals.currentSelectTranType != null) {
			String ownerId = CMapsGlobals.currentSelectTranType.getId();
			
			GuideRouteDataHandler.OnResultListener listener = new GuideRouteDataHandler.OnResultListener() {
				@Override
				public void onResult(Object result) {
					showData();
				}
			};
	
			GuideRouteDataHandler.sendQueryData(this, "SERVICE", ownerId, pProgressBar, listener);
		}
	}

	/**
	 * show data
	 */
	protected void showData() {
		// The group is kept in the field so the click listener below can look up the tapped route
		// by position. With a null group, the list and its listener are left as they were.
		list = CMapsGlobals.guideRoutes;
		// 检查是否有数据
		if (list != null) {
			// 指定数据映射字段，及TextView的布局标识范围
			String[] from = { "name", "descr" };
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
					Route route = list
							.get(position);
					
					//记录选择对象
					CMapsGlobals.currentSelectTranRoute = route;
					//记录到历史
					CMapsGlobals.addHistoryServices(route.getId(), route.getName(), "", route);
					
					//进入新页面
					Intent intent = new Intent(ServiceTranActivity.this, ServiceTranDetailActivity.class);
					startActivity(intent);
				}
			});
		}
	}
}
