/*
 * Shows a building's classrooms with their lessons for one weekday, picked with a row of seven
 * radio buttons. onCreate reads the title and the building object from the extras, binds views,
 * then checks the button for today. Checking a button fires rgOnCheckedChange, which queries
 * ClassRoomDataHandler with the weekday and the building id and fills the list from the result.
 * The top-bar shortcut hands the same building to ComGotoRouteOnClick.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.ClassRoomDataHandler;
import com.caldato.cmaps.android.listener.ComGotoRouteOnClick;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.widget.ObjectListAdapter;

import java.util.Calendar;
import java.util.List;

public class ClassRoomActivity extends Activity {
	final String TAG = getClass().getName();
	protected ListView listView = null;
	protected TextView tvTitle=null;
	protected ImageView ivBack=null;
	protected TextView tvGotoMainMap=null;
	private String title = "";
	protected View contentContainer = null;
	/**
	 * Building taken from the "mapPointObject" extra; its id keys every classroom query.
	 */
	private MapPointObject building=null;
	protected RadioGroup rg_classroom_week_selector=null;
	protected View pProgressBar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classroom);

		// readParam must come before initControls, which gives building to the route shortcut
		// listener, and before showData, whose query uses building's id.
		readParam();

		initControls();

		showData();
	}

	protected void initControls() {
		tvTitle=(TextView)findViewById(R.id.tv_topbar_middle_detail);
		listView = (ListView) findViewById(R.id.list_classroom);
		ivBack=(ImageView)findViewById(R.id.iv_topbar_left_back);
		tvGotoMainMap=(TextView)findViewById(R.id.tv_topbar_right_map);
		contentContainer = findViewById(R.id.ContentContainer);
		rg_classroom_week_selector=(RadioGroup)findViewById(R.id.rg_classroom_week_selector);
		pProgressBar = findViewById(R.id.progress_search_start);
		if(tvTitle!=null && title!=null)
		{
			tvTitle.setText(title);
		}
		
		ivBack.setOnClickListener(new BackOnClick());
		
		tvGotoMainMap.setText(getResources().getString(R.string.txt_classroom_go_to));
		Drawable drawable = getResources().getDrawable(R.drawable.main_icon_route);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tvGotoMainMap.setCompoundDrawables(drawable, null, null, null);
		tvGotoMainMap.setOnClickListener(new ComGotoRouteOnClick(this, building));
		
		// Registered before showData so that its check() call fires this listener and loads the
		// day's list.
		rg_classroom_week_selector.setOnCheckedChangeListener(rgOnCheckedChange);
	}

	protected void readParam() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		title = b.getString("title");
		building = (MapPointObject)b.getSerializable("mapPointObject");
	}

	protected void showData() {
		
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so week is 0 for Sunday up to 6; a
		// Wednesday gives 4 - 1 = 3 and checks rb_classroom_week3.
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		
		switch(week)
		{
		case 0:
			rg_classroom_week_selector.check(R.id.rb_classroom_week0);
			break;
		case 1:
			rg_classroom_week_selector.check(R.id.rb_classroom_week1);
			break;
		case 2:
			rg_classroom_week_selector.check(R.id.rb_classroom_week2);
			break;
		case 3:
			rg_classroom_week_selector.check(R.id.rb_classroom_week3);
			break;
		case 4:
			rg_classroom_week_selector.check(R.id.rb_classroom_week4);
			break;
		case 5:
			rg_classroom_week_selector.check(R.id.rb_classroom_week5);
			break;
		case 6:
			rg_classroom_week_selector.check(R.id.rb_classroom_week6);
			break;	
		default:
			break;
		}
	}

	class GotoRouteClick implements View.OnClickListener{
		@Override
		public void onClick(View v){
		}
	}
	
	class BackOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			ClassRoomActivity.this.finish();
		}
	}
	
	protected RadioGroup.OnCheckedChangeListener rgOnCheckedChange=new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stays 0 if the checked id matches none of the seven buttons, so an unknown id
			// queries week 0.
			int week=0;
			if (checkedId == RadioGroup.NO_ID) {
				group.clearCheck();
			} else {
				if(checkedId==R.id.rb_classroom_week0){
					week=0;
				}else if(checkedId==R.id.rb_classroom_week1){
					week=1;
				}else if(checkedId==R.id.rb_classroom_week2){
					week=2;
				}else if(checkedId==R.id.rb_classroom_week3){
					week=3;
				}else if(checkedId==R.id.rb_classroom_week4){
					week=4;
				}else if(checkedId==R.id.rb_classroom_week5){
					week=5;
				}else if(checkedId==R.id.rb_classroom_week6){
					week=6;
				}
				changeListData(week);
			}
		}
	};
	
	protected void changeListData(int week){
		// Each button change issues a new query for that weekday and building; the progress view
		// is handed to the handler.
		ClassRoomDataHandler.sendQueryData(this, week, building.getId(), pProgressBar, new ClassRoomDataHandler.OnResultListener(){
			@Override
			public void onResult(List<? extends MapPointObject> list) {
				showListData(list);
			}
		});
	}
	
	public void showListData(List<? extends MapPointObject> list) {
		listView.setVisibility(View.VISIBLE);
		int resId = R.layout.listitem_classroom;
		// Keys and view ids pair by position: code goes to the classroom name and Lesson0 to
		// Lesson12 to the thirteen lesson columns, so both arrays must keep the same length and
		// order.
		ObjectListAdapter sa = new ObjectListAdapter(this, list,
				resId, new String[] { "code", "Lesson0", "Lesson1","Lesson2", "Lesson3","Lesson4", "Lesson5",
				"Lesson6", "Lesson7", "Lesson8", "Lesson9", "Lesson10", "Lesson11","Lesson12"}, new int[] {
				R.id.txt_classroom_name,
				R.id.txt_classroom_lesson_0,
				R.id.txt_classroom_lesson_1,
				R.id.txt_classroom_lesson_2,
				R.id.txt_classroom_lesson_3,
				R.id.txt_classroom_lesson_4,
				R.id.txt_classroom_lesson_5,
				R.id.txt_classroom_lesson_6,
				R.id.txt_classroom_lesson_7,
				R.id.txt_classroom_lesson_8,
				R.id.txt_classroom_lesson_9,
				R.id.txt_classroom_lesson_10,
				R.id.txt_classroom_lesson_11,
				R.id.txt_classroom_lesson_12});
		listView.setAdapter(sa);
	}
}
