/*
 * Shows a point of interest's images as a thumbnail Gallery above an ImageSwitcher holding the
 * large version. The image string and base URI from the intent yield two parallel URL arrays,
 * large for the switcher and small for thumbnails, sharing one index. Selecting or clicking a
 * thumbnail, or flinging across the activity, changes the gallery selection; each new position
 * goes through setImageSwitcher. setImageSwitcher loads the large bitmap asynchronously into
 * currentBmp. A single tap on a loaded image hands that bitmap through CMapsGlobals.currentBmp to
 * ImageZoomInOutActivity. mCurrentPos is shared by the selection paths to skip repeat loads and
 * drop late responses.
 */
package com.caldato.cmaps.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.HttpBitmapHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.utils.CGisMapViewUtils;

import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class ImageBrowseActivity extends Activity implements AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory {

	private Gallery gallery;
	private ImageSwitcher imageSwitcher;
	/**
	 * Gallery position whose large image is wanted; -1 until the first selection event, and while
	 * -1 every load response is accepted.
	 */
	private int mCurrentPos = -1;
	private String[] imageFileUrls = null;
	private String[] imageFileUrlsSmall = null;
	private ImageAdapter imageAdapter;
	private ImageView iv_topbar_left_back = null;
	private TextView tvTitle = null;
	private View tv_topbar_right_map_layout = null;
	private Image[] bmpImages = null;
	private HashMap<Integer, ImageView> mViewMap;
	private View progress_loader = null;
	private int downX;
	private int upX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);
		initControls();
		Bundle b = this.getIntent().getExtras();
		String strImages = b.getString("PoiGetImages");
		String imageBaseUri = b.getString("poiGetImageURI");
		// Both arrays come from the same image string, so index n in the large array and in the
		// small array name the same picture.
		imageFileUrls = CGisMapViewUtils.parsePoiImagesUrl(strImages, imageBaseUri, "/resize_700x500");
		imageFileUrlsSmall = CGisMapViewUtils.parsePoiImagesUrl(strImages, imageBaseUri, "/resize_100x100");
		// With no parseable image URLs there is nothing to show, so the activity closes without
		// building the gallery or the gesture detector.
		if (imageFileUrls != null && imageFileUrls.length > 0) {
			initImageSwitcherListener();
			readBmp();
			detector = new GestureDetector(onGestureListener);// 注册手势事件
		} else {
			finish();
		}
	}

	protected void initControls() {
		gallery = (Gallery) findViewById(R.id.gallery);
		tvTitle = (TextView) findViewById(R.id.tv_topbar_middle_detail);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);
		tv_topbar_right_map_layout = findViewById(R.id.tv_topbar_right_map_layout);
		progress_loader = findViewById(R.id.progress_loader);
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));
		tvTitle.setText("图片浏览");
		tv_topbar_right_map_layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views reach the fling and tap handling of
		// onGestureListener through this detector.
		return detector.onTouchEvent(event);
	}

	protected void initImageSwitcherListener() {
		imageSwitcher.setOnTouchListener(new View.OnTouchListener() {
			final int MAX_X_DISTANCE = 168;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch on the switcher unconsumed, so it passes on
				// to the rest of the touch handling.
				return false;
			}

			protected boolean nextPage(View v, MotionEvent event) {
				boolean onDownUp = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int) event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					upX = (int) event.getX();
					int index = gallery.getSelectedItemPosition();
					if (upX - downX > MAX_X_DISTANCE) {
						if (gallery.getSelectedItemPosition() == 0) {
							index = gallery.getCount() - 1;
						} else {
							// 通过 getSelectedItemPosition() 可以得到当前的索引
							index = gallery.getSelectedItemPosition() - 1;
						}
					} else if (downX - upX > MAX_X_DISTANCE) {
						if (gallery.getSelectedItemPosition() == (gallery.getCount() - 1)) {
							index = 0;
						} else {
							index = gallery.getSelectedItemPosition() + 1;
						}
					}
					gallery.setSelection(index, true);
				} else {
					onDownUp = false;
				}
				return onDownUp;
			}

		});
	}

	protected void readBmp() {
		imageAdapter = new ImageAdapter(this, imageFileUrls);
		gallery.setAdapter(imageAdapter);
		gallery.setOnItemSelectedListener(onItemSelected); // 条目选择事件
		// Selecting position 0 can raise onItemSelected later, which sets mCurrentPos to 0 and
		// requests image 0 a second time alongside the call below.
		gallery.setSelection(0);
		gallery.setOnItemClickListener(this);
		imageSwitcher.setFactory(this);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		setImageSwitcher(0);

	}

	protected void setImageSwitcher(final int position) {
		// Cleared before the request so a tap during loading does not open the previously shown
		// bitmap.
		currentBmp = null;
		// The request is asynchronous and answers to its own listener. If the user switches
		// quickly, an earlier response that arrives later is dropped.
		HttpBitmapHandler.sendGetBmpDataNewHandler(imageFileUrls[position], null, progress_loader, new HttpBitmapHandler.OnResultListener() {
			@Override
			public void onResult(Object msgObj, Bitmap bmp) {
				// E.g. the user moves from 2 to 3: mCurrentPos becomes 3, so a response for
				// position 2 is ignored and cannot overwrite image 3 or currentBmp.
				if (mCurrentPos >= 0 && position != mCurrentPos) {
					return;
				}
				if (bmp != null) {
					currentBmp = bmp;
					imageSwitcher.setImageDrawable(new BitmapDrawable(bmp));
				} else {
					currentBmp = null;
					// On a failed load the placeholder icon is shown and currentBmp stays null,
					// which disables opening the zoom view.
					imageSwitcher.setImageResource(R.drawable.poi_result_list_icon_wutu);
				}
			}
		});

	}

	// Gallery中个条目选择事件的侦听器
	protected AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// 更换ImageSwitcher中显示的图片
			if (mCurrentPos != position) {
				mCurrentPos = position;
				setImageSwitcher(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 定义适配器
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		/** 图片的文件路径数组 */
		private String[] mImageFiles;
		private int mCount;

		public ImageAdapter(Context pContext, String[] pImageFiles) {
			this.mContext = pContext;
			this.mImageFiles = pImageFiles;
			mCount = mImageFiles.length;
			// Replaces the activity-wide thumbnail cache, so a new adapter starts with no cached
			// views.
			mViewMap = new HashMap<Integer, ImageView>(mCount);
		}

		@Override
		public int getCount() {
			return this.mCount;
		}

		@Override
		public Object getItem(int position) {
			return mImageFiles[position % mImageFiles.length];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = null;
			// Positions run from 0 to mCount - 1 because getCount returns mCount, so pos equals
			// position here.
			int pos = position % mCount;
			// Each position's ImageView is built once and reused for later calls, ignoring
			// convertView, so each thumbnail is requested only once.
			if ((i = mViewMap.get(pos)) == null) {
				i = new ImageView(mContext);
				mViewMap.put(pos, i);
				i.setScaleType(ImageView.ScaleType.FIT_XY); // 填充控件
				// 设置布局 图片106＊106显示
				i.setLayoutParams(new Gallery.LayoutParams(106, 106));
				// 设置显示比例类型
				i.setAdjustViewBounds(true);
				// The placeholder shows until the small bitmap arrives; the listener draws on the
				// view only when msgObj is an ImageView.
				i.setImageResource(R.drawable.poi_result_list_icon_wutu);
				HttpBitmapHandler.sendGetBmpDataNewHandler(imageFileUrlsSmall[pos], i, progress_loader,
						new HttpBitmapHandler.OnResultListener() {
							@Override
							public void onResult(Object msgObj, Bitmap bmp) {
								ImageView i = null;
								if (msgObj instanceof ImageView) {
									i = (ImageView) msgObj;
									if (bmp != null) {
										i.setImageDrawable(new BitmapDrawable(bmp));
									} else {
										i.setImageResource(R.drawable.poi_result_list_icon_wutu);
									}
								}
							}
						});

			}
			return i;
		}
	}

	class Image {
		public String url = null;
		public Bitmap bitmap = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mCurrentPos != position) {
			mCurrentPos = position;
			setImageSwitcher(position);
		}
	}

	@Override
	public View makeView() {

		ImageView i = new ImageView(this);
		// Opaque black behind the picture; FIT_CENTER keeps its proportions so the black fills the
		// unused area.
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER); // 等比居中显示
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	private GestureDetector detector;
	/**
	 * Minimum horizontal travel in pixels between down and up for a fling to change pictures.
	 */
	private final int FLIP_DISTANCE = 100;
	private int tempi = 0;
	protected GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Returning false while no bitmap is loaded makes a tap do nothing.
			if (currentBmp == null) {
				return false;
			} else {
				Intent intent = new Intent(ImageBrowseActivity.this, ImageZoomInOutActivity.class);
				// The bitmap is passed through a static global instead of the intent.
				CMapsGlobals.currentBmp = currentBmp;
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				return true;
			}
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int i = gallery.getSelectedItemPosition();
			// Starting index, kept to tell whether the fling changed the selection.
			int tempi = i;
			// 判断有多少个画面
			int galleryCount = gallery.getCount();
			// 当手势由右向左滑，切换到下一个画面
			if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
				// 若是最后一个画面，则回到第一个画面
				if (i == galleryCount - 1) {
					i = 0;
				} else {
					i++;
				}
			} // 当手势由左向右滑，切换到上一个画面
			else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
				// 若是第一个画面，则回到最后一个画面
				if (i == 0) {
					i = galleryCount - 1;
				} else {
					i--;
				}
			}
			// With a single image both wraps give the same index, so the fling is reported as not
			// handled.
			if (i != tempi) {
				gallery.setSelection(i, true);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
	/**
	 * Bitmap now shown in the switcher; null while loading or after a failed load.
	 */
	private Bitmap currentBmp = null;
}
