/*
 * Runs a name search after a short pause in input and shows the outcome as a list, map overlays or
 * a dialog. doSearch stores the context, progress view and listener on one static instance, drops
 * any pending search message and posts a new one delayed by MSG_DELAY_DO_SEARCH, with the name in
 * its Bundle. When that message fires, handleMessage clears the category globals and starts
 * InterfaceUtils.threadSearch with this handler. The START, END and error messages then toggle the
 * progress view, show a no-result or error dialog, or pass CMapsGlobals.mapPointObjects to both
 * listener callbacks.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.DialogUtils;
import com.caldato.cmaps.android.utils.Log;

public class SearchHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	private String searchName = "";

	/**
	 * Delay in milliseconds, the unit sendMessageDelayed takes.
	 */
	private static final int MSG_DELAY_DO_SEARCH = 500;

	private static SearchHandler handler = new SearchHandler();

	private SearchHandler() {

	}

	public static void doSearch(String pSearchName, Context pContext, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		// Removing the pending search restarts the wait, so only the last name within 500 ms runs:
		// calls at 0 ms and 300 ms leave one search, handled at 800 ms.
		if (handler.hasMessages(CMapsConsts.MSG_DO_SEARCH))
			handler.removeMessages(CMapsConsts.MSG_DO_SEARCH);

		Message msg = new Message();
		msg.what = CMapsConsts.MSG_DO_SEARCH;
		Bundle msgData = new Bundle();
		// The name travels in the message rather than a field, so a delayed message keeps the name
		// it was queued with.
		msgData.putString("searchName", pSearchName);
		msg.setData(msgData);
		handler.sendMessageDelayed(msg, MSG_DELAY_DO_SEARCH);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_DO_SEARCH) { // 开始启动
				this.searchName = msg.getData().getString("searchName");
				Log.v("call thread search by name=" + this.searchName);

				// A search is not tied to a category; PoiDataHandler reads categoryType later and
				// so sees null after a search.
				CMapsGlobals.categoryType = null;
				CMapsGlobals.categoryId = "0";

				InterfaceUtils.threadSearch(this.context, this.searchName, this);
			} else if (msg.what == CMapsConsts.MSG_SEARCH_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_SEARCH_END) { // 隐藏进度条
				// This local name comes from the END message's Bundle, not the searchName field,
				// and is used only in the no-result text.
				String searchName = msg.getData().getString("searchName");

				this.setProgressBarVisibility(View.GONE);

				@SuppressWarnings("unused")
				int itemCount = (CMapsGlobals.mapPointObjects != null ? CMapsGlobals.mapPointObjects
						.size() : 0);
				if (CMapsGlobals.mapPointObjects == null
						|| CMapsGlobals.mapPointObjects.size() == 0) {
					// A null or empty result shows a dialog built with the latest stored context
					// and skips the listener.
					DialogUtils.showMessage(context, String.format(
							context.getResources().getString(
									R.string.msg_search_no_result), searchName));
				} else if (this.onResultListener != null) {
					// Both callbacks get the same group, the list callback first and the overlay
					// callback second.
					this.onResultListener.onShowSearchList(CMapsGlobals.mapPointObjects);
					this.onResultListener.onShowOverlayPoiList(CMapsGlobals.mapPointObjects);
				}
			} else if (msg.what == CMapsConsts.MSG_QUERYDATA_ERROR) { // 弹出系统错误提示
				DialogUtils.showMessage(this.context, this.context.getResources().getString(R.string.msg_querydata_error));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	protected void setProgressBarVisibility(int v) {
		if (this.progressBar != null) {
			this.progressBar.setVisibility(v);
		}
	}

	/**
	 * 回调函数定义.
	 */
	public interface OnResultListener {
		/**
		 * 回调函数.
		 */
		public void onShowSearchList(Group<? extends MapPointObject> groups);

		/**
		 * 回调函数.
		 */
		public void onShowOverlayPoiList(Group<? extends MapPointObject> groups);
	}
}
