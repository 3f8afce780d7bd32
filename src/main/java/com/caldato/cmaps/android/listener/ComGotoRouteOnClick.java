package com.caldato.cmaps.android.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.activity.RouteSearchActivity;
import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.util.MapPoint;

public class ComGotoRouteOnClick implements View.OnClickListener {

	private Activity activity = null;
	private MapPointObject pointObject = null;
	
	public ComGotoRouteOnClick(Activity activity,MapPointObject pointObject) {
		this.activity = activity;
		this.pointObject = pointObject;
	}
	
	@Override
	public void onClick(View v) {
		// The end point, label and campus go into CMapsGlobals rather than the intent, so they
		// must be set before startActivity; only the isGotoPoi flag travels as an extra.
		Intent intent  = new Intent(activity, RouteSearchActivity.class);
		Bundle extras = new Bundle();
		extras.putBoolean("isGotoPoi", true);
		intent.putExtras(extras);
		// With no geometry the end has no point and goes by its text. The text and campus below
		// read pointObject, so a null pointObject fails there.
		if(this.pointObject != null && this.pointObject.getGeometry() != null)
			CMapsGlobals.wayEndPoint = new MapPoint(this.pointObject.getGeometry().getX(),this.pointObject.getGeometry().getY());
		else
			CMapsGlobals.wayEndPoint = null;
		
    	CMapsGlobals.wayEndText = this.pointObject.getListTitle();
    	CMapsGlobals.wayEndCampus = this.pointObject.getCampus();
    	
		activity.startActivity(intent);
	}

}
