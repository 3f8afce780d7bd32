/*
 * Loads notices of a given type and reports them to a listener on the handler's looper thread.
 * sendQueryNoticeData stores the context, type, progress view and listener on one static instance
 * and posts MSG_QUERY_DATA. handleMessage then starts InterfaceUtils.threadQueryNotice with this
 * handler and the stored type, and toggles the progress view on the notice START and END messages.
 * On END it points CMapsGlobals.mapPointObjects at CMapsGlobals.notices before passing that list
 * to the listener.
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

public class NoticeDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	/**
	 * Replaced by every sendQueryNoticeData call with its argument, null included, before the
	 * query message is posted.
	 */
	private String noticeType = "NOTICE";

	private static NoticeDataHandler handler = new NoticeDataHandler();

	private NoticeDataHandler() {

	}

	public static void sendQueryNoticeData(Context pContext, String pNoticeType,
			View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.context = pContext;
		handler.noticeType = pNoticeType;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_DATA) {
				// The type used here is the one stored by the most recent call, because the field
				// lives on the shared instance.
				InterfaceUtils.threadQueryNotice(this.context, this.noticeType, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_NOTICE_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_NOTICE_END) { // 隐藏进度条
				this.setProgressBarVisibility(View.GONE);
				// The old list is replaced, not emptied, so a screen still holding it keeps its
				// rows. From here mapPointObjects and notices are the same list.
				CMapsGlobals.mapPointObjects = CMapsGlobals.notices;
				if (this.onResultListener != null) {
					// Because mapPointObjects was just assigned, the listener receives the notices
					// list itself.
					this.onResultListener
							.onResult(CMapsGlobals.mapPointObjects);
				}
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
		public void onResult(List<? extends MapPointObject> data);
	}
}
