/*
 * Fetches the version parameters and passes CMapsGlobals.versionParam to a listener once the
 * request ends. sendQueryVersion stores the optional progress view and the listener on a shared
 * static Handler. It then starts the request directly on the caller's thread instead of posting a
 * message first. handleMessage shows the progress view on the start code, and on the end code
 * hides it and calls the listener.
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

public class VersionParamHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	private static VersionParamHandler handler = new VersionParamHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	
	private VersionParamHandler(){}
	
	public static void sendQueryVersion(Context pContext , View pProgressBar , OnResultListener pOnResultListener){
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		InterfaceUtils.threadGetVersionParam(handler);
	}
	
	public static void sendQueryVersion(OnResultListener pOnResultListener){
		// With a null progress view, setProgressBarVisibility does nothing, so only the listener
		// sees the result.
		sendQueryVersion(null, null, pOnResultListener);
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 177: progress shown, 178: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_GET_VERSION_PARAM_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_GET_VERSION_PARAM_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					// The global is read when the end message is handled, not when the request
					// began.
					onResultListener.onResult(CMapsGlobals.versionParam);
				}
			}
		}catch(Exception ex){
			Log.e(TAG , ex.getMessage() , ex);
		}
	}
	
	protected void setProgressBarVisibility(int v){
		if(progressBar!=null){
			progressBar.setVisibility(v);
		}
	}
	
	public interface OnResultListener{
		void onResult(Object obj);
	}
}
