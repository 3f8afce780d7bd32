/*
 * Holds one computed route between two points: endpoints, addresses, duration, distance, the path
 * polyline and its group of steps. Three setters also push values into the MapPointObject base, so
 * the route can be shown like any map object. The name becomes the popup and list title, the start
 * location becomes the geometry, and the distance feeds the base distance that getDistanceLabel
 * formats.
 */
package com.caldato.cmaps.android.model;

import com.caldato.cmaps.android.util.MapPoint;

import java.util.List;

public class DirectionRoute extends MapPointObject {

	private String name;
	private MapPoint startLocation;
	private MapPoint endLocation;
	private String startAddress;
	private String endAddress;
	private double duration;
	private double distance;

	private List<MapPoint> path;
	private Group<DirectionStep> steps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		
		// The titles are copied when the name is set, so a later setPopupTitle or setListTitle
		// call can make them differ from name.
		super.setPopupTitle(name);
		super.setListTitle(name);
		this.name = name;
	}

	public MapPoint getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(MapPoint startLocation) {
		// The start location doubles as the object's geometry, so the route is placed on the map
		// at its start.
		super.setGeometry(startLocation);
		this.startLocation = startLocation;
	}

	public MapPoint getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(MapPoint endLocation) {
		this.endLocation = endLocation;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		// Keeps the base copy in step, so getDistanceLabel formats this route's length. The base
		// class reads the value as meters.
		super.setDistance(distance);
		this.distance = distance;
	}

	public List<MapPoint> getPath() {
		return path;
	}

	public void setPath(List<MapPoint> path) {
		this.path = path;
	}

	public Group<DirectionStep> getSteps() {
		return steps;
	}

	public void setSteps(Group<DirectionStep> steps) {
		this.steps = steps;
	}
}
