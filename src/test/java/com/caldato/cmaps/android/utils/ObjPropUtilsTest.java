/*
 * Checks that ObjPropUtils sets numeric bean properties from text map values and copies same-named
 * properties from one bean to another.
 */
package com.caldato.cmaps.android.utils;

import static org.junit.Assert.assertEquals;

import com.caldato.cmaps.android.model.ParamSensor;
import com.caldato.cmaps.android.model.ParamV3D;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Bean properties set from text and copied by name.
 */
public class ObjPropUtilsTest {

	@Test
	public void textSetsPrimitiveProperties() {
		ParamV3D v3d = new ParamV3D();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ax", " 1.5 ");
		// The text " 1.5 ", with its spaces, still sets ax to 1.5; the third argument is passed as
		// null.
		ObjPropUtils.setMapToObjectPropertys_Str(map, v3d, null);
		assertEquals(1.5, v3d.getAx(), 1e-9);
		map.put("ay", "-2");
		ObjPropUtils.setMapToEntityPropertys_Str(map, v3d);
		assertEquals(-2, v3d.getAy(), 1e-9);
	}

	@Test
	public void aCopyLeavesWhatTheSourceLacks() {
		ParamSensor sensor = new ParamSensor();
		sensor.setxOffset(0.25);
		ParamV3D v3d = new ParamV3D();
		v3d.setAx(1.5);
		// xOffset is copied to the target, and ax keeps its 1.5 after the copy.
		ObjPropUtils.propertysCopy(sensor, v3d);
		assertEquals(0.25, v3d.getxOffset(), 1e-9);
		assertEquals(1.5, v3d.getAx(), 1e-9);
	}
}
