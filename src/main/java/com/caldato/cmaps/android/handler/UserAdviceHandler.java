/*
 * Uploads CMapsGlobals.userAdvice through one shared Handler and tells a listener when the upload
 * has finished. sendPushAdvice stores the context, the optional progress view and the listener on
 * the static instance, then posts a message to itself. handleMessage starts the upload when it
 * gets that code. The start code shows the progress view, and the end code hides it and calls the
 * listener.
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

public class UserAdviceHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	/**
	 * The no-argument Handler constructor binds this instance to the Looper of whichever thread
	 * first loads this class.
	 */
	private static UserAdviceHandler handler = new UserAdviceHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	
	private UserAdviceHandler(){}
	
	public static void sendPushAdvice(Context pContext , View pProgressBar , OnResultListener pOnResultListener){
		// Each call overwrites the fields set by the previous caller, so only the listener set
		// last is notified.
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.sendEmptyMessage(CMapsConsts.MSG_PUSH_ADVICE);	
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 128: push advice, 129: progress shown, 130: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_PUSH_ADVICE){
				InterfaceUtils.threadPushAdvice(context, CMapsGlobals.userAdvice, handler);
			}else if(msg.what == CMapsConsts.MSG_PUSH_ADVICE_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_PUSH_ADVICE_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					// Passes null, so the listener learns only that the request ended and gets no
					// data.
					onResultListener.onResult(null);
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
