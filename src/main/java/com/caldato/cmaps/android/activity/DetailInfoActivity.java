/*
 * Shows the details of one map point that arrives in the intent as the serializable extra
 * "mapPointObject". onCreate binds the views before readData fills them, so that order is
 * required. readData sets the title and distance, then branches on the runtime type: a PoiItem
 * fills address, campus, phone and introduction and loads its main image asynchronously, while a
 * NoticeItem fills address, time, speaker and host and hides the call row. For images, the shared
 * CMapsGlobals.categoryType decides the path. For historical scenery, image groups are queried and
 * ImageGroupActivity is opened; otherwise ImageBrowseActivity is opened with the raw image string.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.HttpBitmapHandler;
import com.caldato.cmaps.android.handler.ImageGroupDataHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.listener.ComGotoRouteOnClick;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.util.CategoryType;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.DisplayUtils;
import com.caldato.cmaps.android.utils.ParamDataToMap;

import java.util.ArrayList;
import java.util.List;

public class DetailInfoActivity extends Activity {
	final String TAG = getClass().getName();
	/**
	 * Set once in readData; the intent must carry extras that contain this object.
	 */
	private MapPointObject currentObj = null;

	/**
	 * Non-null only when currentObj is a PoiItem; the image handlers check it before use.
	 */
	private PoiItem poiItem = null;

	private String title = "";

	private TextView tvItemTitle = null;
	private TextView tvItemDistance = null;
	private TextView tvAddress = null;
	protected TextView tvConsume_price = null;
	protected RatingBar rbPlace_ratingbar = null;
	private RelativeLayout rlItemImage = null;
	protected RelativeLayout rlBtn_map_layout = null;

	private View rl_goto_route = null;
	private View rl_call_tel = null;
	private View rl_images = null;

	private TextView tvContentTitle = null;
	private TextView tvContent = null;

	// 选中地点的其他信息控件
	private TextView tvCampus = null;
	private TextView tvTel = null;
	/**
	 * Set only for a PoiItem; for a notice it stays null, and the call row is hidden there.
	 */
	private String tel;// 联系电话

	private TextView tv_topbar_right_map = null;
	private ImageView iv_topbar_left_back = null;

	private View progress_search_start = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail_info);

		initControls();
		readData();
	}

	protected void readData() {
		final Intent intent = this.getIntent();
		currentObj = (MapPointObject) intent.getExtras().getSerializable("mapPointObject");

		title = intent.getStringExtra("title");

		tvItemTitle.setText(currentObj.getListTitle());
		tvItemDistance.setText(currentObj.getDistanceLabel());

		// Each reader checks the runtime type and does nothing for any other type.
		readPoi();
		readNoticeItem();

		rl_goto_route.setOnClickListener(new ComGotoRouteOnClick(this, currentObj));
		rl_call_tel.setOnClickListener(callTelOnClick);
		rl_images.setOnClickListener(openImagesOnClick);
	}

	protected void readPoi() {
		if (currentObj instanceof PoiItem) {
			poiItem = (PoiItem) currentObj;

			tvAddress.setText("地址：" + DisplayUtils.getDisplayText(poiItem.getAddress()));
			tvCampus.setText("" + DisplayUtils.getDisplayText(poiItem.getCampus()));
			tel = poiItem.getTel();
			tvTel.setText("电话：" + DisplayUtils.getDisplayText(poiItem.getTel()));
			tvContent.setText(DisplayUtils.getDisplayText(poiItem.getIntroduction()));

			// The main image URL is derived from the POI's image list, image URI and 100-size
			// directory.
			String url = CGisMapViewUtils.parsePoiMainImageUrl(poiItem.getImages(), poiItem.getImageURI(), poiItem.getImg100Dir());

			// The progress view is passed to the loader. A null bitmap leaves the image area with
			// no background and no click listener.
			HttpBitmapHandler.sendGetBmpData(url, progress_search_start, new HttpBitmapHandler.OnResultListener() {
				@Override
				public void onResult(final Object obj, final Bitmap bmp) {
					if (bmp != null) {
						Drawable drawable = new BitmapDrawable(bmp);
						rlItemImage.setBackgroundDrawable(drawable);
						rlItemImage.setOnClickListener(openImagesOnClick);
					}
				}
			});
		}
	}

	protected void readNoticeItem() {
		if (currentObj instanceof NoticeItem) {
			NoticeItem obj = (NoticeItem) currentObj;

			tvAddress.setText("地址：" + DisplayUtils.getDisplayText(obj.getAddress()));
			tvCampus.setText("时间：" + DisplayUtils.getDisplayText(obj.getListDesc()));
			tvTel.setText("主讲：" + DisplayUtils.getDisplayText(obj.getSpeaker()) + "  主办：" + DisplayUtils.getDisplayText(obj.getParticipant()));

			tvContent.setText(DisplayUtils.getDisplayText(obj.getContent()));

			tvContentTitle.setText("内容");

			// Notices have no phone number, so the call row is hidden.
			rl_call_tel.setVisibility(View.GONE);

		}
	}

	protected void initControls() {
		tvItemTitle = (TextView) this.findViewById(R.id.tvItemTitle);
		tvItemDistance = (TextView) this.findViewById(R.id.tvItemDistance);
		tvAddress = (TextView) this.findViewById(R.id.tvAddress);
		tvConsume_price = (TextView) findViewById(R.id.tvConsume_price);
		rbPlace_ratingbar = (RatingBar) findViewById(R.id.rbPlace_ratingbar);
		rlItemImage = (RelativeLayout) findViewById(R.id.rlItemImage);
		rlBtn_map_layout = (RelativeLayout) findViewById(R.id.rlBtn_map_layout);
		rl_goto_route = findViewById(R.id.rl_goto_route);
		rl_call_tel = findViewById(R.id.rl_call_tel);
		rl_images = findViewById(R.id.rl_images);

		tvContentTitle = (TextView) this.findViewById(R.id.tvContentTitle);
		tvContent = (TextView) this.findViewById(R.id.tvContent);
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		progress_search_start = findViewById(R.id.progress_search_start);

		tv_topbar_right_map = (TextView) findViewById(R.id.tv_topbar_right_map);
		tvCampus = (TextView) findViewById(R.id.tvCampus);
		tvTel = (TextView) findViewById(R.id.tvTel);

		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);

		tv_topbar_right_map.setOnClickListener(gotoMainMapOnClick);
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));
	}

	/**
	 * Builds the map request from the current object and title. It copies markInfoClick and
	 * searchListClassName from an incoming "paramDataToMap" extra only when that extra exists.
	 */
	protected View.OnClickListener gotoMainMapOnClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final ParamDataToMap param = new ParamDataToMap();

			param.poi = currentObj;
			param.title = title;
			param.isSearch = false;

			Bundle b = getIntent().getExtras();
			if (b != null) {
				ParamDataToMap p2 = (ParamDataToMap) b.getSerializable("paramDataToMap");
				if (p2 != null) {
					param.markInfoClick = p2.markInfoClick;
					param.searchListClassName = p2.searchListClassName;
				}
			}

			param.isSelected = true;
			CallUtils.showDataToMap(param, DetailInfoActivity.this);
		}
	};

	/** 拨打电话到当前位置 */
	protected View.OnClickListener callTelOnClick = new View.OnClickListener() {

		public void onClick(final View v) {
			// When no number is set, such as for a notice, a message is shown instead of dialing.
			if (DisplayUtils.isEmptyText(tel)) {
				DialogUtils.showMessage(DetailInfoActivity.this, "无电话号码！");
			} else {
				final String phoneno = tel;
				// ACTION_CALL dials at once rather than opening the dialer, which Android allows
				// only with the CALL_PHONE permission.
				final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno));
				startActivity(intent);
			}
		}
	};

	protected View.OnClickListener openImagesOnClick = new View.OnClickListener() {

		public void onClick(final View v) {
			// Reads the shared category selected elsewhere in the app, not a property of this
			// item.
			if (CMapsGlobals.categoryType == CategoryType.HISTORICALSCENERY) {
				// showImageGroup reports a missing poiItem itself
				showImageGroup(CategoryType.HISTORICALSCENERY.toString().toUpperCase(), poiItem == null ? null : poiItem.getId());
			} else {
				showImageBrowse();
			}
		}

	};

	protected void showImageBrowse() {
		if (poiItem == null) {
			DialogUtils.showMessage(this, "无图片数据！");
		} else {
			// poi 中对应的图片路径
			String images = poiItem.getImages();
			if (DisplayUtils.isEmptyText(images)) {
				DialogUtils.showMessage(this, "无图片数据！");
			} else {
				final Intent intent = new Intent(DetailInfoActivity.this, ImageBrowseActivity.class);

				// 使用Bundle 类用作携带数据
				Bundle b = new Bundle();
				// ImageBrowseActivity must read exactly these keys; note the different
				// capitalisation of the two keys.
				b.putString("PoiGetImages", images);
				b.putString("poiGetImageURI", poiItem.getImageURI());
				intent.putExtras(b);

				startActivity(intent);
			}
		}
	}

	/**
	 * If the list is null, CMapsGlobals.imageGroups is replaced by a new empty list, and that list
	 * is used. If the list is empty but not null, the dialog is still shown and the list is
	 * appended to as it is.
	 */
	protected void showImageGroup2(final List<ImageGroup> list) {
		List<ImageGroup> myList = list;
		if (myList == null || myList.size() <= 0) {
			DialogUtils.showMessage(this, "无分组图片数据！");
			if (myList == null) {
				CMapsGlobals.imageGroups = new ArrayList<ImageGroup>();

				myList = CMapsGlobals.imageGroups;
			}
		}

		// poi 中对应的图片路径
		String images = poiItem.getImages();
		// Whitespace-only image strings add no default group.
		if (images != null && !"".equals(images.trim())) {
			// 默认分组信息
			ImageGroup group = new ImageGroup();
			group.setId(1);
			String str = getResources().getString(R.string.image_group_default_name);
			group.setCode(str);
			group.setName(str);
			group.setImageURI(poiItem.getImageURI());
			group.setImg100Dir(poiItem.getImg100Dir());
			group.setImg200Dir(poiItem.getImg200Dir());
			group.setImageString(images);

			// The default group (id 1) is appended to the list passed in, changing the caller's
			// list.
			myList.add(group);
		}

		// 跳转到ImageGroupActivity
		final Intent intent = new Intent(this, ImageGroupActivity.class);

		// 使用Bundle 类用作携带数据
		Bundle b = new Bundle();
		// poiItem is non-null here because showImageGroup checks it before querying; the intent
		// carries only the title, not the groups.
		b.putString("title", poiItem.getName());
		intent.putExtras(b);

		startActivity(intent);
	}

	protected void showImageGroup(final String ownerType, final String ownerId) {
		if (poiItem == null) {
			DialogUtils.showMessage(this, "无图片数据！");
		} else {
			// The query runs asynchronously with the progress view, and showImageGroup2 runs when
			// the result arrives.
			ImageGroupDataHandler.sendQueryData(this, ownerType, ownerId, progress_search_start, new ImageGroupDataHandler.OnResultListener() {
				@Override
				public void onResult(final List<ImageGroup> list) {
					showImageGroup2(list);
				}
			});
		}
	}
}
