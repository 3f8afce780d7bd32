/*
 * Lists the service points or service routes of the current student's organisation, or of the
 * selected college when no student is set, and hands the tapped item to CallUtils.showDataToMap.
 * The data is fetched through WelcomeStudentDetailHandler, whose callback makes servicePoints the
 * global point list and shows it. The radio group swaps the list between those points and
 * serviceRoutes. The list field tracks the one on screen, because a tap resolves its item by
 * position in it. Routes are turned into path nodes and steps in CMapsGlobals before being passed
 * on, and the activity then finishes, except when a route has no path.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.WelcomeStudentDetailHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.listener.MarkerInfoWindowClickComDetail;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.DirectionStep;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeStudentDetailActivity extends Activity {
	final String TAG = getClass().getName();
	private ListView listView = null;
	private View iv_topbar_left_back = null;
	private RadioGroup rg_selector = null;
	/**
	 * Whatever list is bound to listView; onItemClick indexes into it, so it must change whenever
	 * the adapter does.
	 */
	private List<?> list = null;
	private TextView tv_topbar_middle_detail = null;
	private View pProgressBar = null;
	private TextView tv_topbar_right_map = null;
	private TextView txt_welcome_student_info = null;
	private String studentNo;
	private String ownerId;
	private String title;

	/**
	 * initControls must run first because the student branch writes to the hint view. Without a
	 * current student, studentNo stays null, the hint stays hidden and the selected college
	 * supplies owner and title. The callback ignores its argument and reads the globals, so the
	 * point list is shown once data arrives, whichever tab is checked.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_student_detail);

		initControls();

		studentNo = null;
		if (CMapsGlobals.currentStudent != null) {
			studentNo = CMapsGlobals.currentStudent.getStuNo();
			ownerId = CMapsGlobals.currentStudent.getOrgId();
			title = CMapsGlobals.currentStudent.getOrgName();

			String str = this.getResources().getString(
					R.string.txt_welcome_student_info_hint);
			str = String.format(str, CMapsGlobals.currentStudent.getName(),
					title);
			txt_welcome_student_info.setText(str);
			txt_welcome_student_info.setVisibility(View.VISIBLE);

		} else {
			ownerId = CMapsGlobals.currentSelectedCollege.getId();
			title = CMapsGlobals.currentSelectedCollege.getName();
		}

		tv_topbar_middle_detail.setText(title);

		WelcomeStudentDetailHandler.sendQueryData(this, ownerId, studentNo,
				pProgressBar,
				new WelcomeStudentDetailHandler.OnResultListener() {

					@Override
					public void onResult(Object list_) {
						addPoints();
						showPointData();
					}
				});
	}

	// 增加点数据
	public void addPoints() {
		// Empties the list mapPointObjects refers to, then makes it refer to the servicePoints
		// list itself rather than a copy.
		if (CMapsGlobals.mapPointObjects != null)
			CMapsGlobals.mapPointObjects.clear();
		CMapsGlobals.mapPointObjects = CMapsGlobals.servicePoints;
	}

	// 初始化控件
	protected void initControls() {
		// Finds the widgets, hides the map button and the student hint, and wires the back button
		// and the tab switch; the later methods rely on these fields being set.
		this.listView = (ListView) this.findViewById(R.id.lv_student);
		this.iv_topbar_left_back = this.findViewById(R.id.iv_topbar_left_back);
		this.rg_selector = (RadioGroup) this.findViewById(R.id.rg_selector);
		this.tv_topbar_middle_detail = (TextView) this
				.findViewById(R.id.tv_topbar_middle_detail);
		this.pProgressBar = findViewById(R.id.progress_search_start);
		this.tv_topbar_right_map = (TextView) this
				.findViewById(R.id.tv_topbar_right_map);

		this.txt_welcome_student_info = (TextView) findViewById(R.id.txt_welcome_student_info);

		this.tv_topbar_right_map.setVisibility(View.INVISIBLE);
		this.txt_welcome_student_info.setVisibility(View.GONE);
		this.iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

		this.addSwitchOnClick();
	}

	// 点击切换
	protected void addSwitchOnClick() {
		this.rg_selector
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Id -1 means nothing is checked; any id other than the line tab shows the
						// points.
						if (checkedId == -1) {
							group.clearCheck();
						} else if (checkedId == R.id.rb_welcome_student_service_line_list) {
							showLineData();
						} else {
							showPointData();
						}
					}
				});
	}

	// 显示点列表
	protected void showPointData() {
		list = CMapsGlobals.mapPointObjects;
		// A tab with no data shows no rows, not the previous tab's.
		listView.setAdapter(null);
		if (list != null) {
			if (list.size() > 0) {
				ObjectListAdapter sa = new ObjectListAdapter(this, list,
						R.layout.common_listitem_singleline, new String[] { "listTitle" },
						new int[] { R.id.tv_listitem_singleline_text });
				listView.setAdapter(sa);
			}
		}
		// Set even when no adapter is bound; onItemClick checks list for null and empty itself.
		listView.setOnItemClickListener(itemClickListener);
	}

	// 显示线列表
	protected void showLineData() {
		// Same as showPointData but over serviceRoutes, with each row labelled by the item's name
		// field.
		list = CMapsGlobals.serviceRoutes;
		listView.setAdapter(null);
		if (list != null) {
			if (list.size() > 0) {
				ObjectListAdapter sa = new ObjectListAdapter(this, list,
						R.layout.common_listitem_singleline,
						new String[] { "name" },
						new int[] { R.id.tv_listitem_singleline_text });
				listView.setAdapter(sa);
			}
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	// 列表事件
	protected OnItemClickListener itemClickListener = new OnItemClickListener() {

		// Routes and points go to the map and other types are only logged. The activity finishes
		// in each case except a route with no path, where routeNodesToMap has already shown a
		// message and the early return keeps this screen open.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (list != null && list.size() > 0) {
				Object obj = list.get(position);

				if (obj instanceof DirectionRoute) {
					DirectionRoute route = (DirectionRoute) obj;

					if (!routeNodesToMap(route))
						return;
					Log.v(TAG, "DirectionRoute");

				} else if (obj instanceof MapPointObject) {
					MapPointObject mpo = (MapPointObject) obj;
					pointToMap(mpo);
					Log.v(TAG, "startActivity.MainActivity");

				} else {
					Log.e(TAG, "请选择数据！");
				}

				finish();
			}
		}
	};

	// 获取路径步骤集合
	protected void readRouteSteps(DirectionRoute routeResult) {
		// Resets routeResultSteps, which stays null for a route with null or no steps. Otherwise
		// the route's steps are wrapped by a synthetic first and last step, both carrying the
		// total distance and the start and end locations, with the last also naming the route; 3
		// steps give a list of 5.
		CMapsGlobals.routeResultSteps = null;

		if (routeResult != null && routeResult.getSteps() != null
				&& routeResult.getSteps().size() > 0) {

			List<DirectionStep> list = new ArrayList<DirectionStep>();

			DirectionStep step = new DirectionStep();
			step.setText("起点");
			step.setDistance(routeResult.getDistance());
			step.setStartLocation(routeResult.getStartLocation());
			step.setEndLocation(routeResult.getEndLocation());
			step.setOtherText("全长");

			list.add(step);

			for (int i = 0; i < routeResult.getSteps().size(); i++) {
				DirectionStep step_ = routeResult.getSteps().get(i);
				list.add(step_);
			}

			DirectionStep step_ = new DirectionStep();
			step_.setText("终点：" + routeResult.getName());
			step_.setDistance(routeResult.getDistance());
			step_.setStartLocation(routeResult.getStartLocation());
			step_.setEndLocation(routeResult.getEndLocation());
			step_.setOtherText("全长");

			list.add(step_);

			CMapsGlobals.routeResultSteps = list;
		}
	}

	// 路径结点到地图
	protected boolean routeNodesToMap(DirectionRoute routeResult) {
		// Publishes the route to CMapsGlobals and passes its first node to the map, returning
		// true. With a null or empty path it shows a not-found message and returns false, so the
		// caller stays on this screen.
		CMapsGlobals.routeResult = routeResult;
		CMapsGlobals.routeResultSteps = null;

		if (routeResult != null && routeResult.getPath() != null
				&& routeResult.getPath().size() > 0) {
			Group<Node> list = new Group<Node>();

			// One node per path point, with ids from routeInSchool1 upward; step i names node i
			// only while i is within the steps list. The first and last names are then
			// overwritten. With 3 points and 2 steps, node 1 gets the route name and a distance
			// label, node 2 gets step 2's text and node 3 gets the route name. A one-point path
			// ends up with just the route name.
			for (int i = 0; i < routeResult.getPath().size(); i++) {
				Node node = new Node();
				node.setId("routeInSchool" + (i + 1));
				list.add(node);
				node.setGeometry(routeResult.getPath().get(i));
				if (i < routeResult.getSteps().size()) {
					DirectionStep dStep = routeResult.getSteps().get(i);
					node.setName(dStep.getText());
					node.setDistance(dStep.getDistance());
				}

				if (i == 0)
					node.setName(routeResult.getName() + "(约"
							+ CMapsGlobals.distanceLabel(routeResult.getDistance())
							+ ")");

				if (i == routeResult.getPath().size() - 1) {
					node.setName(routeResult.getName());
				}
			}

			CMapsGlobals.mapPath = (Group<? extends MapPointObject>) list;
			CMapsGlobals.mapPathMarkers = (Group<? extends MapPointObject>) list;

			// Runs after the reset above, so no earlier route's steps remain.
			this.readRouteSteps(routeResult);

			MapPointObject currentObj = list.get(0);

			String str = this.getResources().getString(R.string.act_route_title);
			str = String.format(str, routeResult.getName());

			ParamDataToMap param = new ParamDataToMap();
			param.poi = currentObj;
			param.title = str;
			param.isSearch = false;
			param.markInfoClick = null;
			param.isSelected = true;
			param.pathType = "pathTypeInSchool";
			param.isOnlyShowStartEnd = true;
			param.searchListClassName = WelcomeStudentDetailActivity.class
					.getName();
			param.mapIsPath = true;
			param.poiSearchList = false;

			CallUtils.showDataToMap(param, WelcomeStudentDetailActivity.this);

			return true;
		} else {
			DialogUtils.showMessage(WelcomeStudentDetailActivity.this,
					this.getResources().getString(
							R.string.msg_data_path_deatail_not_found));
		}

		return false;
	}

	// 点到地图
	protected void pointToMap(MapPointObject mpo) {
		// Sends one point to the map, titled with the organisation title and with a
		// MarkerInfoWindowClickComDetail for marker info taps. None of the route's path flags are
		// set.
		ParamDataToMap param = new ParamDataToMap();
		param.poi = mpo;
		param.title = this.title;
		param.isSearch = false;
		param.markInfoClick = new MarkerInfoWindowClickComDetail();
		param.isSelected = true;
		param.searchListClassName = WelcomeStudentDetailActivity.class
				.getName();
		param.poiSearchList = false;

		CallUtils.showDataToMap(param, WelcomeStudentDetailActivity.this);
	}
}
