package com.evvivo.samples.test.model;

/**
 * One store of the map database, plus what is worked out from the viewer's position: angle
 * (rato), label height, distance and offsets.
 */
public class StoreModel {

	public int id;
	public int storeId;
	public String storeName;
	public int floorNum;
	public String floorName;
	public String phone;
	public String storeDesc1;
	public String storeDesc2;
	public String storeDesc3;
	public double x;
	public double y;
	public String logo;
	public String background;
	public int areaId;
	public String areaName;
	public String place;
	public int buildId;
	public String buildName;
	public int rato;
	public int random_height;
	public String dis;
	public double result_x;
	public double result_y;
}
