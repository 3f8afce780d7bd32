/*
 * Shows anniversary service points and service routes in one list, switched by a radio group, and
 * hands a chosen item to the map screen. onCreate reads the title extra, binds views, then asks
 * AnniversaryServiceDetailHandler for data; its callback points CMapsGlobals.mapPointObjects at
 * CMapsGlobals.servicePoints and lists the points. The list field holds whichever global list is
 * currently shown, and the shared item-click listener indexes it by row position. A tapped point
 * goes straight to the map and closes this screen, while a tapped route starts a detail query
 * whose result is turned into path points and markers in CMapsGlobals before the map is shown.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.AnniversaryServiceDetailHandler;
import com.caldato.cmaps.android.handler.AnniversaryServiceRouteDetailHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickAnniversaryRouteDetail;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.DirectionStep;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryServiceActivity extends Activity {
	final String TAG = getClass().getName();
	private ListView listView = null;
	private View iv_topbar_left_back = null;
	private RadioGroup rg_selector = null;
	/**
	 * The list currently bound to the ListView, set by showPointData or showLineData and read by
	 * itemClickListener, so row positions line up with its entries.
	 */
	private List<?> list = null;
	private TextView tv_topbar_middle_detail=null;
	private String title;
	private View pProgressBar = null;
	private TextView tv_topbar_right_map=null;
	/**
	 * Route whose detail query is pending; the query callback reads this field when it fires, so
	 * it uses the route tapped most recently.
	 */
	private Route currentRoute=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anniversary_service);
		
		// readParam fills title here, and it is shown below once initControls has bound the views.
		readParam();
		initControls();
		tv_topbar_middle_detail.setText(title);
		AnniversaryServiceDetailHandler.sendQueryData(this, pProgressBar,
				new AnniversaryServiceDetailHandler.OnResultListener() {
					@Override
					public void onResult(Object list) {
						// addPoints has to run before showPointData, which lists
						// CMapsGlobals.mapPointObjects; the callback's own argument is not used.
						addPoints();
						showPointData();
					}
				});
	}

	protected void readParam() {
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the starting Intent has to carry an extras
		// bundle with a "title" entry.
		title = intent.getExtras().getString("title");
	}

	/**
	 * 把服务点数据设为地图中显示的点数据
	 * */
	public void addPoints() {
		// The old list is emptied before the global is pointed at servicePoints, so anything still
		// holding the old list sees it empty afterwards.
		if (CMapsGlobals.mapPointObjects != null) {
			CMapsGlobals.mapPointObjects.clear();
		}
		CMapsGlobals.mapPointObjects = CMapsGlobals.servicePoints;
	}
	
	
	protected void initControls() {
		listView = (ListView) findViewById(R.id.lv_student);
		iv_topbar_left_back = findViewById(R.id.iv_topbar_left_back);
		rg_selector = (RadioGroup) findViewById(R.id.rg_selector);
		
		tv_topbar_middle_detail = (TextView)findViewById(R.id.tv_topbar_middle_detail);
		pProgressBar = findViewById(R.id.progress_search_start);
		tv_topbar_right_map = (TextView)findViewById(R.id.tv_topbar_right_map);
		
		// The map shortcut in the top bar is hidden on this screen; INVISIBLE keeps its space in
		// the layout.
		tv_topbar_right_map.setVisibility(View.INVISIBLE);
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));//注意,此监听仅仅适合Activity
		addSwitchOnClick();
	}

	protected void addSwitchOnClick() {
		rg_selector
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// With no button checked the group is cleared again and the list keeps its
						// current content.
						if (checkedId == RadioGroup.NO_ID) {
							group.clearCheck();
						} else {
							// Only the route-list button shows routes; any other checked id falls
							// back to the point list.
							if (checkedId == R.id.rb_service_line_list) {
								showLineData();
							} else {
								showPointData();
							}
						}
					}
				});
	}

	protected void showPointData() {
		list = CMapsGlobals.mapPointObjects;

		// A tab with no data shows no rows, not the previous tab's.
		listView.setAdapter(null);
		if (list != null && list.size() > 0) {
			ObjectListAdapter sa = new ObjectListAdapter(this, list,
					R.layout.common_listitem_singleline, new String[] { "listTitle" },
					new int[] { R.id.tv_listitem_singleline_text });
			listView.setAdapter(sa);
		}
		// The listener is attached even when no adapter is set; the click handler itself guards
		// against an empty list.
		listView.setOnItemClickListener(itemClickListener);
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (list != null && list.size() > 0) {
				// position indexes the same list the adapter was built from, so the row and the
				// object match.
				Object obj = list.get(position);
				if (obj instanceof MapPointObject) {
					MapPointObject mpo = (MapPointObject) obj;
					pointToMap(mpo);
					Log.v(TAG, "startActivity.MainActivity");
					// Points are handed to the map and this screen closes; routes keep it open
					// because their detail arrives asynchronously.
					AnniversaryServiceActivity.this.finish();
				} else if (obj instanceof Route) {
					Route route=(Route)obj;
					showRouteDetail(route);
					Log.v(TAG, "DirectionRoute");
				} else {
					Log.e(TAG, "请选择数据！");
				}
			}
		}
	};

	protected void showLineData() {
		// Routes use the two-line row, filled from their name and descr properties.
		list = CMapsGlobals.serviceRoute2s;

		listView.setAdapter(null);
		if (list != null && list.size() > 0) {
			ObjectListAdapter sa = new ObjectListAdapter(this, list,
					R.layout.common_listitem_multiline, new String[] { "name",
							"descr" }, new int[] {
							R.id.tv_listitem_multiline_title,
							R.id.tv_listitem_multiline_info });
			listView.setAdapter(sa);
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	protected void readRouteSteps(DirectionRoute routeResult) {
		// Cleared first so that a missing or empty route leaves no steps from an earlier route
		// behind.
		CMapsGlobals.routeResultSteps = null;

		if (routeResult == null || routeResult.getSteps() == null
				|| routeResult.getSteps().size() < 1) {
			return;
		}

		// The route's own steps are wrapped in a synthetic start and end entry, both carrying the
		// full route distance and endpoints, so a route with 3 steps yields 5 entries.
		List<DirectionStep> list = new ArrayList<DirectionStep>();
		{// 起点
			DirectionStep step = new DirectionStep();
			step.setText("起点");
			step.setDistance(routeResult.getDistance());
			step.setStartLocation(routeResult.getStartLocation());
			step.setEndLocation(routeResult.getEndLocation());
			step.setOtherText("全长");
			list.add(step);
		}

		for (int i = 0; i < routeResult.getSteps().size(); i++) {
			DirectionStep step = routeResult.getSteps().get(i);
			list.add(step);
		}

		{// 终点
			DirectionStep step = new DirectionStep();
			step.setText("终点："+ routeResult.getName());
			step.setDistance(routeResult.getDistance());
			step.setStartLocation(routeResult.getStartLocation());
			step.setEndLocation(routeResult.getEndLocation());
			step.setOtherText("全长");
			list.add(step);
		}

		CMapsGlobals.routeResultSteps = list;
	}

	protected boolean routeNodesToMap(DirectionRoute routeResult) {
		// The route is stored globally even when it has no path; its steps are rebuilt by
		// readRouteSteps further down.
		CMapsGlobals.routeResult = routeResult;
		CMapsGlobals.routeResultSteps = null;

		if (routeResult == null || routeResult.getPath() == null
				|| routeResult.getPath().size() < 1) {
			DialogUtils.showMessage(this,getResources().getString(R.string.msg_data_path_deatail_not_found));
			return false;
		}

		Group<? extends MapPointObject> list = new Group<MapPointObject>();
		// One Node per path point, with ids routeInAnniversary1 upward; step i names node i only
		// while steps remain, so nodes beyond the step count stay unnamed except the last.
		for (int i = 0; i < routeResult.getPath().size(); i++) {
			Node node = new Node();
			node.setId("routeInAnniversary" + (i + 1));
			((Group) list).add(node);
			node.setGeometry(routeResult.getPath().get(i));

			if (i < routeResult.getSteps().size()) {
				DirectionStep dStep = routeResult.getSteps().get(i);
				node.setName(dStep.getText());
				node.setDistance(dStep.getDistance());
			}
			// The first and last nodes are renamed after the step names are set; for a one-point
			// path both apply and the end name, the route name alone, wins.
			if(i == 0)
			{//起点
				node.setName(routeResult.getName() + "(约" + CMapsGlobals.distanceLabel(routeResult.getDistance()) + ")");
			}
			if(i== routeResult.getPath().size() -1)
			{//终点
				node.setName(routeResult.getName());
			}
		}
		CMapsGlobals.mapPath = list;
		readRouteSteps(routeResult);
		// The first path node becomes the focus point handed to the map.
		MapPointObject currentObj = list.get(0);

		String str = getResources().getString(R.string.act_route_title);
		str = String.format(str, routeResult.getName());

		ParamDataToMap param = new ParamDataToMap();
		param.poi = currentObj;
		param.title = str;
		param.isSearch = false;
		param.markInfoClick = null;
		param.isSelected = true;
		param.pathType = "pathTypeInSchool";
		// Unlike pathDataToMapData, this path is flagged to show only its start and end, and no
		// marker click listener is set.
		param.isOnlyShowStartEnd = true;
		param.searchListClassName = AnniversaryServiceActivity.class.getName();
		param.mapIsPath = true;
		CallUtils.showDataToMap(param, this);

		return true;
	}

	protected void pointToMap(MapPointObject mpo) {
		ParamDataToMap param = new ParamDataToMap();
		param.poi = mpo;
		param.title = title;
		// The map type is passed as the ordinal of the current getMapType2() value.
		param.mapType = CGisMapViewUtils.callMaps.getMapType2().ordinal();
		param.isSearch = false;
		param.markInfoClick = new MarkerInfoWindowClickComDetail();
		param.isSelected = true;
		param.searchListClassName = AnniversaryServiceActivity.class.getName();
		CallUtils.showDataToMap(param,this);
	}

	protected void showRouteDetail(Route route) {
		currentRoute = route;
		// The route id selects which detail to fetch; the progress view is handed to the handler
		// along with the callback.
		AnniversaryServiceRouteDetailHandler.sendQueryData(this,route.getId(),pProgressBar,
				new AnniversaryServiceRouteDetailHandler.OnResultListener() {
					@Override
					public void onResult(Object list) {
						// The result is cast to a group of DirectionRoute segments, each of which
						// becomes a marker in pathDataToMapData.
						pathDataToMapData(currentRoute, (Group<DirectionRoute>)list);;
					}
		});
	}
	
	
	protected void pathDataToMapData(Route routeObj,Group<DirectionRoute> routes){
		if (routes != null) {
			//地图中的所有点坐标；
			Group<? extends MapPointObject> mapPoints = new Group<MapPointObject>();
			//地图中每段线路指定的点坐标
			Group<? extends MapPointObject> mapMarks = new Group<MapPointObject>();
			int id_path = 10000;//只是地图中的显示，id无所谓
			int id=1000;		//只是地图中的显示，id无所谓
			// The id counters run across all segments: with two segments of 3 and 2 points, path
			// points get 10001 to 10005 and markers 1001, 1002, plus 1003 for the extra end
			// marker.
			for (int i = 0; i < routes.size(); i++) {
				DirectionRoute route = routes.get(i);
				List<MapPoint> paths = route.getPath();
				// A segment with a null path adds neither points nor a marker, and if it is the
				// last segment no end marker is added either.
				if (paths != null) {
					for (int j = 0; j < paths.size(); j++) {
						MapPoint p = paths.get(j);
						MapPointObject obj = new MapPointObject();
						obj.setId("" + (++id_path));
						obj.setGeometry(p);
						((Group) mapPoints).add(obj);
					}
					
					// The incoming DirectionRoute itself is renumbered and used as a marker.
					route.setId("" +(++id));
					((Group) mapMarks).add(route);
					//最后一段线路额外加一个终点mark
					if(i==routes.size()-1){
						DirectionRoute route2=new DirectionRoute();
						route2.setId("" +(++id));
						route2.setName(route.getName());
						route2.setDistance(route.getDistance());
						//终点放在最后一个点坐标上
						route2.setStartLocation(route.getEndLocation());
						route2.setEndLocation(route.getEndLocation());
						route2.setStartAddress(route.getStartAddress());
						route2.setEndAddress(route.getEndAddress());
						route2.setDuration(route.getDuration());
						route2.setPath(route.getPath());
						//step描述的是每段线路步骤
						route2.setSteps(route.getSteps());
						((Group) mapMarks).add(route2);
					}
				}
			}
			// The globals are left untouched when no marker was built, so the previous path stays
			// in CMapsGlobals.
			if (mapMarks.size() == 0) {
				DialogUtils.showMessage(this, "无线路点数据！");
				return;
			}
			CMapsGlobals.mapPath = mapPoints;
			// 路径标识使用专门的对象
			CMapsGlobals.mapPathMarkers = mapMarks;
			// 显示到地图
			String str = getResources().getString(R.string.act_route_title);
			str = String.format(str, routeObj.getName());

			ParamDataToMap param = new ParamDataToMap();
			// The first segment's marker is the focus point handed to the map.
			param.poi = mapMarks.get(0);
			param.title = str;
			param.mapType = CGisMapViewUtils.callMaps.getMapType2().ordinal();
			param.isSearch = false;
			param.markInfoClick = new MarkerInfoWindowClickAnniversaryRouteDetail();
			param.isSelected = true;
			param.pathType = "pathTypeInSchool";
			param.isOnlyShowStartEnd = false;
			param.isShowPathStartEndIcon = true;
			param.searchListClassName = AnniversaryServiceActivity.class.getName();
			param.mapIsPath = true;

			CallUtils.showDataToMap(param, this);
		}else {
			DialogUtils.showMessage(this, "无线路点数据！");
		}
	}

}
