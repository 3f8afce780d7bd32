/*
 * Shows PM2.5 air quality readings. onCreate binds the views and sets up the top bar, then
 * showData asks PM2_5DataHandler for the data and passes it the progress bar view. The callback
 * fills the text views from the first record returned, or shows an error message when the list is
 * null or empty.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.PM2_5DataHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.PM2_5;
import com.caldato.cmaps.android.utils.DialogUtils;

import java.util.List;

/**
 * PM2.5 详细内容
 */
public class Pm2_5DetailActivity extends Activity {
	final String TAG = getClass().getName();

	protected TextView tv_pm_2_5_area = null;
	protected TextView tv_pm_2_5_aqi = null;
	protected TextView tv_pm_2_5_pm2_5 = null;
	protected TextView tv_pm_2_5_pm2_5_24h = null;
	protected TextView tv_pm_2_5_quality = null;
	protected TextView tv_pm_2_5_primary_pollutant = null;

	protected View pProgressBar = null;

	protected View tv_topbar_right_map = null;
	protected TextView tv_topbar_middle_detail = null;

	protected String title = "";
	private ImageView iv_topbar_left_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pm_2_5_detail);
		initControls();

		showData();
	}

	protected void initControls() {
		tv_pm_2_5_area = (TextView) findViewById(R.id.tv_pm_2_5_area);
		tv_pm_2_5_aqi = (TextView) findViewById(R.id.tv_pm_2_5_aqi);
		tv_pm_2_5_pm2_5 = (TextView) findViewById(R.id.tv_pm_2_5_pm2_5);
		tv_pm_2_5_pm2_5_24h = (TextView) findViewById(R.id.tv_pm_2_5_pm2_5_24h);
		tv_pm_2_5_quality = (TextView) findViewById(R.id.tv_pm_2_5_quality);
		tv_pm_2_5_primary_pollutant = (TextView) findViewById(R.id.tv_pm_2_5_primary_pollutant);

		pProgressBar = findViewById(R.id.progress_search_start);

		tv_topbar_right_map = findViewById(R.id.tv_topbar_right_map);
		tv_topbar_middle_detail = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);

		// The map button is GONE, so it takes no space in the top bar.
		tv_topbar_right_map.setVisibility(View.GONE);
		title = this.getResources().getString(R.string.tv_pm_2_5_detail_title);
		tv_topbar_middle_detail.setText(title);

		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

	}

	protected void showData() {

		// The progress bar view is handed to the handler together with the query, and the text
		// views are written only inside the result callback.
		PM2_5DataHandler.sendQueryData(this, pProgressBar,
				new PM2_5DataHandler.OnResultListener() {
					@Override
					public void onResult(List<PM2_5> list) {
						if (list != null && list.size() > 0) {
							// Only the first record is displayed; any further entries in the list
							// are ignored.
							PM2_5 pm = list.get(0);

							// 空气质量
							tv_pm_2_5_aqi.setText(pm.getAqi() + "");
							tv_pm_2_5_area.setText(pm.getArea());
							tv_pm_2_5_pm2_5.setText(pm.getPm2_5() + "");
							tv_pm_2_5_pm2_5_24h.setText(pm.getPm2_5_24h() + "");
							tv_pm_2_5_quality.setText(pm.getQuality());
							tv_pm_2_5_primary_pollutant.setText(pm
									.getPrimary_pollutant());
						} else {
							String message = getResources().getString(
									R.string.msg_querydata_error);
							DialogUtils.showMessage(Pm2_5DetailActivity.this,
									message);
						}
					}
				});
	}

}
