/*
 * Opens the anniversary route detail screen when a marker info window is clicked, first turning
 * the clicked item into a ParamDataToMap.
 */
package com.caldato.cmaps.android.listener;

import android.content.Context;
import android.view.View;

import com.caldato.cmaps.android.model.MapPointObject;
import com.caldato.cmaps.android.thirdpartycall.MarkerInfoWindowClickListener;
import com.caldato.cmaps.android.utils.CallUtils;
import com.caldato.cmaps.android.utils.ParamDataToMap;

public class MarkerInfoWindowClickAnniversaryRouteDetail implements
		MarkerInfoWindowClickListener {

	private static final long serialVersionUID = -3172870656262003511L;

	@Override
	public void onClick(View v, Context context, Object item) {
		if (item != null) {
			ParamDataToMap param = null;
			// A ParamDataToMap passes through as is, while a bare MapPointObject is wrapped in a
			// new one with only poi set.
			if (item instanceof ParamDataToMap) {
				param = (ParamDataToMap) item;
			}
			else if (item instanceof MapPointObject){
				MapPointObject poi = (MapPointObject) item;
				param = new ParamDataToMap();
				param.poi = poi;
			}
			
			// A null item or any other type leaves param null, so the click does nothing.
			if(param != null)
				CallUtils.showAnniversaryRouteDetailActivity(context, param);
		}

	}

}
