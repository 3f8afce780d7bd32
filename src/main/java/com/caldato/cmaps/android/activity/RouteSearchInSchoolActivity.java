/*
 * Lets the user pick a start, an end and a travel mode, then opens Baidu Map directions, in the
 * app when it is installed or else on the web. Start and end each pair a field text with optional
 * coordinates. parseStartEndPoint keeps the coordinates only while the field still shows the text
 * they came with. They can come from my location, the global way* values passed in by intent, a
 * history entry or a swap. A search that passes the checks in parseBaiduParam is added to
 * CMapsGlobals.historyRoutes and the swipe list is rebuilt. Tapping a history row fills both
 * fields and runs the search again.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.HistoryRoute;
import com.caldato.cmaps.android.model.RouteMode;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.Log;
import com.caldato.cmaps.android.widget.ObjectListAdapter;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class RouteSearchInSchoolActivity extends Activity {

	final String TAG = this.getClass().getName();
	
	private ImageView iv_topbar_middle_car = null;		//中间（车）
	private ImageView iv_topbar_middle_bus = null;		//中间（公交）
	private ImageView iv_topbar_middle_foot = null;		//中间（步行）
	
	private ImageView iv_topbar_left_back = null;	//左上角（返回）
	
	private ImageView topbar_middle_car_arrow = null;		//中间（车）箭头
	private ImageView topbar_middle_bus_arrow = null;		//中间（公交）箭头
	private ImageView topbar_middle_foot_arrow = null;		//中间（步行）箭头
	
	private TextView iv_topbar_right_search = null;		//右上角（搜索）
	
	private ImageView iv_navsearch_switch = null;		//起点终点切换按钮
	
	private EditText edt_navsearch_start = null;
	private EditText edt_navsearch_end = null;
	
	/**
	 * Text last accepted for the start field; parseStartEndPoint compares the field against it to
	 * decide whether startPoint still belongs to what is shown.
	 */
	private String startText = "";
	/**
	 * Coordinates of the start, or null when only the text should be sent.
	 */
	private MapPoint startPoint = null;
	
	private String endText = "";
	private MapPoint endPoint = null;
	
	/**
	 * Copied from CMapsGlobals when the intent asks for a POI route, and exchanged on each
	 * start/end swap.
	 */
	private String startCampus = "";
	private String endCampus = "";
	
	/**
	 * Driving until a mode button is pressed; its ordinal indexes
	 * CMapsConsts.BAIDU_DIRECTION_MODE.
	 */
	private RouteMode routeMode = RouteMode.DRIVING;
	
	private SwipeListView lvHistory = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_route_search);
		
		// Views must be looked up first, since the next three calls write to the edit fields and
		// the history list.
		initControls();
		
		readRouteSearchParam();
		
		initEdit();
		
		showHistoryData();
	}
	
	protected void initControls(){
		iv_topbar_middle_car = (ImageView)findViewById(R.id.iv_topbar_middle_car);
		iv_topbar_middle_bus = (ImageView)findViewById(R.id.iv_topbar_middle_bus);
		// The transit button is hidden, so only the driving and walking buttons can be pressed
		// here.
		iv_topbar_middle_bus.setVisibility(View.GONE);
		iv_topbar_middle_foot = (ImageView)findViewById(R.id.iv_topbar_middle_foot);
		
		iv_topbar_left_back = (ImageView)findViewById(R.id.iv_topbar_left_back);	//左上角（返回）
		
		topbar_middle_car_arrow = (ImageView)findViewById(R.id.topbar_middle_car_arrow);		//中间（车）箭头
		topbar_middle_bus_arrow = (ImageView)findViewById(R.id.topbar_middle_bus_arrow);		//中间（公交）箭头
		topbar_middle_foot_arrow = (ImageView)findViewById(R.id.topbar_middle_foot_arrow);		//中间（步行）箭头
		
		iv_topbar_right_search = (TextView)findViewById(R.id.iv_topbar_right_search);		//右上角（搜索）
		
		iv_navsearch_switch = (ImageView)findViewById(R.id.iv_navsearch_switch);		//起点终点切换按钮
		
		edt_navsearch_start = (EditText)findViewById(R.id.edt_navsearch_start);
		edt_navsearch_end = (EditText)findViewById(R.id.edt_navsearch_end);
		
		lvHistory = (SwipeListView)findViewById(R.id.lv_route_history);
		
		// Driving starts selected to match the initial routeMode.
		iv_topbar_middle_car.setSelected(true);
		
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));
		iv_topbar_middle_car.setOnClickListener(new CarOnClick());
		iv_topbar_middle_bus.setOnClickListener(new BusOnClick());
		iv_topbar_middle_foot.setOnClickListener(new FootOnClick());
		iv_topbar_right_search.setOnClickListener(new RouteSearchOnClick());
		iv_navsearch_switch.setOnClickListener(new NavSearchWitchOnClick());
		
	}
	
	protected void readRouteSearchParam(){
		
		//起点
		setMyLocation(edt_navsearch_start);
		// The start field always begins as my location. startText is set to match only when no
		// start text is stored globally; otherwise it stays empty and parseStartEndPoint takes the
		// field text later.
		if(CMapsGlobals.isNullOrEmpty(CMapsGlobals.wayStartText)){
			startText = CMapsGlobals.MY_LOCATION;
		}
		
		Bundle b = getIntent().getExtras();	//取出参数	
		if(b != null){
			// getBoolean gives false when the key is absent, so an intent without it leaves the
			// end empty.
			boolean isGotoPoi = b.getBoolean("isGotoPoi");
			if(isGotoPoi){
				//终点
				setLocationEnd(CMapsGlobals.wayEndText);
				endText = CMapsGlobals.wayEndText;
				if(CMapsGlobals.wayEndPoint != null){
					// A new MapPoint is built from the global one rather than sharing that object.
					endPoint = new MapPoint(CMapsGlobals.wayEndPoint);
				}
				startCampus = CMapsGlobals.wayStartCampus;
				endCampus = CMapsGlobals.wayEndCampus;
			}
		}
		
	}
	
	/**
	 * Arguments are View visibility constants, and a button is selected exactly when its arrow is
	 * VISIBLE; e.g. (VISIBLE, GONE, GONE) selects driving alone.
	 */
	protected void setShowArrow(int car, int bus, int foot){
		iv_topbar_middle_car.setSelected(car == View.VISIBLE);
		iv_topbar_middle_bus.setSelected(bus == View.VISIBLE);
		iv_topbar_middle_foot.setSelected(foot == View.VISIBLE);
		
		topbar_middle_car_arrow.setVisibility(car);
		topbar_middle_bus_arrow.setVisibility(bus);
		topbar_middle_foot_arrow.setVisibility(foot);
	}
	
	/**
	 * Marks a field as the current location: MY_LOCATION in blue with the location icon. setBounds
	 * gives the drawable its intrinsic size, which setCompoundDrawables needs.
	 */
	protected void setMyLocation(EditText edt){
		edt.setText(CMapsGlobals.MY_LOCATION);
		edt.setTextColor(Color.BLUE);

		Drawable drawable1= getResources().getDrawable(R.drawable.icon_route_location);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		edt.setCompoundDrawables(drawable1, null, null, null);
	}
	
	/**
	 * A null text keeps the field's current text and only restores the black style and start icon;
	 * the key listener uses this to drop the my-location look while the user types.
	 */
	protected void setLocationStart(String text){
		if(CMapsGlobals.MY_LOCATION.equalsIgnoreCase(text)){
			setMyLocation(edt_navsearch_start);
		}else{
			EditText edt = edt_navsearch_start;
			if(text != null){
				edt.setText(text);
			}
			edt.setTextColor(Color.BLACK);
	
			Drawable drawable1= getResources().getDrawable(R.drawable.nav_route_result_start_point);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			edt.setCompoundDrawables(drawable1, null, null, null);
		}
	}
	
	
	/**
	 * Mirror of setLocationStart for the end field, using the end-point icon.
	 */
	protected void setLocationEnd(String text){
		if(CMapsGlobals.MY_LOCATION.equalsIgnoreCase(text)){
			setMyLocation(edt_navsearch_end);
		}else{
			EditText edt = edt_navsearch_end;
			if(text != null){
				edt.setText(text);
			}
			edt.setTextColor(Color.BLACK);
	
			Drawable drawable1= getResources().getDrawable(R.drawable.nav_route_result_end_point);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			edt.setCompoundDrawables(drawable1, null, null, null);
		}
	}
	
	/**
	 * Asks the map for the current position; on null it enables location and asks once more. A
	 * found point comes back as a new MapPoint built from its x and y; null means the location is
	 * still unknown.
	 */
	protected MapPoint getMyLocation() {
		MapPoint p = CGisMapViewUtils.callMaps.getMyLocation();		
		if(p==null){
			Log.v(TAG, "1.无法获得我的位置！");
			//先启动定位功能
			if(CGisMapViewUtils.callMaps.enableMyLocation()){
				p = CGisMapViewUtils.callMaps.getMyLocation();
			}else{
				Log.v(TAG, "2.无法获得我的位置！");
			}
		}
		if(p != null){
			p = new MapPoint(p.getX(),p.getY());
			Log.v(TAG, "getMyLocation："+p);
		}
		return p;
	}
	
	
	/**
	 * Coordinates are refreshed only for fields whose text exactly equals MY_LOCATION. Other
	 * fields keep the point set before, such as one from history, a swap or the intent, while they
	 * still show the text that came with it; a field typed over goes by its text alone.
	 */
	protected void parseStartEndPoint(){
		// A field edited since the last parse no longer matches its stored text, so its point is
		// dropped and only the text is sent. E.g. 'Library' from history edited to 'Library east'
		// loses the history point.
		if(!edt_navsearch_start.getText().toString().equals(startText)){
			startPoint = null;
		}
		if(!edt_navsearch_end.getText().toString().equals(endText)){
			endPoint = null;
		}
		startText = edt_navsearch_start.getText().toString();
		endText = edt_navsearch_end.getText().toString();
		
		// Exact, case-sensitive match here, while setLocationStart uses equalsIgnoreCase for the
		// styling.
		if(CMapsGlobals.MY_LOCATION.equals(startText)){
			startPoint = getMyLocation();
		}
		
		if(CMapsGlobals.MY_LOCATION.equals(endText)){
			endPoint = getMyLocation();
		}
		
	}
	
	/**
	 * Builds the direction request after parseStartEndPoint. isAllow becomes true only when origin
	 * and destination are non-empty; otherwise a toast names the empty one and the caller skips
	 * navigation.
	 */
	protected BaiduParam parseBaiduParam(){
		
		parseStartEndPoint();
		
		BaiduParam p = new BaiduParam();
		
		//起点：有坐标时为“latlng:纬度,经度|name:名称”，否则为起点文字
		p.origin = CMapsGlobals.BAIDU_LOCATE_REGION;
		if(startPoint != null){
			// Latitude comes from Y and longitude from X; e.g. X 116.3, Y 39.9 and text Gate give
			// 'latlng:39.9,116.3|name:Gate'.
			p.origin = "latlng:"+startPoint.getY()+","+startPoint.getX()+"|name:"+startText;
		}else{
			p.origin = startText;
		}
		
		//终点：有坐标时为“latlng:纬度,经度|name:名称”，否则为终点文字
		if(endPoint != null){
			p.destination = "latlng:"+endPoint.getY()+","+endPoint.getX()+"|name:"+endText;
		}else{
			p.destination = endText;
		}
		
		//导航模式
		p.mode = CMapsConsts.BAIDU_DIRECTION_MODE[routeMode.ordinal()];
		
		//区域（城市名）
		p.region = CMapsGlobals.BAIDU_LOCATE_REGION;
		
		// A null region becomes empty so the String.replace calls in the URL builders get a
		// non-null replacement.
		if(p.region == null)
			p.region = "";
		
		if(CMapsGlobals.isNullOrEmpty(p.origin)){
			Toast toast = Toast.makeText(this, "起点不能为空！", Toast.LENGTH_SHORT);
			toast.show();
		}else if(CMapsGlobals.isNullOrEmpty(p.destination)){
			Toast toast = Toast.makeText(this, "终点不能为空！", Toast.LENGTH_SHORT);
			toast.show();
		}else if(p.region == null){
			Toast toast = Toast.makeText(this, "区域不能为空！", Toast.LENGTH_SHORT);
			toast.show();			
		}else{
			p.isAllow = true;
		}
		return p;
	}
	
	
	//scheme方式调用百度地图App导航，替换URL中的{origin}、{destination}、{mode}、{region}
	protected void openBaiduApp(BaiduParam p){
		try{
			// The intent: URI carries the scheme and package of the map app, and Intent.getIntent
			// parses it back into an Intent. Any failure, including no app to handle it, is only
			// logged.
			String strUrl = "intent://map/direction?" +
					"origin={origin}&" +
					"destination={destination}&" +
					"mode={mode}&" +
					"region={region}&" +
					"src=cjit#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			
			// The places are URL-encoded, so a name containing '&', '#' or '|' stays one value.
			strUrl = strUrl.replace("{origin}", Uri.encode(p.origin));
			strUrl = strUrl.replace("{destination}", Uri.encode(p.destination));
			// Mode and region go in without encoding.
			strUrl = strUrl.replace("{mode}", p.mode);
			strUrl = strUrl.replace("{region}", p.region);
			
			Log.v(TAG, "openBaiduApp.url="+strUrl);
			
			Intent intent = Intent.getIntent(strUrl);
			startActivity(intent);
		}catch(Exception e){
			Log.e(TAG, "openBaiduApp", e);
		}
	}
	
	//网页方式调用百度地图导航
	protected void openBaiduWeb(BaiduParam p){
		try{
			// Used when the app is absent: the same parameters go into a web request URL that is
			// opened with ACTION_VIEW.
			String strUrl = "http://api.map.baidu.com/direction?" +
					"origin={origin}&" +
					"destination={destination}&" +
					"mode={mode}&" +
					"region={region}&" +
					"output=html" +
					"&src=cjit";
			
			strUrl = strUrl.replace("{origin}", Uri.encode(p.origin));
			strUrl = strUrl.replace("{destination}", Uri.encode(p.destination));
			strUrl = strUrl.replace("{mode}", p.mode);
			strUrl = strUrl.replace("{region}", p.region);
			
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");  
            Uri content_url = Uri.parse(strUrl);
            intent.setData(content_url);  
            
            startActivity(intent); 
		}catch(Exception e){
			Log.e(TAG, "openBaiduWeb", e);
		}
	}	
	
	
	protected void initEdit(){
		//起点
		edt_navsearch_start.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key event on the start field, down or up, returns it to plain start styling
				// and drops its point. Returning false lets the field still handle the key.
				setLocationStart(null);
				startPoint = null;
				return false;
			}
		});
		
		//终点
		edt_navsearch_end.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Same as the start listener, for the end field and endPoint.
				setLocationEnd(null);
				endPoint = null;
				return false;
			}
		});
		
	}
	
	
	//单击历史记录
	protected void clickHistory(HistoryRoute hr){
		// Points and texts are stored before the fields are filled, so the search's
		// parseStartEndPoint finds field text equal to stored text and keeps the history points.
		startPoint = hr.getStartPoint();
		startText = hr.getStartText();
		edt_navsearch_start.setText(startText);
		
		endPoint = hr.getEndPoint();
		endText = hr.getEndText();
		edt_navsearch_end.setText(endText);
		
		// Runs the same path as the search button, which also adds this route to history again.
		iv_topbar_right_search.performClick();
	}

	protected void addHistoryDelete(ObjectListAdapter sa){
		final ObjectListAdapter sa1 = sa;
		// Row delete button: removes the entry from the global history and refreshes the adapter;
		// null row data is ignored.
		sa.addOnClickListener(R.id.tv_history_search_delete,  new ObjectListAdapter.ClickListener(){
            @Override
            public void onClick(View v, Object data) {
            	if (data != null) {
            		CMapsGlobals.deleteHistoryRoute(data);
    				sa1.notifyDataSetChanged();
    			}

            }
        });
		lvHistory.setSwipeListViewListener(new BaseSwipeListViewListener() {
			
			@Override
    		public void onClickFrontView(int position) {
				// Position indexes the global list directly, so this relies on the adapter showing
				// historyRoutes in the same order.
				List<HistoryRoute> data = CMapsGlobals.historyRoutes;
				HistoryRoute hr = data.get(position);
				clickHistory(hr);
    		}
			
			@Override
            public void onDismiss(int[] reverseSortedPositions) {				
            }
			
            @Override
            public void onListChanged() {
            }
 
            @Override
            public void onMove(int position, float x) {
            }
 
            @Override
            public void onOpened(int position, boolean toRight) {
            }
 
            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
            }

            @Override
            public void onStartClose(int position, boolean right) {
            }

            @Override
            public void onClickBackView(int position) {
            }
		});
	}
	
	public void showHistoryData(){
		List<HistoryRoute> data = CMapsGlobals.historyRoutes;

		Log.v(TAG, "CMapsGlobals.historyRoutes.size="+data.size());
		// With no history the list is hidden and no adapter is set; otherwise a new adapter is
		// built on each call, including after every accepted search.
		if(data.size() <= 0){
			lvHistory.setVisibility(View.GONE);
		}else{
			lvHistory.setVisibility(View.VISIBLE);
		
			// Each row binds the 'title' key of its entry to the single title text view.
			ObjectListAdapter sa = new ObjectListAdapter(
					this, 
					data, 
					R.layout.listitem_serarch_history,
					new String[] { "title" },
					new int[] { R.id.tv_listitem_multiline_title });
			  addHistoryDelete(sa);
			lvHistory.setAdapter(sa);
		}
	}
	
	
	//百度地图导航参数
	class BaiduParam{
		/**
		 * Stays false unless parseBaiduParam's checks all pass; RouteSearchOnClick tests it before
		 * recording or navigating.
		 */
		public boolean isAllow = false;
		
		//起点
		public String origin;	
		public String origin_region;
		
		//终点
		public String destination;
		public String destination_region;
		
		//导航模式
		public String mode;
		
		//区域（城市名）
		public String region;
	}
	
	/**
	 * Each mode button sets the selection and arrow together and updates routeMode, which takes
	 * effect at the next search.
	 */
	class CarOnClick implements View.OnClickListener {
		public void onClick(View v) {
			iv_topbar_middle_car.setSelected(true);
			
			setShowArrow(View.VISIBLE,View.GONE,View.GONE);
			
			routeMode = RouteMode.DRIVING;
		}
	}
		
	class BusOnClick implements View.OnClickListener {
		public void onClick(View v) {
			iv_topbar_middle_bus.setSelected(true);
			
			setShowArrow(View.GONE,View.VISIBLE,View.GONE);
			
			routeMode = RouteMode.TRANSIT;
		}
	}
	
	class FootOnClick implements View.OnClickListener {
		public void onClick(View v) {
			iv_topbar_middle_foot.setSelected(true);
			
			setShowArrow(View.GONE,View.GONE,View.VISIBLE);
			
			routeMode = RouteMode.WALKING;
		}
	}
	
	class RouteSearchOnClick implements View.OnClickListener {
		public void onClick(View v) {
			
			BaiduParam p = parseBaiduParam();
			
			// History is written only for an accepted request, before the map is opened, and the
			// list is rebuilt to show it.
			if(p.isAllow){
				CMapsGlobals.addHistoryRoute(startText, startPoint, endText, endPoint);
				showHistoryData();
				
				// The installed-app check chooses between the app scheme and the web page.
				if(CMapsGlobals.isAppInstalled(RouteSearchInSchoolActivity.this, "com.baidu.BaiduMap")){		
					openBaiduApp(p);
				}else{
					openBaiduWeb(p);
				}
			}
		}
	}
	
	class NavSearchWitchOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// The start point is rebuilt as a new MapPoint before the swap, so endPoint does not
			// keep the same object that was startPoint.
			MapPoint temp = startPoint;
			if(startPoint != null){
				temp = new MapPoint(startPoint);
			}
			startPoint = endPoint;
			endPoint = temp;
			
			// Texts are read from the fields, so an edit not yet parsed is swapped as typed. The
			// stored texts then equal the new field contents, so the next parse keeps the swapped
			// points.
			String str = edt_navsearch_start.getText().toString();
			startText = edt_navsearch_end.getText().toString();
			endText = str;
			
			str = startCampus;
			startCampus = endCampus;
			endCampus = str;
			
			// Redraws both fields: a side holding MY_LOCATION gets the blue location style, the
			// other side its start or end icon.
			setLocationStart(startText);
			setLocationEnd(endText);
		}
	}
	
}
