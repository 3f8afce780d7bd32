/*
 * Loads the map points for the current category through one shared Handler instance.
 * sendQueryCategoryData stores context, progress view and listener and posts
 * MSG_QUERY_CATEGORY_DATA. Handling that message starts InterfaceUtils' threaded data query with
 * this handler. MSG_LOAD_DATA_START and END toggle the progress view, and END gives the listener
 * CMapsGlobals.mapPointObjects.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

import java.util.List;

public class CategoryDataHandler extends Handler {
	private static CategoryDataHandler handler = new CategoryDataHandler();
	private Context context;
	final String TAG = getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private CategoryDataHandler() {

	}

	public static void sendQueryCategoryData(Context pContext,
			View pProgressBar, OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_CATEGORY_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_CATEGORY_DATA) {// 查询数据
				// categoryType and categoryId are read when this message is handled, not when it
				// was sent, so they must be set before the looper reaches it.
				InterfaceUtils.threadQueryData(context,
						CMapsGlobals.categoryType, CMapsGlobals.categoryId,
						this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) {// 开启进度条
				setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) {// 关闭进度条
				setProgressBarVisibility(View.GONE);

				if (onResultListener != null) {
					onResultListener.onResult(CMapsGlobals.mapPointObjects);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 设置进度条
	protected void setProgressBarVisibility(int visibility) {
		// A null progress view is allowed; the visibility change is then skipped.
		if (progressBar != null)
			progressBar.setVisibility(visibility);
	}

	public interface OnResultListener {
		void onResult(List<? extends MapPointObject> list);
	}
}
