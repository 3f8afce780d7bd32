/*
 * Loads the category list for CMapsGlobals.categoryType through one shared Handler instance.
 * sendQueryCategory stores context, progress view and listener and posts MSG_QUERY_CATEGORY.
 * Handling that message starts InterfaceUtils' threaded category query with this handler. The
 * category START and END messages show and hide the progress view, and END hands
 * CMapsGlobals.categories to the listener.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

import java.util.List;

public class CategoryHandler extends Handler {
	/**
	 * Built when the class is initialised; the no-argument Handler constructor ties it to that
	 * thread's looper.
	 */
	private static CategoryHandler handler = new CategoryHandler();
	private Context context;
	final String TAG = getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private CategoryHandler() {

	}

	public static void sendQueryCategory(Context pContext, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_CATEGORY);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_CATEGORY) {// 查询分类
				InterfaceUtils.threadQueryCategory(context,
						CMapsGlobals.categoryType, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_CATEGORY_START) {// 开启进度条
				setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_CATEGORY_END) {// 关闭进度条
				setProgressBarVisibility(View.GONE);

				if (onResultListener != null) {
					onResultListener.onResult(CMapsGlobals.categories);
				}
			}
		} catch (Exception e) {
			// Any exception thrown while handling a message, including one from the listener,
			// hides the progress view before logging, so it does not stay visible.
			setProgressBarVisibility(View.GONE);
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// 设置进度条
	protected void setProgressBarVisibility(int visibility) {
		if (progressBar != null)
			progressBar.setVisibility(visibility);
	}

	public interface OnResultListener {
		void onResult(List<?> list);
	}
}
