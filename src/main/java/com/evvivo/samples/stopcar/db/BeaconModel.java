/*
 * Plain holder for one beacon or position row read from the database.
 */
package com.evvivo.samples.stopcar.db;

public class BeaconModel {

	public String PositionID;
	public String Name;
	public int Minor;
	public int Major;
	public float RSSI;
	public int X;
	public int Y;
	public int floor;
    
    
}
