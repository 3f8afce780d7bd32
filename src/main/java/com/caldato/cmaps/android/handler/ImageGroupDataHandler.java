/*
 * Loads the image groups for an owner type and id and reports them to a listener on the handler's
 * looper thread. sendQueryData stores the context, progress view, listener and owner keys on one
 * static instance and posts MSG_QUERY_POI_DATA. handleMessage then starts
 * InterfaceUtils.threadQueryImageGroups with this handler and shows the progress view on
 * MSG_LOAD_DATA_START. On MSG_LOAD_DATA_END it hides the view and passes CMapsGlobals.imageGroups
 * to the listener.
 */
package com.caldato.cmaps.android.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.model.ImageGroup;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

import java.util.List;

public class ImageGroupDataHandler extends Handler {
	final String TAG = this.getClass().getName();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;

	private String ownerType, ownerId;

	private static ImageGroupDataHandler handler = new ImageGroupDataHandler();

	private ImageGroupDataHandler() {

	}

	public static void sendQueryData(Context pContext, String owner_type,
			String owner_id, View pProgressBar,
			OnResultListener pOnResultListener) {
		// Every call overwrites the shared instance's fields, so the listener and view used for a
		// result are those of the latest call.
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;

		handler.ownerType = owner_type;
		handler.ownerId = owner_id;
		handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_POI_DATA);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_POI_DATA) {
				// The owner keys are passed on as stored, with no null or empty check.
				InterfaceUtils.threadQueryImageGroups(this.context,
						this.ownerType, this.ownerId, this);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_LOAD_DATA_END) { // 隐藏进度条
				this.setProgressBarVisibility(View.GONE);
				if (this.onResultListener != null) {
					// The list is read from the global when END is handled, not from the message,
					// so the listener gets whatever that global holds at that moment.
					this.onResultListener
							.onResult(CMapsGlobals.imageGroups);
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
		public void onResult(List<ImageGroup> data);
	}
}
