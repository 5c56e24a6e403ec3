/*
 * Opens a SQLite database file named by WKZipService and reads beacon, area and store rows from
 * it. For each area or store it derives a bearing (0 to 359) and a distance, both measured from a
 * given start point, and a display height. For areas, the height comes from a shared per-bearing
 * list (listHeight) and step settings held in fields. updateLocation or updateWhenLess must refill
 * that list before updateHeight(int) reads it. The area queries do this themselves, so heights
 * cycle within one query. Store queries keep their own local list, and a single store gets a fixed
 * height.
 */
package com.evvivo.samples.test;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvivo.samples.service.WKZipService;
import com.evvivo.samples.test.model.AreaModel;
import com.evvivo.samples.test.model.BeaconModel;
import com.evvivo.samples.test.model.StoreModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBCaseManager {
	private Context mContext;
	private SQLiteDatabase sqliteDatabase;
	

	public DBCaseManager(Context context) {
		this.mContext = context;
		// openOrCreateDatabase with a null cursor factory creates the file if it is absent; the
		// connection opened here is the one every one-argument query wrapper uses.
		sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(WKZipService.Companion.getZipBookDbFile(),null);
	}

	/**
	 * Reopens the file only when the field is null or closed, so it can follow close(). The
	 * wrappers read the field directly, so call this after close() before using them again.
	 */
	public SQLiteDatabase getSqliteDatabase() {
		if (sqliteDatabase == null || !sqliteDatabase.isOpen()) {
			sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(WKZipService.Companion.getZipBookDbFile(),null);
		}
		return sqliteDatabase;
	}


	/**
	 * Rotates (start_x, start_y) about the origin by a fixed 116 degrees and truncates both
	 * results to int.
	 */
	public int[] getRoatePoint(int start_x ,int start_y){
		int[] point = new int[2];
		// 0.017453292519943295 is π/180, converting degrees to radians. The int casts truncate
		// toward zero: cos 116 ≈ -0.4384 and sin 116 ≈ 0.8988, so (100, 0) becomes (-43, -89).
		int rotation = 116;

	    //水平旋转
		int start_x1 = (int) (start_x * Math.cos(rotation * 0.017453292519943295) + start_y * Math.sin(rotation * 0.017453292519943295));
		int start_y1 = (int) (start_x * -1 * Math.sin(rotation * 0.017453292519943295)+ start_y * Math.cos(rotation * 0.017453292519943295));
    
		point[0] = start_x1;
		point[1] = start_y1;
		return point;
    }
	
	
	/**
	 * Applies the same rotation as getRoatePoint in double precision, with a caller-chosen angle
	 * and no truncation; the zero offsets make the rotation centre the origin.
	 */
	private double[] angle(double x, double y, int rotate){
        double _a = x - 0;
        double _b = y - 0;
        double temp_angle = rotate * Math.PI / 180.0;
        double x1 = (Math.cos(temp_angle) * _a + Math.sin(temp_angle) * _b);
        double y1 = (-1.0 * _a * Math.sin(temp_angle) + Math.cos(temp_angle) * _b);
        double resultMX = x1 + 0;
        double resultMY = y1 + 0;
        double[] result = new double[] {resultMX, resultMY};
        return result;
    }

	
    /**
     * Fixes the angle at 116 degrees, matching getRoatePoint.
     */
    private double[] angle(double x, double y){
        return angle(x, y, 116);
    }

	// 计算起点到终点的角度（0~359）
	public int queryRoateByPoint(double start_x, double start_y, double end_x,double end_y) {
		// Identical points take the first branch and give 0. Equal x gives 0 or 180; equal y gives
		// 90 (end to the right) or 270, as the atan branch gives on either side.
		int roate = 0;
		if (start_x - end_x == 0) {
			if (start_y > end_y) {
				roate = 180;
			} else {
				roate = 0;
			}
		} else if (start_y - end_y == 0) {
			if (start_x > end_x) {
				roate = 270;
			} else {
				roate = 90;
			}
		} else {
			// Bearing runs clockwise from +y toward +x. From (0,0): end (10,10) gives tan 1, so
			// 45. End (10,-10) gives -45 + 180 = 135. End (-10,-10) gives 45 + 180 = 225. End
			// (-10,10) gives -45, which becomes 315 below. The quotient is rounded to five places
			// before atan, and the int cast truncates the degrees.
			BigDecimal tan = new BigDecimal((start_x - end_x)).divide(new BigDecimal((start_y - end_y)),5,RoundingMode.HALF_UP);
			roate = (int) Math.toDegrees(Math.atan(tan.doubleValue()));
			if (start_y > end_y) {

				roate +=180;
			}
		}

		// Only the atan branch without the +180 can go negative, and adding 360 brings it back
		// into 0 to 359.
		if (roate < 0){
			roate += 360;
		}
		return roate;
	}

	// 计算两点距离，除以1000后保留一位小数
	public String queryDistanceByPoint(double start_x, double start_y, double end_x,double end_y) {
		// The squared distance is never negative, so the abs does not change the value. For (0,0)
		// to (3000,4000) it is 25,000,000, which gives sqrt 5000 and then 5.0 after dividing by
		// 1000.
		double dis = (start_x - end_x) * (start_x - end_x) + (start_y - end_y)* (start_y - end_y);
		double distance = Math.sqrt(Math.abs(dis))/1000;
		// "#.0" always prints one decimal but no leading zero, so 0.4 prints as ".4". The
		// separator follows the default locale.
		DecimalFormat df =new DecimalFormat("#.0");
		String result = df.format(distance);
		return  result;
	}

	//模拟高度
	List<Integer> listHeight = new ArrayList<Integer>();
	/**
	 * These are the step settings for updateHeight(int). Each bucket covers roteCount degrees and
	 * advances by addCount per call, wrapping to min once the next value would reach max.
	 * updateWhenLess overwrites them, and updateLocation leaves them as they are.
	 */
	int min = -5;
	int max = 15;
	int addCount = 6;
	int roteCount = 60;
	private Map<String,List<BeaconModel>> conditon = new HashMap<String,List<BeaconModel>>();
	private Map<String,List<BeaconModel>> near_condition = null;
	private Map<String,Double> near_dis= null;
	private List<Object> list_object = new ArrayList<Object>();
	private List<BeaconModel> group_list = new ArrayList<BeaconModel>();
	/**
	 * Refills 100 buckets with -5 but keeps the current step settings. listHeight starts empty, so
	 * one of the two refill methods must run before updateHeight(int).
	 */
	public void updateLocation(){
		listHeight.clear();
		for (int i = 0; i < 100; i++) {
			listHeight.add(-5);
		}
	}

	/**
	 * Returns the bucket's current height, then stores the next one. With the defaults a bucket
	 * yields -5, 1, 7, 13, and then wraps, since 13 + 6 = 19 ≥ 15 stores -5.
	 */
	public int updateHeight(int rote){

		// Bearings 0 to 359 map to buckets 0 to 5 with roteCount 60, or to buckets 0 and 1 with
		// roteCount 180.
		int position = rote/roteCount;

		int height = listHeight.get(position);
		listHeight.set(position, (height+addCount) >= max ? min : (height+addCount));

		return height;
	}

	/**
	 * Switches to half-circle buckets and an 8 step. A bucket then yields -5, 3, 11, 19, and then
	 * -5, because 27 ≥ 20.
	 */
	public void updateWhenLess(){

		min = -5;
		max = 20;
		addCount = 8;
		roteCount = 180;
		listHeight.clear();
		for (int i = 0; i < 100; i++) {
			listHeight.add(-5);
		}
	}


	/**
	 * Computes heights for stores from a list the caller owns, so the shared listHeight is
	 * untouched. dis is the distance already divided by 1000.
	 */
	public int updateHeight(List<Integer> listHeight,int rote,double dis){
		int min = -8;
		int max =50;
		int roteCount = 60;
		int loc = 40;
		// Rows farther than 40 wrap to -15 rather than -8, and the default when a read fails uses
		// the same value.
		if(dis<=loc){
			min = -8;
		}else{
			min = -15;
		}

		int position = rote/roteCount;
		int height = min;
		// If the read throws, height keeps min and the method returns it.
		try{
		  height = listHeight.get(position);
		}catch (Exception e){

		}
		// The wrap test adds dis/10.0 + 1, but the stored step is (int)dis/10 + 1. For dis 5.0 and
		// height -5 the test sees -3.5 < 50, and the list stores -4. For dis 45 the list stores 0.
		listHeight.set(position, (height+(dis/10.0+1)) >= max ? min : (height+((int)dis/10+1)));

		return height;
	}

	/**
	 * 根据设备号查询位置信息
	 * @param minor
	 * @return
	 */
	public BeaconModel queryLocation(int minor){
		// Uses the connection opened by the constructor or by getSqliteDatabase.
		return queryLocation(sqliteDatabase, minor);
	}

	/**
	 * 根据设备号查询位置信息
	 * @param sqliteDB
	 * @param minor
	 * @return
	 */
	public BeaconModel queryLocation(SQLiteDatabase sqliteDB, int minor) {
		BeaconModel model = null;
		if (sqliteDB != null) {
			// The left join keeps beacons with no matching building and gives them a null
			// build_name. The minor value is bound as text.
			String sql = "select s.*,b.build_name from td_beacon s left join td_build b on b.id = s.build_id  where s.minor = ?";
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {minor + ""});
			// Only the first matching row is read. The result is null when no row matches or the
			// database is null.
			if (cursor.moveToNext()) {
				model = new BeaconModel();
				model.id = cursor.getInt(cursor.getColumnIndex("id"));
				model.major = cursor.getInt(cursor.getColumnIndex("major"));
				model.minor = cursor.getInt(cursor.getColumnIndex("minor"));
				model.floorNum = cursor.getInt(cursor.getColumnIndex("floor_num"));
				model.floorName = cursor.getString(cursor.getColumnIndex("floor_name"));
				model.areaId = cursor.getInt(cursor.getColumnIndex("area_id"));
				model.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
				model.buildId = cursor.getInt(cursor.getColumnIndex("build_id"));
				model.buildName = cursor.getString(cursor.getColumnIndex("build_name"));
				model.x = cursor.getDouble(cursor.getColumnIndex("x"));
				model.y = cursor.getDouble(cursor.getColumnIndex("y"));
				model.p_x = cursor.getDouble(cursor.getColumnIndex("p_x"));
				model.p_y = cursor.getDouble(cursor.getColumnIndex("p_y"));
				model.logo = cursor.getString(cursor.getColumnIndex("logo"));
			}
			cursor.close();
		}
		return model;
	}

	/**
	 * 查询所有区域
	 * @return
	 */
	public List<AreaModel> queryAllArea() {
		// Passing 0 excludes only an area whose id is 0, so every other area is returned.
		return queryArea(0);
	}
	/**
	 * 查询所有区域
	 * @param areaId 排除的区域
	 * @return
	 */
	public List<AreaModel> queryArea(int areaId) {
		return queryArea(sqliteDatabase, areaId);
	}

	/**
	 * 查询所有区域
	 * @param sqliteDB
	 * @param areaId 排除的区域
	 * @return
	 */
	public List<AreaModel> queryArea(SQLiteDatabase sqliteDB, int areaId) {
		List<AreaModel> listModel = new ArrayList<AreaModel>();
		if (sqliteDB != null) {
			// For each area, the subquery counts the td_store rows that share its area_id, and
			// that count becomes storeCount.
			String sql = "select a.*,(select count(1) from td_store b where b.area_id= a.area_id) as count from td_area a where a.area_id <> ?";
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {areaId + ""});
			while (cursor.moveToNext()) {
				AreaModel model = new AreaModel();
				model.x = cursor.getDouble(cursor.getColumnIndex("x"));
				model.y = cursor.getDouble(cursor.getColumnIndex("y"));
				model.areaId =cursor.getInt(cursor.getColumnIndex("area_id"));
				model.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
				model.storeCount = cursor.getInt(cursor.getColumnIndex("count"));
				model.areaDesc1 = cursor.getString(cursor.getColumnIndex("area_desc1"));
				model.areaDesc2 = cursor.getString(cursor.getColumnIndex("area_desc2"));
				model.areaDesc3 = cursor.getString(cursor.getColumnIndex("area_desc3"));
				listModel.add(model);
			}
			cursor.close();
		}
		return listModel;
	}

	/**
	 * 根据起点坐标查询各个区域位置
	 * 查询该区域位置（x,y,距离，角度）
	 * 并生成高度
	 * @param areaId 区域ID
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @return
	 */
	public List<AreaModel> queryAreaByLocation(int areaId, double start_x, double start_y) {
		return queryAreaByLocation(sqliteDatabase, areaId, start_x, start_y);
	}

	/**
	 * 根据起点坐标查询各个区域位置
	 * 查询该区域位置（x,y,距离，角度）
	 * 并生成高度
	 * @param sqliteDB
	 * @param areaId 区域ID
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @return
	 */
	public List<AreaModel> queryAreaByLocation(SQLiteDatabase sqliteDB, int areaId, double start_x, double start_y) {
		List<AreaModel> listModel = new ArrayList<AreaModel>();
		if (sqliteDB != null) {
			String sql = "select a.* ,(select count(1) from td_store b where b.area_id= a.area_id) as count from td_area a where a.area_id <> ?";
			// The height reset runs before the loop, even when no rows come back. Areas whose
			// bearings fall in the same half-circle therefore get rising heights in row order.
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {areaId + ""});
			// 重置高度缓存
            updateWhenLess();
			while (cursor.moveToNext()) {
				AreaModel model = new AreaModel();
				model.x = cursor.getDouble(cursor.getColumnIndex("x"));
				model.y = cursor.getDouble(cursor.getColumnIndex("y"));
				model.areaId = cursor.getInt(cursor.getColumnIndex("area_id"));
				model.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
				model.storeCount = cursor.getInt(cursor.getColumnIndex("count"));
				model.areaDesc1 = cursor.getString(cursor.getColumnIndex("area_desc1"));
				model.areaDesc2 = cursor.getString(cursor.getColumnIndex("area_desc2"));
				model.areaDesc3 = cursor.getString(cursor.getColumnIndex("area_desc3"));
				// 计算角度
				int rato = queryRoateByPoint(start_x, start_y, model.x, model.y);
				model.rato = rato;
				// 生成高度
				model.random_height = updateHeight(rato);
				// 计算距离
				model.dis = queryDistanceByPoint(start_x, start_y, model.x, model.y);
				// result_x and result_y are offsets from the start point, divided by 1000 like the
				// distance.
				model.result_x = (double) (model.x - start_x) / 1000;
				model.result_y = (model.y - start_y) / 1000;
				listModel.add(model);
			}
			cursor.close();
		}
		return listModel;
	}

	/**
	 * 根据起点坐标查询单个位置
	 * 查询该位置（x,y,距离，角度）
	 * 并生成高度
	 * @param areaId 区域ID
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @return
	 */
	public AreaModel querySignleAreaByLocation(int areaId, double start_x, double start_y) {
		return querySignleAreaByLocation(sqliteDatabase, areaId, start_x, start_y);
	}
	/**
	 * 根据起点坐标查询单个位置
	 * 查询该位置（x,y,距离，角度）
	 * 并生成高度
	 * @param sqliteDB 
	 * @param areaId 区域ID
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @return
	 */
	public AreaModel querySignleAreaByLocation(SQLiteDatabase sqliteDB, int areaId, double start_x, double start_y) {
		AreaModel model = null;
		if (sqliteDB != null) {
			// 重置高度缓存
			updateLocation();
			// No count column is selected here, so storeCount is left unset. Because
			// updateLocation has just refilled the list, updateHeight returns -5 for this single
			// area.
			String sql = "select a.* from td_area a where a.area_id = ?";
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {areaId + ""});
			// Only the first matching row is used. The result is null when there is no row or the
			// database is null.
			if (cursor.moveToNext()) {
				model = new AreaModel();
				model.x = cursor.getDouble(cursor.getColumnIndex("x"));
				model.y = cursor.getDouble(cursor.getColumnIndex("y"));
				model.areaId = cursor.getInt(cursor.getColumnIndex("area_id"));
				model.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
				model.areaDesc1 = cursor.getString(cursor.getColumnIndex("area_desc1"));
				model.areaDesc2 = cursor.getString(cursor.getColumnIndex("area_desc2"));
				model.areaDesc3 = cursor.getString(cursor.getColumnIndex("area_desc3"));
				// 计算角度
				int rato = queryRoateByPoint(start_x, start_y, model.x, model.y);
				model.rato = rato;
				// 生成高度
				model.random_height = updateHeight(rato);
				// 计算距离
				model.dis = queryDistanceByPoint(start_x, start_y, model.x, model.y);
				model.result_x = (double) (model.x - start_x) / 1000;
				model.result_y = (model.y - start_y) / 1000;
			}
			cursor.close();
		}
		return model;
	}

	/**
	 * 根据起点坐标查询各个位置
	 * 查询该位置（x,y,距离，角度）
	 * 并生成高度
	 * @param areaId 查询的区域ID
	 * @param build_id 楼宇ID
	 * @param floorNum 楼层层号
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @param maxNum 最大搜索结果数目
	 * @return
	 */
	public List<StoreModel> queryStoreByLocation(int areaId, int build_id, int floorNum, double start_x, double start_y, int maxNum) {
		return queryStoreByLocation(sqliteDatabase, areaId, build_id, floorNum, start_x, start_y, maxNum);
	}

	/**
	 * 根据起点坐标查询各个位置
	 * 查询该位置（x,y,距离，角度）
	 * 并生成高度
	 * @param areaId 查询的区域ID
	 * @param build_id 楼宇ID
	 * @param floorNum 楼层层号
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @return
	 */
	public List<StoreModel> queryStoreByLocation(int areaId, int build_id, int floorNum, double start_x, double start_y) {
		// Caps the number of results at 20.
		return queryStoreByLocation(sqliteDatabase, areaId, build_id, floorNum, start_x, start_y, 20);
	}

	/**
	 * 根据起点坐标查询各个位置
	 * 查询该位置（x,y,距离，角度）
	 * 并生成高度
	 * @param sqliteDB
	 * @param areaId 查询的区域ID
	 * @param build_id 楼宇ID
	 * @param floorNum 楼层层号
	 * @param start_x 起点x坐标
	 * @param start_y 起点y坐标
	 * @param maxNum 最大搜索结果数目
	 * @return
	 */
	public List<StoreModel> queryStoreByLocation(SQLiteDatabase sqliteDB, int areaId, int build_id, int floorNum, double start_x, double start_y, int maxNum) {
		// bigdis is the squared distance from the start point, so the rows come nearest first, at
		// most maxNum of them. SQLite converts the text-bound coordinates to numbers in the
		// arithmetic.
		String sql = "select s.* , b.build_name, ((s.x-?)*(s.x-?) + (s.y-?)*(s.y-?)) bigdis  from td_store s left join td_build b on b.id = s.build_id  where s.area_id = ? and s.floor_num = ? and s.build_id = ? order by bigdis limit ?";
		List<StoreModel> listModel = new ArrayList<StoreModel>();
		if (sqliteDB != null) {
			// The eight parameters fill the placeholders in order: start_x twice, start_y twice,
			// then area, floor, building and limit. If the database is null, the method returns an
			// empty list.
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {start_x + "", start_x + "", start_y + "" ,start_y + "" , areaId + "", floorNum + "", build_id + "", maxNum + ""});
			// 初始化高度缓存
			List<Integer> listPosition = new ArrayList<Integer>();
			// This list is local, so heights depend only on the stores returned by this call.
			for (int i = 0; i < 100; i++)
				listPosition.add(-5);
			while (cursor.moveToNext()) {
				StoreModel model = new StoreModel();
				changeStoreByCursor(model, cursor);
				// 计算角度
				int rato = queryRoateByPoint(start_x, start_y, model.x, model.y);
				model.rato = rato;
				// 计算距离
				double bigdis = (double) cursor.getDouble(cursor.getColumnIndex("bigdis"));

				// The store's distance is computed from bigdis the same way queryDistanceByPoint
				// computes it. The unformatted value drives the height step.
				double distance = Math.sqrt(Math.abs(bigdis))/1000;
				DecimalFormat df =new DecimalFormat("#.0");
				String result = df.format(distance);
				model.dis = result;
				// 生成高度
				model.random_height = updateHeight(listPosition, rato, distance);
				// result_x and result_y are the offsets from the start point, scaled by 1000 like
				// the distance.
				model.result_x = (double) (model.x - start_x) / 1000;
				model.result_y = (model.y - start_y) / 1000;
				listModel.add(model);
			}
			cursor.close();
		}
		return listModel;
	}

	/**
	 * 查询单个商铺位置
	 * @param storeId
	 * @param start_x
	 * @param start_y
	 * @return
	 */
	public StoreModel querySignleStoreByLocation(int storeId, double start_x, double start_y) {
		return querySignleStoreByLocation(sqliteDatabase, storeId, start_x, start_y);
	}

	/**
	 * 查询单个商铺位置
	 * @param sqliteDB
	 * @param storeId
	 * @param start_x
	 * @param start_y
	 * @return
	 */
	public StoreModel querySignleStoreByLocation(SQLiteDatabase sqliteDB, int storeId, double start_x, double start_y) {
		StoreModel model = null;
		if (sqliteDB != null) {
			// Matches on store_id rather than the row id. Only the first row is used.
			String sql = "select s.* , b.build_name from td_store s left join td_build b on b.id = s.build_id where s.store_id = ? ";
			Cursor cursor = sqliteDB.rawQuery(sql, new String[] {storeId + ""});
			if (cursor.moveToNext()) {
				model = new StoreModel();
				changeStoreByCursor(model, cursor);
				// 计算角度
				int rato = queryRoateByPoint(start_x, start_y, model.x, model.y);
				// The height is a fixed 5 here, not taken from any list.
				model.rato = rato;
				// 生成高度
				model.random_height = 5;
				// 计算距离
				model.dis = queryDistanceByPoint(start_x, start_y, model.x, model.y);
				model.result_x = (double) (model.x - start_x) / 1000;
				model.result_y = (model.y - start_y) / 1000;
			}
			cursor.close();
		}
		return model;
	}

	/**
	 * 转化为商铺实体
	 * @param model
	 * @param cursor
	 */
	public void changeStoreByCursor(StoreModel model, Cursor cursor) {
		// The cursor must carry build_name, which both callers add through their join with
		// td_build.
		model.id = (cursor.getInt(cursor.getColumnIndex("id")));
		model.storeId=cursor.getInt(cursor.getColumnIndex("store_id"));
		model.storeName = cursor.getString(cursor.getColumnIndex("store_name"));
		model.floorNum = cursor.getInt(cursor.getColumnIndex("floor_num"));
		model.floorName = cursor.getString(cursor.getColumnIndex("floor_name"));
		model.phone = cursor.getString(cursor.getColumnIndex("phone"));
		model.storeDesc1 = cursor.getString(cursor.getColumnIndex("store_desc1"));
		model.storeDesc2 = cursor.getString(cursor.getColumnIndex("store_desc2"));
		model.storeDesc3 = cursor.getString(cursor.getColumnIndex("store_desc3"));
		model.x = cursor.getDouble(cursor.getColumnIndex("x"));
		model.y =cursor.getDouble(cursor.getColumnIndex("y"));
		model.logo = cursor.getString(cursor.getColumnIndex("logo"));
		model.background = cursor.getString(cursor.getColumnIndex("background"));
		model.areaId = cursor.getInt(cursor.getColumnIndex("area_id"));
		model.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
		model.place = cursor.getString(cursor.getColumnIndex("place"));
		model.buildId = cursor.getInt(cursor.getColumnIndex("build_id"));
		model.buildName = cursor.getString(cursor.getColumnIndex("build_name"));
	}

	/**
	 * 关闭打开的数据库。
	 */
	public void close() {
		// Checks isOpen, so calling close twice does nothing the second time. getSqliteDatabase
		// can reopen the file afterwards.
		if (sqliteDatabase != null && sqliteDatabase.isOpen()) {
			sqliteDatabase.close();
		}
	}
}
