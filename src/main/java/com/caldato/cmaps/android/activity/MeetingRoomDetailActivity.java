/*
 * Shows the details of one meeting room handed over by the launching activity. onCreate inflates
 * the layout and calls initControls to bind the views and set up the top bar. Only after that does
 * readData read the "mapPointObject" extra and write its fields into those views, so the two calls
 * must stay in this order.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.MeetingRoom;

/**
 * 会议室信息 详细信息
 */
public class MeetingRoomDetailActivity extends Activity {
	final String TAG = getClass().getName();

	protected TextView tv_meeting_room_code = null;
	protected TextView tv_meeting_room_name = null;
	protected TextView tv_meeting_room_capability = null;
	protected TextView tv_meeting_room_length = null;
	protected TextView tv_meeting_room_width = null;
	protected TextView tv_meeting_room_buildName = null;
	protected TextView tvContent = null;

	protected View pProgressBar = null;

	/**
	 * Holds the object read from the "mapPointObject" extra of the launching intent; the text
	 * views are filled only when it is non-null.
	 */
	private MapPointObject currentObj = null;

	private String title = "";

	protected TextView tv_topbar_middle_detail = null;
	protected View tv_topbar_right_map = null;

	private ImageView iv_topbar_left_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_room_detail);
		initControls();
		readData();

	}

	protected void initControls() {
		tv_meeting_room_code = (TextView) findViewById(R.id.tv_meeting_room_code);
		tv_meeting_room_name = (TextView) findViewById(R.id.tv_meeting_room_name);
		tv_meeting_room_capability = (TextView) findViewById(R.id.tv_meeting_room_capability);
		tv_meeting_room_length = (TextView) findViewById(R.id.tv_meeting_room_length);
		tv_meeting_room_width = (TextView) findViewById(R.id.tv_meeting_room_width);
		tv_meeting_room_buildName = (TextView) findViewById(R.id.tv_meeting_room_buildName);

		tvContent = (TextView) findViewById(R.id.tvContent);
		pProgressBar = findViewById(R.id.progress_search_start);

		tv_topbar_right_map = findViewById(R.id.tv_topbar_right_map);
		tv_topbar_middle_detail = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);

		// Removes the map button on the right of the top bar from the layout (GONE), so this
		// screen offers no jump to the map.
		tv_topbar_right_map.setVisibility(View.GONE);
		title = this.getResources().getString(
				R.string.tv_meeting_room_detail_title);
		tv_topbar_middle_detail.setText(title);

		// A click on the back arrow is handled by ComBackOnClick, which is given this activity.
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));
	}

	protected void readData() {
		Intent intent = this.getIntent();
		// 从activity传过来的Bundle
		Bundle bundle = intent.getExtras();
		// Reads the serialized object stored under "mapPointObject", so the sender must put it
		// under exactly this key.
		currentObj = (MapPointObject) bundle.getSerializable("mapPointObject");
		title = intent.getStringExtra("title");

		// 显示数据
		if (currentObj != null) {
			MeetingRoom mr = null;
			if (currentObj instanceof MeetingRoom) {
				mr = (MeetingRoom) currentObj;
			}
			this.tv_meeting_room_code.setText(mr.getCode());
			this.tv_meeting_room_name.setText(mr.getName());
			// Appending an empty string turns the value into text for setText, e.g. a capability
			// of 20 shows as "20"; length and width below use the same step.
			this.tv_meeting_room_capability.setText(mr.getCapability()+"");
			this.tv_meeting_room_length.setText(mr.getLength()+"");
			this.tv_meeting_room_width.setText(mr.getWidth()+"");
			this.tv_meeting_room_buildName.setText(mr.getBuildName());
			this.tvContent.setText(mr.getIntroduction());

		}

	}

}
