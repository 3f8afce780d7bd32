/*
 * Fetches a bitmap for a URL and delivers it to a callback on the handler's looper thread. A send
 * method stores the request on a handler and posts MSG_QUERY_GET_BITMAP. The request is the URL,
 * the progress view, the listener and an optional passthrough object. When handleMessage receives
 * that message it starts InterfaceUtils.threadGetHttpBitmap with this handler; later START and END
 * messages arriving on it toggle the progress view. On END, handleMessage passes the Bundle's
 * bitmap and the stored object to the listener. The first two send methods share one static
 * instance, so each call overwrites the request state left by the previous call; the third gives
 * each request its own instance.
 */
package com.caldato.cmaps.android.handler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.caldato.cmaps.android.CMapsConsts;
import com.caldato.cmaps.android.network.InterfaceUtils;
import com.caldato.cmaps.android.utils.Log;

public class HttpBitmapHandler extends Handler {
	final String TAG = this.getClass().getName();
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	private String url = null;
	private Object obj = null;

	/**
	 * Created when the class is initialised; the no-argument Handler constructor binds it to that
	 * thread's looper, which is where handleMessage runs for the two shared-instance send methods.
	 */
	private static HttpBitmapHandler handler = new HttpBitmapHandler();

	private HttpBitmapHandler() {

	}

	/**
	 * 请求url对应的Bimtap图片
	 * @param url 用于请求的URL
	 * @param pProgressBar 进度条，如果没有可传入null
	 * @param pOnResultListener 回调事件侦听器, 实现OnResultListener接口的onResult方法，该方法会在成功返回时触发
	 */
	public static void sendGetBmpData(String url, View pProgressBar,
			OnResultListener pOnResultListener) {
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.url = url;
		// Clears any object left on the shared instance by an earlier sendGetBmpDataObj call.
		handler.obj = null;

		// A null or empty URL sends nothing, but the fields above are already overwritten, so the
		// shared instance now holds this call's listener and progress view.
		if (url != null && !"".equals(url))
			handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_GET_BITMAP);
	}

	/**
	 * 请求url对应的Bimtap图片
	 * @param url 用于请求的URL
	 * @param pProgressBar 进度条，如果没有可传入null
	 * @param pOnResultListener 回调事件侦听器, 实现OnResultListener接口的onResult方法，该方法会在成功返回时触发
	 * @param object 传递的参数数据，如果有需要调用的回调函数中进行相应的数据处理，比如将图片绑定到Note对象中
	 */
	public static void sendGetBmpDataObj(String url, View pProgressBar,
			OnResultListener pOnResultListener, Object object) {
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.url = url;
		handler.obj = object;

		if (url != null && !"".equals(url))
			handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_GET_BITMAP);
	}

	/**
	 * 请求url对应的Bimtap图片，每次请求使用新的Handler
	 * @param url 用于请求的URL
	 */
	public static void sendGetBmpDataNewHandler(String url, Object obj,
			View pProgressBar, OnResultListener pOnResultListener) {
		if (url != null && !"".equals(url)) {
			// A fresh instance per request keeps its own url, obj and listener, so overlapping
			// requests do not overwrite each other; it binds to the calling thread's looper.
			HttpBitmapHandler handler = new HttpBitmapHandler();

			handler.progressBar = pProgressBar;
			handler.onResultListener = pOnResultListener;
			handler.url = url;
			handler.obj = obj;

			handler.sendEmptyMessage(CMapsConsts.MSG_QUERY_GET_BITMAP);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == CMapsConsts.MSG_QUERY_GET_BITMAP) {
				InterfaceUtils.threadGetHttpBitmap(this.url, this);
			} else if (msg.what == CMapsConsts.MSG_QUERY_DATA_START) { // 显示进度条
				this.setProgressBarVisibility(View.VISIBLE);
			} else if (msg.what == CMapsConsts.MSG_QUERY_DATA_END) { // 隐藏进度条
				this.setProgressBarVisibility(View.GONE);

				Bundle b = msg.getData();
				if (b != null) {
					// A missing key yields null, which the cast passes through, so the listener
					// may receive a null bitmap; a value of another type throws ClassCastException
					// and lands in the catch.
					Parcelable p = b
							.getParcelable("MSG_PARAM_KEY_BITMAP");
					if (this.onResultListener != null) {
						this.onResultListener.onResult(obj, (Bitmap) p);
					}
				}
			}
		} catch (Exception e) {
			// Any failure hides the progress view before logging.
			this.setProgressBarVisibility(View.GONE);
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
		public void onResult(Object obj, Bitmap data);
	}
}
