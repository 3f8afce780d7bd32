/*
 * Marker interface with no methods. Implementing it makes a model Serializable and lets Group hold
 * it as an element.
 */
package com.caldato.cmaps.android.model;

import java.io.Serializable;

public interface MapsType extends Serializable {
	
}
