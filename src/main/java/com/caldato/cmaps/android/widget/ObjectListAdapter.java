/*
 * Binds a list of arbitrary objects to rows inflated from one layout resource, reading each named
 * property through ObjPropUtils and writing it into the matching TextView. Callers configure
 * icons, per-view visibility, click and touch listeners and an optional remote thumbnail before
 * the list is shown, and every getView call applies all of them again. Because rows are recycled,
 * each bind replaces listeners with new ones that capture the current row's object. The thumbnail
 * is requested through HttpBitmapHandler and is set only if the image view still carries the same
 * URL tag when the bitmap arrives.
 */
package com.caldato.cmaps.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldato.cmaps.android.handler.HttpBitmapHandler;
import com.caldato.cmaps.android.utils.ObjPropUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over any objects: each row shows the properties named by from (read through their
 * getters) in the views to, like SimpleAdapter does for maps.
 */
public class ObjectListAdapter extends BaseAdapter {

	/**
	 * A click on a view of a row; data is the row's object.
	 */
	public interface ClickListener {
		void onClick(View v, Object data);
	}

	/**
	 * A touch on a row; data is the row's object.
	 */
	public interface TouchListener {
		boolean onTouch(View v, MotionEvent event, Object data);
	}

	/**
	 * The icon of a row: the drawable named prefix + the value of propName, else IconResName,
	 * else defaultIconId, shown in the image view resId.
	 */
	public static class ItemIcon {
		public int resId;
		public int defaultIconId;
		public String prefix;
		public String propName;
		public String IconResName;
	}

	private Context context;
	private List<?> data;
	private int resource;
	private String[] from;
	private int[] to;
	private List<ItemIcon> itemIcons = new ArrayList<ItemIcon>();
	/**
	 * Keyed by view id, so adding a second listener for the same id replaces the first.
	 */
	private Map<Integer, ClickListener> clickListeners = new HashMap<Integer, ClickListener>();
	/**
	 * View id to a visibility constant, applied unchanged to that view in every row.
	 */
	private Map<Integer, Integer> resVisible = new HashMap<Integer, Integer>();
	private TouchListener touchListener;
	/**
	 * Zero, the default, turns thumbnail loading off in getView.
	 */
	private int imgResId;
	private int imgProgressBarResId;
	private String img100DirPropName;
	private String imgPathPropName;
	private String imgUrIPropName;

	public ObjectListAdapter(Context context, List<?> data, int resource, String[] from, int[] to) {
		this.context = context;
		this.data = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; otherwise inflates without attaching, leaving
		// the parent to add it.
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
		final Object item = data.get(position);
		// Pairs from and to by index, so with three names and two ids only the first two are
		// bound; targets that are not TextViews are skipped, and a null value shows as empty text,
		// so a recycled row keeps no stale text.
		for (int i = 0; i < from.length && i < to.length; i++) {
			View view = v.findViewById(to[i]);
			if (view instanceof TextView) {
				Object value = ObjPropUtils.getObjPropValue(item, from[i]);
				((TextView) view).setText(value == null ? "" : value.toString());
			}
		}
		for (ItemIcon icon : itemIcons) {
			bindIcon(v, icon, item);
		}
		for (Map.Entry<Integer, Integer> e : resVisible.entrySet()) {
			View view = v.findViewById(e.getKey());
			if (view != null) {
				view.setVisibility(e.getValue());
			}
		}
		// Each bind installs a new listener capturing this row's item, so a recycled row never
		// reports the object it showed before.
		for (final Map.Entry<Integer, ClickListener> e : clickListeners.entrySet()) {
			View view = v.findViewById(e.getKey());
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						e.getValue().onClick(view, item);
					}
				});
			}
		}
		if (touchListener != null) {
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return touchListener.onTouch(view, event, item);
				}
			});
		}
		// Only runs when setImgResId gave a non-zero view id.
		if (imgResId != 0) {
			bindImage(v, item);
		}
		return v;
	}

	private void bindIcon(View v, ItemIcon icon, Object item) {
		// The view under resId must be an ImageView or the cast fails; a missing view leaves the
		// row's icon as it was.
		ImageView view = (ImageView) v.findViewById(icon.resId);
		if (view == null) {
			return;
		}
		String name = icon.IconResName;
		// When both prefix and propName are set, the name becomes prefix plus the property's
		// string form, e.g. prefix "icon_" and value 3 give "icon_3"; a null value gives prefix +
		// "null".
		if (icon.prefix != null && icon.propName != null) {
			name = icon.prefix + ObjPropUtils.getObjPropValue(item, icon.propName);
		}
		// getIdentifier gives 0 when this package has no drawable of that name, and then
		// defaultIconId is shown; a null name skips the lookup.
		int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		view.setImageResource(id != 0 ? id : icon.defaultIconId);
	}

	/**
	 * The row's thumbnail, loaded from the server while its progress view shows.
	 */
	private void bindImage(View v, Object item) {
		final ImageView image = (ImageView) v.findViewById(imgResId);
		View progress = v.findViewById(imgProgressBarResId);
		// All three properties must be Strings or null, or the casts fail.
		String url = ObjPropUtils.parsePoiMainImageUrl((String) ObjPropUtils.getObjPropValue(item, imgPathPropName),
				(String) ObjPropUtils.getObjPropValue(item, imgUrIPropName),
				(String) ObjPropUtils.getObjPropValue(item, img100DirPropName));
		// The tag records which URL this row currently wants; rebinding a recycled row to another
		// item changes it.
		image.setTag(url);
		HttpBitmapHandler.sendGetBmpDataNewHandler(url, url, progress, new HttpBitmapHandler.OnResultListener() {
			@Override
			public void onResult(Object obj, Bitmap bmp) {
				// A bitmap arriving after the row was rebound to another URL fails the tag check
				// and is dropped.
				if (bmp != null && obj.equals(image.getTag())) {
					image.setImageBitmap(bmp);
				}
			}
		});
	}

	/**
	 * Icons are applied in the order added, on every row.
	 */
	public void addItemIcon(ItemIcon icon) {
		itemIcons.add(icon);
	}

	public void addOnClickListener(int viewId, ClickListener listener) {
		clickListeners.put(viewId, listener);
	}

	public void setOnTouchListener(TouchListener listener) {
		touchListener = listener;
	}

	public void setResVisible(int viewId, int visibility) {
		resVisible.put(viewId, visibility);
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}

	public void setImgProgressBarResId(int imgProgressBarResId) {
		this.imgProgressBarResId = imgProgressBarResId;
	}

	public void setImg100DirPropName(String img100DirPropName) {
		this.img100DirPropName = img100DirPropName;
	}

	public void setImgPathPropName(String imgPathPropName) {
		this.imgPathPropName = imgPathPropName;
	}

	public void setImgUrIPropName(String imgUrIPropName) {
		this.imgUrIPropName = imgUrIPropName;
	}
}
