/*
 * Mapbox marker that carries an arbitrary attributes object, shows a custom tooltip layout, widens
 * its touch area and never pans the map when its bubble opens.
 */
package com.caldato.cmaps.android.mapbox.overlay;

import android.graphics.RectF;
import android.widget.ImageView;

import com.caldato.cmaps.android.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;
import com.mapbox.mapboxsdk.views.util.Projection;

public class MarkerCGis extends Marker implements IFeature{
	public MarkerCGis(MapView mv, String aTitle, String aDescription,
			LatLng aLatLng) {
		super(mv, aTitle, aDescription, aLatLng);
	}
	
	public MarkerCGis(String aTitle, String aDescription, LatLng aLatLng) {
		this(null, aTitle, aDescription, aLatLng) ;
	}
		
	private Object attributes = null;
	@Override
	public void setAttributes(Object obj) {
		attributes = obj;
	}

	@Override
	public Object getAttributes() {
		return attributes;
	}
	
	 /* tooltip使用自定义布局 R.layout.tooltip_cgis */
    @Override
    protected InfoWindow createTooltip(final MapView mv) {
        InfoWindow toolTip = new InfoWindow(R.layout.tooltip_cgis, mv);
        ImageView btnTooltipDeatil = (ImageView)toolTip.getView().findViewById(R.id.btnTooltipDeatil);
		if(btnTooltipDeatil != null){
			// Tagging the detail button with this marker lets its click handler get the marker,
			// and through getAttributes its data, back from the view.
			btnTooltipDeatil.setTag(this);
		}
        return toolTip;
    }
    
    @Override
    protected RectF getDrawingBounds(final Projection pj, final RectF reuse) {
        // The lines below widen the hit box by 25 on the left, right and top and by 50 at the
        // bottom, so a 40 by 40 box becomes 90 wide and 115 tall.
        final RectF r = super.getDrawingBounds(pj, reuse);
        // 增大标签绑定范围，方便用户点击
        r.top -= 25; r.bottom += 50;
        r.left -= 25; r.right += 25;
        return r;
    }
    
    @Override
    public void showBubble(final InfoWindow bubble, final MapView aMapView, final boolean setPanIntoView) {
    	// setPanIntoView is always forced to false, whatever the caller passes.
    	super.showBubble(bubble, aMapView, false);
    }
}
