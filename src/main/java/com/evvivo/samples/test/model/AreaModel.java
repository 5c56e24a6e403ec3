package com.evvivo.samples.test.model;

/**
 * One area of the map database with its store count and texts, plus what is worked out from
 * the viewer's position: angle (rato), label height, distance and offsets.
 */
public class AreaModel {

	public double x;
	public double y;
	public int areaId;
	public String areaName;
	public int storeCount;
	public String areaDesc1;
	public String areaDesc2;
	public String areaDesc3;
	public int rato;
	public int random_height;
	public String dis;
	public double result_x;
	public double result_y;
}
