/*
 * Serializable holder of three version strings: a general one, the APK version and the map
 * version. The fields are public as well as having getters and setters, so code can set them
 * either way.
 */
package com.caldato.cmaps.android.model;

public class ParamVersion implements MapsType {

	public String version;
	public String apkVersion;
	public String mapVersion;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getMapVersion() {
		return mapVersion;
	}

	public void setMapVersion(String mapVersion) {
		this.mapVersion = mapVersion;
	}

}
