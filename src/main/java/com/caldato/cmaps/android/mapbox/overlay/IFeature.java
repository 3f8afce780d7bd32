/*
 * Lets map features carry an arbitrary attributes object through get and set.
 */
package com.caldato.cmaps.android.mapbox.overlay;

public interface IFeature {
	public void setAttributes(Object obj);
	public Object getAttributes();
}
