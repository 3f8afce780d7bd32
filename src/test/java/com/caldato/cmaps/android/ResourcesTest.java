/*
 * Checks that app resources resolve with the ids R declares: a version string, the tooltip layout,
 * a view inside it and a drawable.
 */
package com.caldato.cmaps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void resourcesKeepTheIdsOfRJava() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("0.7.4", app.getString(R.string.mapboxAndroidSDKVersion));
		// Equal ids in both R classes show that the mapbox library's layout is merged into the
		// app's resources.
		assertEquals(R.layout.tooltip, com.mapbox.mapboxsdk.R.layout.tooltip);
		View tooltip = LayoutInflater.from(app).inflate(R.layout.tooltip, null);
		assertNotNull(tooltip.findViewById(R.id.tooltip_title));
		assertNotNull(app.getResources().getDrawable(R.drawable.defpin));
	}
}
