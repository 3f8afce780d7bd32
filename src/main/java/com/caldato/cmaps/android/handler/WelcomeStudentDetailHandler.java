/*
 * Requests detail data for an owner, optionally narrowed to one student number, and passes
 * CMapsGlobals.servicePoints to a listener when loading ends. sendQueryData stores its inputs on a
 * shared static Handler and posts the detail code to itself. When handleMessage gets that code, it
 * picks which request variant to call. It then shows the progress view on the start code, and on
 * the end code hides it and calls the listener.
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

public class WelcomeStudentDetailHandler extends Handler {

	final String TAG = this.getClass().getName();
	
	private static WelcomeStudentDetailHandler handler = new WelcomeStudentDetailHandler();
	private Context context;
	private View progressBar = null;
	private OnResultListener onResultListener = null;
	/**
	 * Both ids are read only when the posted message is handled, so a later call made before that
	 * point replaces them.
	 */
	private String ownerId;
	private String studentNo;
	
	private WelcomeStudentDetailHandler(){}
	
	public static void sendQueryData(Context pContext ,String ownerId,String studentNo, View pProgressBar , OnResultListener pOnResultListener){
		handler.context = pContext;
		handler.progressBar = pProgressBar;
		handler.onResultListener = pOnResultListener;
		handler.ownerId = ownerId;
		handler.studentNo = studentNo;
		handler.sendEmptyMessage(CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START);	
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			// 140: query detail, 107: progress shown, 108: progress hidden / request finished
			if(msg.what == CMapsConsts.MSG_LOAD_SERVICE_DATA_DETAIL_START){
				// A null or empty student number, for example "", selects the overload that takes
				// only ownerId.
				if(studentNo!=null&&!"".equals(studentNo)){
					InterfaceUtils.threadQueryWelcomeDetail(context,ownerId,studentNo,handler);
				}else{
					InterfaceUtils.threadQueryWelcomeDetail(context,ownerId,handler);
				}
			}else if(msg.what == CMapsConsts.MSG_LOAD_DATA_START){
				setProgressBarVisibility(android.view.View.VISIBLE);
			}else if(msg.what == CMapsConsts.MSG_LOAD_DATA_END){
				setProgressBarVisibility(android.view.View.GONE);
				if(onResultListener!=null){
					onResultListener.onResult(CMapsGlobals.servicePoints);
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
