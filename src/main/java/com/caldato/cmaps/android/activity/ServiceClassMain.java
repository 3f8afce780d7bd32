/*
 * Shows the history of service lookups kept in CMapsGlobals.historyServices as a swipe list and
 * opens transit screens from it. Tapping a row whose entry holds a Route makes that route the
 * global current selection, records it in history again and opens ServiceTranDetailActivity. Each
 * row's delete button removes its entry from the global history and refreshes the list.
 * btnShowServiceTran_OnClick opens ServiceTranActivity.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.HistoryObject;
import com.caldato.cmaps.android.model.Route;
import com.caldato.cmaps.android.widget.ObjectListAdapter;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class ServiceClassMain extends Activity {
	final String TAG = this.getClass().getName();
	
	protected SwipeListView lvHistory = null;
	
	protected ImageView title_btn_left = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_class_main);
		
		// Views first, since showHistoryData uses lvHistory.
		initControls();
		
		showHistoryData();
	}
	
	protected void initControls(){
		lvHistory = (SwipeListView)findViewById(R.id.lv_service_history);
		title_btn_left = (ImageView)findViewById(R.id.title_btn_left);
		
		title_btn_left.setOnClickListener(new ComBackOnClick(this));
	}
	
	public void btnShowDetailList_OnClick(View v){
		
	}
	
	public void btnShowServiceTran_OnClick(View v){
		Intent intent=new Intent(this, ServiceTranActivity.class);
		startActivity(intent);
	}
	
	//单击历史记录
	protected void clickHistory(HistoryObject ho){
		// Only Route entries act; any other object in the history is ignored.
		Object obj  = ho.getObject();
		if(obj instanceof Route){
			Route route = (Route)obj;
			
			// The route is stored globally, presumably for the detail screen, and recorded in
			// history again before that screen starts.
			CMapsGlobals.currentSelectTranRoute = route;
			
			CMapsGlobals.addHistoryServices(route.getId(), route.getName(), "", route);
			
			startActivity(new Intent(this, ServiceTranDetailActivity.class));
		}
	}
	
	protected void addHistoryDelete(ObjectListAdapter sa){
		final ObjectListAdapter sa1 = sa;
		sa.addOnClickListener(R.id.tv_history_search_delete,  new ObjectListAdapter.ClickListener(){
            @Override
            public void onClick(View v, Object data) {
            	if (data != null) {
            		// Removes the tapped row's entry from the global list and refreshes the
            		// adapter; null row data is ignored.
            		CMapsGlobals.deleteHistoryServices(data);
    				sa1.notifyDataSetChanged();
    			}

            }
        });
		lvHistory.setSwipeListViewListener(new BaseSwipeListViewListener() {
			
			@Override
    		public void onClickFrontView(int position) {
				// Position indexes the global list directly, so this relies on the adapter showing
				// historyServices in the same order.
				List<HistoryObject> data = CMapsGlobals.historyServices;
				HistoryObject ho = data.get(position);
				clickHistory(ho);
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
		List<?> data = CMapsGlobals.historyServices;

		// Unlike the route screen, an adapter is set even when the list is empty and hidden.
		if(data.size() <= 0){
			lvHistory.setVisibility(View.GONE);
		}else{
			lvHistory.setVisibility(View.VISIBLE);
		}	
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
