/*
 * Callback for a click on a marker info window, given the clicked view, a context and the related
 * object.
 */
package com.caldato.cmaps.android.thirdpartycall;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface MarkerInfoWindowClickListener extends Serializable {

	public void onClick(View view,Context context,Object obj);
	
}
