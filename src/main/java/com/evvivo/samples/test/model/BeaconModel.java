package com.evvivo.samples.test.model;

/**
 * One beacon row of the map database: its ids, floor, area, building, map position and logo.
 */
public class BeaconModel {

	public int id;
	public int major;
	public int minor;
	public int floorNum;
	public String floorName;
	public int areaId;
	public String areaName;
	public int buildId;
	public String buildName;
	public double x;
	public double y;
	public double p_x;
	public double p_y;
	public String logo;
}
