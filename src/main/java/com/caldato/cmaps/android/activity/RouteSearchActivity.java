/*
 * Collects a route's start and end places and a travel mode, then either plans the route with the
 * in-house service and hands it to the map screen, or opens Baidu Maps (the app, or a web page
 * when the app is absent). The two text fields and the fields startText/startPoint,
 * endText/endPoint and the campus IDs form shared state. Typing, swapping, history taps and picker
 * results all update that state before a simulated tap on the search button runs the search again.
 * Much state also lives in CMapsGlobals: the last picked texts, the history list and, after an
 * in-school search, the route, path and steps the map screen reads. For in-school searches,
 * checkWayParam may send the user to a picker screen, whose result in onActivityResult fills in
 * the place and searches again.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.InSchoolRouteDataHandler;
import com.caldato.cmaps.android.handler.InSchoolRouteDataHandler.OnResultListener;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.DirectionStep;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.HistoryRoute;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.Node;
import com.caldato.cmaps.android.model.RouteMode;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.utils.ParamDataToMap;
import com.caldato.cmaps.android.widget.ObjectListAdapter;
import com.caldato.cmaps.android.widget.ObjectListAdapter.ClickListener;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchActivity extends Activity {
	final String TAG = this.getClass().getName();

	private ImageView iv_topbar_middle_car = null;//小汽车路线
	private ImageView iv_topbar_middle_bus = null;//公交车路线
	private ImageView iv_topbar_middle_foot = null;//步行路线
	private ImageView iv_topbar_left_back = null;//返回

	private ImageView topbar_middle_car_arrow = null;//路线向下的箭头
	private ImageView topbar_middle_bus_arrow = null;
	private ImageView topbar_middle_foot_arrow = null;

	private TextView iv_topbar_right_search = null;//确定-搜索

	private ImageView iv_navsearch_switch = null;
	private EditText edt_navsearch_start = null;
	private EditText edt_navsearch_end = null;

	/**
	 * startText and endText hold the place text last accepted by code, not what is typed;
	 * parseStartEndPoint compares the fields with them to decide whether startPoint and endPoint
	 * still belong to the shown text.
	 */
	private String startText = "";
	private MapPoint startPoint = null;
	private String endText = "";
	private MapPoint endPoint = null;
	//起始点的地址ID
	private String startCampus = "";
	//终点的地址ID
	private String endCampus = "";

	/**
	 * Starts as driving to match the car icon selected in initControls; the mode buttons change it
	 * and parseBaiduParam reads its ordinal.
	 */
	private RouteMode routeMode = RouteMode.DRIVING;

	private SwipeListView lvHistory = null;

	private View progressBar=null;	
	private View rl_route_error=null;	
	
	/**
	 * Chooses between the in-school search and Baidu Maps; starts from the global default and can
	 * be overridden by the intent extra read in readRouteSearchParam.
	 */
	private boolean isInSchool=CMapsGlobals.ROUTE_IN_SCHOOL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_search);

		// Order matters: the views must be found before readRouteSearchParam fills them and may
		// click the walking button, and before initEdit attaches key listeners.
		this.initControls();
		this.readRouteSearchParam();
		this.initEdit();

		this.showHistoryData();
	}


	protected void initControls(){
		iv_topbar_middle_car = (ImageView)findViewById(R.id.iv_topbar_middle_car);
		iv_topbar_middle_bus = (ImageView)findViewById(R.id.iv_topbar_middle_bus);
		iv_topbar_middle_foot = (ImageView)findViewById(R.id.iv_topbar_middle_foot);

		iv_topbar_left_back = (ImageView)findViewById(R.id.iv_topbar_left_back);

		topbar_middle_car_arrow = (ImageView)findViewById(R.id.topbar_middle_car_arrow);
		topbar_middle_bus_arrow = (ImageView)findViewById(R.id.topbar_middle_bus_arrow);
		topbar_middle_foot_arrow = (ImageView)findViewById(R.id.topbar_middle_foot_arrow);

		iv_topbar_right_search=(TextView)findViewById(R.id.iv_topbar_right_search);

		iv_navsearch_switch=(ImageView)findViewById(R.id.iv_navsearch_switch);
		edt_navsearch_start=(EditText)findViewById(R.id.edt_navsearch_start);
		edt_navsearch_end=(EditText)findViewById(R.id.edt_navsearch_end);

		lvHistory=(SwipeListView)findViewById(R.id.lv_route_history);

		progressBar=findViewById(R.id.progress_search_start);
		rl_route_error=findViewById(R.id.rl_route_error);
		
		// Car is the default mode, matching routeMode's initial value.
		iv_topbar_middle_car.setSelected(true);

		this.iv_topbar_left_back.setOnClickListener(new ComBackOnClick(RouteSearchActivity.this));

		iv_topbar_middle_car.setOnClickListener(new CarOnClick());
		iv_topbar_middle_bus.setOnClickListener(new BusOnClick());
		iv_topbar_middle_foot.setOnClickListener(new FootOnClick());

		iv_topbar_right_search.setOnClickListener(new RouteSearchOnClick());
		iv_navsearch_switch.setOnClickListener(new NavSearchWitchOnClick());

	}



	protected void readRouteSearchParam(){
		//起点默认填充我的位置
		this.setMyLocation(edt_navsearch_start);		
		
		// When no start text was carried in globally, startText is set to the my-location text so
		// it already equals the field filled just above.
		if (CMapsGlobals.isNullOrEmpty(CMapsGlobals.wayStartText)) {
			startText = CMapsGlobals.MY_LOCATION;
		}
		
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// A missing key reads as false, so only an explicit true takes the end place from the
			// globals.
			boolean isGotoPoi=b.getBoolean("isGotoPoi");
			//表示从【到这去】打开此activity
			if (isGotoPoi) {
				this.setLocationEnd(CMapsGlobals.wayEndText);
				this.endText = CMapsGlobals.wayEndText;
				if (CMapsGlobals.wayEndPoint != null) {
					// Left null when no global end point exists; an in-school search then sends
					// the user to the picker for the end.
					this.endPoint = new MapPoint(CMapsGlobals.wayEndPoint);
				}
				this.startCampus=CMapsGlobals.wayStartCampus;
				this.endCampus=CMapsGlobals.wayEndCampus;
				
			}	
			
			// The in-school flag is read on every launch with extras, not only in the to-here
			// case; without extras the field keeps its global default.
			this.isInSchool = b.getBoolean(PARAM_ROUTE_IN_SCHOOL, CMapsGlobals.ROUTE_IN_SCHOOL);
		}

		// In-school routes offer no transit choice, so the bus icon is hidden and the walking
		// button is clicked through its listener, which sets routeMode to walking and moves the
		// arrow.
		if(this.isInSchool){
			this.iv_topbar_middle_bus.setVisibility(View.GONE);			
			//点击步行路线
			this.iv_topbar_middle_foot.performClick();
		}
	}
	/**
	 * Intent extra key for the in-school flag read above.
	 */
	static final String PARAM_ROUTE_IN_SCHOOL="INTENT_PARAM_ROUTE_IN_SCHOOL";


	/**
	 * Each argument is a View visibility for that mode's arrow; an icon counts as selected exactly
	 * when its arrow is VISIBLE, so passing VISIBLE for one mode and GONE for the others
	 * highlights one mode.
	 */
	protected void setShowArrow(int car,int bus,int foot){
		this.iv_topbar_middle_car.setSelected(car==View.VISIBLE);
		this.iv_topbar_middle_bus.setSelected(bus==View.VISIBLE);
		this.iv_topbar_middle_foot.setSelected(foot==View.VISIBLE);

		this.topbar_middle_car_arrow.setVisibility(car);
		this.topbar_middle_bus_arrow.setVisibility(bus);
		this.topbar_middle_foot_arrow.setVisibility(foot);
	}


	/**
	 * Marks a field as holding the device position: the shared my-location text in blue with a
	 * location icon; setBounds gives the icon its natural size, which setCompoundDrawables needs
	 * to draw it.
	 */
	protected void setMyLocation(EditText edt){
		edt.setText(CMapsGlobals.MY_LOCATION);
		edt.setTextColor(Color.BLUE);
		Drawable drawable1 = getResources().getDrawable(R.drawable.icon_route_location);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		edt.setCompoundDrawables(drawable1, null, null, null);
	}

	/**
	 * A null text leaves the typed text in place and only switches the field to black with the
	 * start marker; equalsIgnoreCase on null is false, so null always takes the else branch.
	 */
	protected void setLocationStart(String text){
		if (CMapsGlobals.MY_LOCATION.equalsIgnoreCase(text)) {
			this.setMyLocation(this.edt_navsearch_start);
		}else{
			EditText edt=this.edt_navsearch_start;
			if (text!=null) {
				edt.setText(text);
			}
			edt.setTextColor(Color.BLACK);
			Drawable drawable1 = getResources().getDrawable(R.drawable.nav_route_result_start_point);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			edt.setCompoundDrawables(drawable1, null, null, null);
		}
	}

	/**
	 * Same as setLocationStart, but for the end field with the end marker.
	 */
	protected void setLocationEnd(String text){
		if (CMapsGlobals.MY_LOCATION.equalsIgnoreCase(text)) {
			this.setMyLocation(this.edt_navsearch_end);
		}else{
			EditText edt=this.edt_navsearch_end;
			if (text!=null) {
				edt.setText(text);
			}
			edt.setTextColor(Color.BLACK);
			Drawable drawable1 = getResources().getDrawable(R.drawable.nav_route_result_end_point);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			edt.setCompoundDrawables(drawable1, null, null, null);
		}
	}

	
	/**
	 * Asks the map for the current position and, on null, tries once to enable location and asks
	 * again; a found point is rebuilt from its X and Y as doubles, and null is returned when no
	 * position is available.
	 */
	protected MapPoint getMyLocation(){
		MapPoint p = CGisMapViewUtils.callMaps.getMyLocation();
		if (p==null) {
			Log.v(TAG, "1.无法获得我的位置！");
			if (CGisMapViewUtils.callMaps.enableMyLocation()) {
				p = CGisMapViewUtils.callMaps.getMyLocation();
			}else{
				Log.v(TAG, "2.无法获得我的位置！");
			}
			
		}
		if (p != null) {
			p = new MapPoint(p.getX().doubleValue(),p.getY().doubleValue());
			Log.v(TAG, "getMyLocation："+p);
		}
		return p;
	}


	/**
	 * Only the "my location" text is turned into a coordinate here. Other texts keep the point
	 * set earlier by a pick, a history entry or the swap while the field still shows the text
	 * that came with it; a field typed over goes by its text alone.
	 */
	protected void parseStartEndPoint(){
		// A field whose text no longer equals the accepted text was typed over, so its point is
		// dropped before the texts are taken from the fields.
		if (!this.edt_navsearch_start.getText().toString().equals(this.startText)) {
			this.startPoint = null;
		}
		if (!this.edt_navsearch_end.getText().toString().equals(this.endText)) {
			this.endPoint = null;
		}
		this.startText = this.edt_navsearch_start.getText().toString();
		this.endText = this.edt_navsearch_end.getText().toString();
		// My-location is matched exactly here, unlike the case-insensitive test in
		// setLocationStart, and is resolved afresh on each search; a null position leaves the
		// point null.
		if (CMapsGlobals.MY_LOCATION.equals(this.startText)) {
			this.startPoint = this.getMyLocation();
		}
		if (CMapsGlobals.MY_LOCATION.equals(this.endText)) {
			this.endPoint = this.getMyLocation();
		}
	}

	/**解析百度地的路线规划参数*/
	protected BaiduParam parseBaiduParam(){
		this.parseStartEndPoint();
		BaiduParam p = new BaiduParam();
		p.origin = CMapsGlobals.BAIDU_LOCATE_REGION;
		// With a point, Baidu receives a coordinate plus display name, Y before X as in the sample
		// line; with none, the bare text is sent for Baidu to look up.
		if(this.startPoint!=null){
			//latlng:34.264642646862,108.95108518068|name:我家
			p.origin = "latlng:"+this.startPoint.getY()+","+this.startPoint.getX()+"|name:"+ this.startText;
		}else{
			p.origin = this.startText;
		}
		
		
		if(this.endPoint!=null){
			//latlng:34.264642646862,108.95108518068|name:我家		
			p.destination = "latlng:"+this.endPoint.getY()+","+this.endPoint.getX()+"|name:"+ this.endText;
		}else{
			p.destination = this.endText;
		}
		
		
		// The mode string is chosen by the enum's position, so BAIDU_DIRECTION_MODE must list
		// modes in RouteMode's declaration order; a mode declared third reads entry 2.
		p.mode = CMapsConsts.BAIDU_DIRECTION_MODE[this.routeMode.ordinal()];		
		p.region = CMapsGlobals.BAIDU_LOCATE_REGION;

		// An absent region becomes an empty string so the URL template replacement has a non-null
		// value.
		if (p.region==null) {p.region="";}

		// When a toast is shown isAllow stays false, and the search click then does nothing more.
		if (CMapsGlobals.isNullOrEmpty(p.origin)) {
			Toast toast = Toast.makeText(this, "起点不能为空！", Toast.LENGTH_SHORT);
			toast.show();
		}else if (CMapsGlobals.isNullOrEmpty(p.destination)) {
			Toast toast = Toast.makeText(this, "终点不能为空！", Toast.LENGTH_SHORT);
			toast.show();
		}else if (p.region == null) {
			Toast toast = Toast.makeText(this, "区域不能为空！", Toast.LENGTH_SHORT);
			toast.show();
		}else{
			p.isAllow = true;
		}

		return p;
	}

	/**
	 * Carries one Baidu direction request from parseBaiduParam to openBaiduApp or openBaiduWeb;
	 * origin, destination, mode, region and isAllow are the fields filled here.
	 */
	class BaiduParam{
		/** 起点 */
		public String origin;
		/**起点所在地区*/
		public String origin_region;
		/** 终点 */
		public String destination;
		/**终点所在地区*/
		public String destination_region;
		/**公交、驾车、步行*/
		public String mode;
		/**区域范围*/
		public String region;

		/**
		 * Set true only after origin and destination were found non-empty; callers check it before
		 * recording history or opening Baidu.
		 */
		public boolean isAllow=false;
	}

	/**
	 * Fills a fixed Baidu Maps intent URI template and starts it; Intent.getIntent parses the
	 * intent scheme, including the target package, into an Intent.
	 */
	protected void openBaiduApp(BaiduParam p){
		try {
			String strUrl="intent://map/direction?origin={origin}&destination={destination}&mode={mode}&region={region}&src=exampleco#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

			// The places are URL-encoded, so a name with '&', '#' or '%' stays one value. A null
			// field makes replace throw, which the catch below only logs.
			strUrl = strUrl.replace("{origin}", Uri.encode(p.origin))
					.replace("{destination}", Uri.encode(p.destination))
					.replace("{mode}", p.mode)
					.replace("{region}", p.region);

			Log.v(TAG, "openBaiduApp.url="+ strUrl);
			Intent intent = Intent.getIntent(strUrl);
			startActivity(intent); //启动调用
		} catch (Exception e) {
			// A malformed URI or no app to handle it is only logged, and the user stays on this
			// screen.
			Log.e(TAG, "openBaiduApp", e);
		}	
	}

	/**
	 * Fallback when the Baidu Maps app is not installed: the same request as a web URL asking for
	 * HTML output, opened with a VIEW intent so a browser shows it; places are encoded as in
	 * openBaiduApp and failures are only logged.
	 */
	protected void openBaiduWeb(BaiduParam p){
		try {
			String strUrl="http://api.map.baidu.com/direction?origin={origin}&destination={destination}&mode={mode}&region={region}&output=html&src=exampleco";

			strUrl = strUrl.replace("{origin}", Uri.encode(p.origin))
			.replace("{destination}", Uri.encode(p.destination))
			.replace("{mode}", p.mode)
			.replace("{region}", p.region);

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(strUrl);
			intent.setData(content_url);
			startActivity(intent); //启动浏览器
		} catch (Exception e) {
			Log.e(TAG, "openBaiduWeb", e);
		}	
	}

	/**
	 * Any key event in a field, down or up, drops that field's point and its my-location look,
	 * since typed text no longer names the chosen place; returning false lets the field still
	 * handle the key.
	 */
	protected void initEdit(){

		this.edt_navsearch_start.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//去掉起点位置颜色
				setLocationStart(null);
				startPoint = null;
				return false;
			}
		});

		this.edt_navsearch_end.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//去掉终点位置颜色
				setLocationEnd(null);
				endPoint = null;
				return false;
			}
		});

	}


	/**点击查询历史事件*/
	protected void clickHistory(HistoryRoute hr){

		// Texts and points are set before the fields, so parseStartEndPoint finds equal texts and
		// keeps these points instead of clearing them.
		this.startPoint = hr.getStartPoint();
		this.startText = hr.getStartText();
		this.edt_navsearch_start.setText(startText);

		this.endPoint = hr.getEndPoint();
		this.endText = hr.getEndText();
		this.edt_navsearch_end.setText(endText);

		//点击“搜索”
		iv_topbar_right_search.performClick();
	}


	/**添加历史查询记录的删除按钮*/
	protected void addHistoryDelete(final ObjectListAdapter sa){
		// The delete button in each row removes that entry from the global history and tells the
		// adapter to redraw; a null row object is ignored.
		sa.addOnClickListener(R.id.tv_history_search_delete,new ClickListener() {
			@Override
			public void onClick(View v, Object data) {
				if(data!=null){
					CMapsGlobals.deleteHistoryRoute(data);
					sa.notifyDataSetChanged();
				}
			}
		});


		// Only front-view clicks are handled; the other swipe callbacks are empty.
		lvHistory.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
			}

			@Override
			public void onStartClose(int position, boolean right) {
			}

			@Override
			public void onClickFrontView(int position) {

				@SuppressWarnings("unchecked")
				List<HistoryRoute> data = CMapsGlobals.historyRoutes;
				// The row position indexes the global history list directly, so rows must stay in
				// that list's order.
				HistoryRoute hr = data.get(position);
				clickHistory(hr);
			}

			@Override
			public void onClickBackView(int position) {
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
			}
		});
	}

	/**显示历史数据*/
	public void showHistoryData() {
		// Builds a new adapter over the global history on each call, so calling it after a search
		// adds an entry refreshes the list.
		@SuppressWarnings("unchecked")
		List<HistoryRoute> data = CMapsGlobals.historyRoutes;

		Log.v(TAG, "CMapsGlobals.historyRoutes.size="+CMapsGlobals.historyRoutes.size());
		// An empty history hides the list rather than showing an empty one.
		if (data.size() <= 0) {
			this.lvHistory.setVisibility(View.GONE);				
		}else{
			this.lvHistory.setVisibility(View.VISIBLE);				
			//data的key要和布局文件中的ID对应，layout值不参与比较
			ObjectListAdapter sa = new ObjectListAdapter(this, data, R.layout.listitem_serarch_history,
					new String[] {"title"}, //每个需要显示的属性
					new int[] {R.id.tv_listitem_multiline_title}); //显示到哪个控件上		

			this.addHistoryDelete(sa);
			this.lvHistory.setAdapter(sa);			
		}
	}
	/** 【车】图标的点击事件*/
	class CarOnClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			iv_topbar_middle_car.setSelected(true);
			setShowArrow(View.VISIBLE,View.GONE,View.GONE);		
			// routeMode is what parseBaiduParam maps to Baidu's mode; the in-school search does
			// not read it.
			routeMode = RouteMode.DRIVING;
		}
	}

	/** 【公交】图标的点击事件*/
	class BusOnClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			iv_topbar_middle_bus.setSelected(true);
			setShowArrow(View.GONE,View.VISIBLE,View.GONE);
			// Transit; its icon is hidden for in-school routes.
			routeMode = RouteMode.TRANSIT;
		}
	}

	/** 【步行】图标的点击事件*/
	class FootOnClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			iv_topbar_middle_foot.setSelected(true);
			setShowArrow(View.GONE,View.GONE,View.VISIBLE);
			routeMode = RouteMode.WALKING;
		}
	}

	/** 右上角【查询】按钮的点击事件*/
	class RouteSearchOnClick implements OnClickListener{			
		//百度地图的路线查询参数
		@Override
		public void onClick(View v) {
			// In-school searches go through checkWayParam and the in-house route service;
			// otherwise a valid Baidu request is first saved to history and the list refreshed,
			// then opened in the app when its package is installed or in the browser when not.
			if (isInSchool) {
				InSchoolRouteSearch();
			}else{
				BaiduParam p = parseBaiduParam();
				if (p.isAllow) {
					CMapsGlobals.addHistoryRoute(startText, startPoint,endText,endPoint);
					showHistoryData();

					if(CMapsGlobals.isAppInstalled(RouteSearchActivity.this, "com.baidu.BaiduMap")){
						openBaiduApp(p);
					}else{
						openBaiduWeb(p);
					}
				}
			}
		}
	}

	/** 【切换】图标的点击事件*/
	class NavSearchWitchOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			// A non-null start point is rebuilt as a new MapPoint before the swap; null stays
			// null.
			MapPoint temp=startPoint;
			if (startPoint!=null) {
				temp=new MapPoint(startPoint);
			}
			startPoint = endPoint;
			endPoint = temp;

			// The texts come from the fields, not from startText and endText, so whatever is shown
			// is swapped; the accepted texts then equal the redrawn fields, so parseStartEndPoint
			// keeps the swapped points.
			String str = edt_navsearch_start.getText().toString();

			startText = edt_navsearch_end.getText().toString();
			endText = str;
			
			str=startCampus;
			startCampus=endCampus;
			endCampus=str;

			// The picked texts that checkWayParam compares with change ends too.
			str=CMapsGlobals.wayStartText;
			CMapsGlobals.wayStartText=CMapsGlobals.wayEndText;
			CMapsGlobals.wayEndText=str;

			// Redraw both fields with the swapped texts and the matching colour and icon, blue for
			// my location.
			setLocationStart(startText);
			setLocationEnd(endText);
		}			
	}
	
	/**
	 * Builds the step list: a start summary, the service's steps in order, then an end summary,
	 * both summaries carrying the total distance and both end points. With no result or no steps
	 * the global list stays null; 4 service steps give 6 entries.
	 */
	protected void readRouteSteps(DirectionRoute routeResult) {
		CMapsGlobals.routeResultSteps = null;
		if (routeResult == null
				|| routeResult.getSteps() == null
				|| routeResult.getSteps().size() <= 0
				) {
			return;
		}
		ArrayList<DirectionStep> list = new ArrayList<DirectionStep>();
		DirectionStep step = new DirectionStep();
		step.setText("起点：" + startText);
		step.setDistance(routeResult.getDistance());
		step.setStartLocation(startPoint);
		step.setEndLocation(endPoint);
		step.setOtherText("全长");
		list.add(step);
		for (int i = 0; i < routeResult.getSteps().size(); i++) {
			DirectionStep step1 = routeResult.getSteps().get(i);
			list.add(step1);
		}
		step = new DirectionStep();
		step.setText("终点：" + endText);
		step.setDistance(routeResult.getDistance());
		step.setStartLocation(startPoint);
		step.setEndLocation(endPoint);
		step.setOtherText("全长");
		list.add(step);
		CMapsGlobals.routeResultSteps = list;
	}
	/**
	 * Runs the query only when checkWayParam passes; otherwise that method has shown a message or
	 * opened the picker, whose result clicks search again.
	 */
	public void InSchoolRouteSearch() {
		if (this.checkWayParam()) {
			InSchoolRouteDataHandler.sendQueryData(this, startPoint, endPoint, 
					progressBar, rl_route_error,
					new OnResultListener() {
				
				@Override
				public void onResult(Object obj) {
					// The result is stored globally even when it holds no path, and the old step
					// list is cleared first.
					DirectionRoute routeResult=(DirectionRoute)obj;
					CMapsGlobals.routeResult = routeResult;
					CMapsGlobals.routeResultSteps = null;
					if (routeResult != null
							&& routeResult.getPath() != null
							&& routeResult.getPath().size() > 0) {

						CMapsGlobals.addHistoryRoute(startText, startPoint, endText, endPoint);

						Group<MapPointObject> list = new Group<MapPointObject>();
						
						// One Node per path point, named routeInSchool1, routeInSchool2 and so on;
						// a point takes the text and distance of the step at the same index when
						// one exists. With three points and two steps, node 1 gets the start
						// label, node 2 takes step 2's text, and node 3, with no step, gets the
						// end text.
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
							//起点
							if (i == 0) {
								// The start node shows the start text with the approximate total
								// distance and carries the start campus ID.
								node.setName(startText + "(约" + CMapsGlobals.distanceLabel(routeResult.getDistance()) + ")");
								node.setCampus(startCampus);
							}
							//终点
							if (i == routeResult.getPath().size() - 1) {
								// Checked after the start case, so a one-point path ends up with
								// the end name and campus.
								node.setName(endText);
								node.setCampus(endCampus);
							}
						}
						//把初始化数据给地图
						CMapsGlobals.mapPath = list;
						// The same list serves as both the drawn path and its markers.
						CMapsGlobals.mapPathMarkers = list;

						readRouteSteps(routeResult);
						// The first node, the start, is passed as the map's point of interest;
						// this screen then finishes.
						MapPointObject currentObj = list.get(0);
						
						ParamDataToMap param=new ParamDataToMap();
						param.poi=currentObj;
						param.title=getResources().getString(R.string.title_in_school);
						param.isSearch=false;
						param.markInfoClick=null;
						param.isSelected=true;
						param.pathType="pathTypeInSchool";
						param.isOnlyShowStartEnd=true;
						param.mapIsPath=true;
						CallUtils.showDataToMap(param,RouteSearchActivity.this);
						finish();
					}else{
						// An empty or missing path shows a not-found message and reveals the error
						// view.
						DialogUtils.showMessage(RouteSearchActivity.this, getResources().getString(R.string.msg_routedate_notfound));
						if(rl_route_error!=null){
							rl_route_error.setVisibility(View.VISIBLE);
						}						
					}
				}
			});
			
		}

	}
	
	/**
	 * Returns true only when both places have coordinates and differ. A my-location place needs a
	 * resolved position, which is also stored in the globals. Any other place needs a point whose
	 * text equals the text last picked and kept in CMapsGlobals; if not, the picker opens with the
	 * text as its search and false is returned. The start is settled before the end, so a new pair
	 * can take two picker trips.
	 */
	protected boolean checkWayParam() {
		boolean result = false;

		this.parseStartEndPoint();
		String wayStartText = this.startText;
		String wayEndText = this.endText;
		if (TextUtils.isEmpty(wayStartText)) {
			DialogUtils.showMessage(this, "请选择或输入起点位置！");
			return result;
		}
		if (TextUtils.isEmpty(wayEndText)) {
			DialogUtils.showMessage(this, "请选择或输入终点位置！");
			return result;
		}
		// 起点为“当前位置”
		if (CMapsGlobals.MY_LOCATION.equals(this.startText)) {
			if (this.startPoint != null) {
				CMapsGlobals.wayStartPoint = this.startPoint;
			} else {
				DialogUtils.showMessage(this, "无法获取当前坐标！");
				return result;
			}
		} else {
			// POI没有坐标，所以需要弹出框让用户选择p0起始点
			if (this.startPoint == null || (this.startPoint != null&& !wayStartText.equals(CMapsGlobals.wayStartText))) {
				Intent intent = new Intent(this,PickPoiListActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "请选择起点位置");
				b.putInt("pickResultCode", RouteSearchActivity.this.START_REQUEST_CODE);
				b.putString("SEARCH_TEXT", this.startText);
				intent.putExtras(b);
				this.startActivityForResult(intent, CMapsConsts.REQ_CODE_PICKPOI_LIST);
				return result;
			}
		}

		// 终点为“当前位置”
		if (CMapsGlobals.MY_LOCATION.equals(this.endText)) {
			if (this.endPoint != null) {
				CMapsGlobals.wayEndPoint = this.endPoint;
			} else {
				DialogUtils.showMessage(this, "无法获取当前坐标！");
				return result;
			}
		} else {
			// POI没有坐标，所以需要弹出框让用户选择p1终点
			if (this.endPoint == null || (this.endPoint != null && !wayEndText.equals(CMapsGlobals.wayEndText))) {
				Intent intent = new Intent(this,PickPoiListActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "请选择终点位置");
				b.putInt("pickResultCode",RouteSearchActivity.this.END_REQUEST_CODE);
				b.putString("SEARCH_TEXT", this.endText);
				intent.putExtras(b);
				this.startActivityForResult(intent, CMapsConsts.REQ_CODE_PICKPOI_LIST);
				return result;
			}
		}

		// Texts are compared, not points, so two fields naming the same place, such as my location
		// at both ends, are rejected.
		if (wayStartText.equals(wayEndText)) {
			DialogUtils.showMessage(this, "起点位置与终点位置一样，请修改！");
			return result;
		}

		return true;
	}	
	//选点界面返回的结果码
	final int START_REQUEST_CODE=CMapsConsts.RESULT_CODE_PICKPOI_LIST_START;
	/**
	 * These values go to the picker under pickResultCode, and onActivityResult matches them
	 * against the result code, not the request code, to tell start from end.
	 */
	final int END_REQUEST_CODE=CMapsConsts.RESULT_CODE_PICKPOI_LIST_END;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked place replaces the start text, point and campus, is remembered as wayStartText
		// so checkWayParam accepts it, and search is clicked again to continue; a null
		// mapPointObject extra changes nothing.
		if (START_REQUEST_CODE == resultCode) {
			// 弹出框-起点
			MapPointObject obj = (MapPointObject) data.getExtras().getSerializable("mapPointObject");
			if (obj != null) {
				this.startText = obj.getPopupTitle();
				this.startPoint = obj.getGeometry();
				startCampus=obj.getCampus();
				CMapsGlobals.wayStartText = startText;
				this.edt_navsearch_start.setText(this.startText);
				// 点击“搜索”
				this.iv_topbar_right_search.performClick();
			}
		}
		// The end pick follows the same steps; the repeated search then passes the start, already
		// accepted, and reaches the end check.
		if (END_REQUEST_CODE == resultCode) {
			// 弹出框-终点
			MapPointObject obj = (MapPointObject) data.getExtras().getSerializable("mapPointObject");
			if (obj != null) {
				this.endText = obj.getPopupTitle();
				this.endPoint = obj.getGeometry();
				endCampus=obj.getCampus();
				CMapsGlobals.wayEndText = endText;
				this.edt_navsearch_end.setText(this.endText);
				// 点击“搜索”
				this.iv_topbar_right_search.performClick();
			}
		}
	}
}
