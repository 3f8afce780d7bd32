/*
 * Lists the service routes held in CMapsGlobals.serviceRoutes. When the map is in path mode, a tap
 * turns that route into highlight points on the map and closes the screen. onCreate reads the
 * title extra, binds the views, then builds the list adapter. The click handler reads the same
 * global list by position, so it relies on that list keeping the order the adapter showed.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.MapPoint;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryRouteDetailListActivity extends Activity {
	
	private ListView  listView = null; 
	private String title ="";
	private ImageView iv_topbar_left_back = null;
	private ProgressBar progress_search_start = null;
	private List<MapPointObject> routeDetails = new ArrayList<MapPointObject>();
	 protected TextView tvTitle =  null;
	protected TextView tvGotoMainMap =  null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anniversary_route_detail_list);
		// readParam has to run before initControls, which copies title into the top bar, and
		// initControls before initData, which needs listView bound.
		readParam();
		initControls();
		initData();
	}
	
	 protected void initControls() {
		 listView = (ListView)findViewById(R.id.listView);
		 iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);
		 progress_search_start = (ProgressBar) findViewById(R.id.progress_search_start);
		 tvTitle =  (TextView)findViewById(R.id.tv_topbar_middle_detail);
		 tvGotoMainMap =  (TextView)findViewById(R.id.tv_topbar_right_map);
			

			iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

			tvTitle.setText(title);
			// INVISIBLE rather than GONE keeps the map button's space, so the back, title and map
			// bar keeps its layout.
			tvGotoMainMap.setVisibility(View.INVISIBLE);
			
			
			//  back--title--map
	 }
	 
	 protected void initData(){
		  routeDetails.clear();
		 List<DirectionRoute> list = CMapsGlobals.serviceRoutes;
		// When no routes are held, no adapter or click listener is set and the list stays empty.
		if (list != null ) {
			int resId = R.layout.common_listitem_multiline;
			// Each name in the String array binds to the view id at the same index: listTitle to
			// the title, listDesc to the info line, and DistanceLabel to the distance.
			ObjectListAdapter sa =
					  new ObjectListAdapter(
							  this,
							  list,
							  resId,
							  // map object field name to map jsonKey, don't forget to check if the filed or jsonKey is exist
		                new String[] {"listTitle", "listDesc","DistanceLabel" },
		                //map jsonKey to view id
		                new int[] { R.id.tv_listitem_multiline_title, R.id.tv_listitem_multiline_info,R.id.tv_listitem_distance});
			listView.setAdapter(sa);
			listView.setOnItemClickListener(itemClickListener);
	    }
	 }
	 
	 protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap does nothing unless the map is in path mode.
				if (CMapsGlobals.mapIsPath) {
						// list1 has a wildcard type that forbids add, so points are added through
						// a raw Group cast.
						Group<? extends MapPointObject> list1 = new Group<MapPointObject>();
						Group<? extends DirectionRoute> list = CMapsGlobals.serviceRoutes;
						// position indexes the same global list the adapter was built from, so the
						// tapped row and the route line up.
						DirectionRoute route = (DirectionRoute) list.get(position);
					   List<MapPoint> paths = route.getPath();
					   // Ids are pre-incremented from 2000, so a path of three points gets the ids
					   // "2001", "2002" and "2003".
					   int id_path = 2000;
						if (paths != null) {
							for (int j = 0; j < paths.size(); j++) {
								MapPoint p = paths.get(j);
								MapPointObject obj = new MapPointObject();
								obj.setId("" + (++id_path));
								obj.setGeometry(p);
								((Group) list1).add(obj);
							}
							// The highlight group is stored in the global before the map call so
							// the map reads the same group, and finish then returns to the map; a
							// null path leaves the screen open.
							CMapsGlobals.mapPathHighlight = list1;
							CGisMapViewUtils.callMaps
									.showPathMapHighlight(CMapsGlobals.mapPathHighlight);
							finish();
						}
					}
			
			}
	 	};
	 
	 protected  void readParam(){
		 // getStringExtra returns null when the intent has no title extra, and initControls passes
		 // that null to the title view.
		 title =  getIntent().getStringExtra(CMapsConsts.INTENT_PARAM_TITLE);
	 }
}
