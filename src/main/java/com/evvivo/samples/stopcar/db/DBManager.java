/*
 * Locates the device from scanned beacons by matching their RSSI against fingerprints stored in a
 * SQLite file. The constructor opens the database and loads every position's reference rows into
 * conditon. reckon drives a chain of calls: queryNearPosition keeps positions that share a minor
 * with the scan, queryNearDis scores each one by RSSI distance, filter_near sorts them,
 * get_near_point picks up to three, and reckon weights their coordinates and votes on the floor.
 * The steps hand results along through near_condition, near_dis and list_object, so each step
 * reads what the one before it left.
 */
package com.evvivo.samples.stopcar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvivo.samples.db.iBeacon;
import com.evvivo.samples.service.WKZipService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBManager {
	private Context mContext;
	private SQLiteDatabase sqliteDatabase;
	/**
	 * Maps each position name to all parkingAQ rows of that position; filled by queryByPositionId
	 * and read by every match.
	 */
	private Map<String,List<BeaconModel>> conditon = new HashMap<String, List<BeaconModel>>();
	/**
	 * Positions kept by the last queryNearPosition call, rebuilt on each call and null until the
	 * first one.
	 */
	private Map<String,List<BeaconModel>> near_condition = null;
	//近点集合 距离
	private Map<String,Double> near_dis = null;
	//近点集合 排序
	private List<Object> list_object = new ArrayList<>();
	/**
	 * One row per position, used only for its Name when looping over positions.
	 */
	private List<BeaconModel> group_list = new ArrayList<>();
	public DBManager(Context context) {
		mContext = context;
		// The database must be open before the reference rows can be loaded, hence this order.
		sqliteDatabase=getSqliteDatabase();
		queryByPositionId(sqliteDatabase);
	}
	public SQLiteDatabase getSqliteDatabase(){
		// Reopens the file if it was never opened or close() has run, so other methods can still
		// call this after close.
		if(sqliteDatabase == null || !sqliteDatabase.isOpen()){
			sqliteDatabase=SQLiteDatabase.openOrCreateDatabase(WKZipService.Companion.getZipParkDbFile(), null);
		}
		return sqliteDatabase;
	}

	/****
	 * 查询所有位置的beacon组合
	 * @param sqliteDatabase
	 * @return
     */
	public List<BeaconModel> queryByGroup(SQLiteDatabase sqliteDatabase){
		List<BeaconModel> listModel=new ArrayList<>();
		try {
			// GROUP BY returns one row per PositionName, and SQLite does not fix which of the
			// position's rows fills the other columns; queryByPositionId uses only Name from it.
			String sql="select * from parkingAQ group by PositionName";
			Cursor cursor= sqliteDatabase.rawQuery(sql, new String[] {});
			while(cursor.moveToNext()){
				BeaconModel model = new BeaconModel();
				model.PositionID=cursor.getString(cursor.getColumnIndex("PositionName"));
				model.Name=cursor.getString(cursor.getColumnIndex("PositionName"));
				// Major, Minor and RSSI are read as text and parsed; a value that does not parse
				// ends the loop through the catch, which returns the rows read so far.
				model.Major= Integer.parseInt(cursor.getString(cursor.getColumnIndex("Major")));
				model.Minor=Integer.parseInt(cursor.getString(cursor.getColumnIndex("Minor")));
				model.RSSI=Float.parseFloat(cursor.getString(cursor.getColumnIndex("RSSI")));
				model.X=cursor.getInt(cursor.getColumnIndex("X"));
				model.Y=cursor.getInt(cursor.getColumnIndex("Y"));
				model.floor=cursor.getInt(cursor.getColumnIndex("floor"));
				listModel.add(model);
			}
			cursor.close();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return listModel;
	}

	/****
	 * 根据PositionName查询beacon组合
	 * @param sqliteDatabase
	 * @param param_string
     * @return
     */
	public List<BeaconModel> query(SQLiteDatabase sqliteDatabase,String param_string){
		List<BeaconModel> listModel=new ArrayList<>();
		try {
			// The name is bound as a parameter, so quotes in it need no escaping.
			String sql="select * from parkingAQ where PositionName = ?";
			Cursor cursor= sqliteDatabase.rawQuery(sql, new String[] { param_string });
			while(cursor.moveToNext()){
				BeaconModel model = new BeaconModel();
				model.PositionID=cursor.getString(cursor.getColumnIndex("PositionName"));
				model.Name=cursor.getString(cursor.getColumnIndex("PositionName"));
				model.Major= Integer.parseInt(cursor.getString(cursor.getColumnIndex("Major")));
				model.Minor=Integer.parseInt(cursor.getString(cursor.getColumnIndex("Minor")));
				model.RSSI=Float.parseFloat(cursor.getString(cursor.getColumnIndex("RSSI")));
				model.X=cursor.getInt(cursor.getColumnIndex("X"));
				model.Y=cursor.getInt(cursor.getColumnIndex("Y"));
				model.floor=cursor.getInt(cursor.getColumnIndex("floor"));
				listModel.add(model);
			}
			cursor.close();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return listModel;
	}

    /**
     * Reads BeaconPosition rows by Minor text. Major and RSSI are not read and stay 0, and
     * PositionID and Name hold the minor.
     */
    public List<BeaconModel> querySingle(SQLiteDatabase sqliteDatabase,String param_string){
        List<BeaconModel> listModel=new ArrayList<>();
        try {
            String sql="select * from BeaconPosition where Minor = ?";
            Cursor cursor= sqliteDatabase.rawQuery(sql, new String[] { param_string });
            while(cursor.moveToNext()){
                BeaconModel model = new BeaconModel();
                model.PositionID=cursor.getString(cursor.getColumnIndex("Minor"));
                model.Name=cursor.getString(cursor.getColumnIndex("Minor"));
                model.Minor=Integer.parseInt(cursor.getString(cursor.getColumnIndex("Minor")));
                model.X=cursor.getInt(cursor.getColumnIndex("X"));
                model.Y=cursor.getInt(cursor.getColumnIndex("Y"));
                model.floor=cursor.getInt(cursor.getColumnIndex("floor"));
                listModel.add(model);
            }
            cursor.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return listModel;
    }
    public ParkModel queryParkInfo(SQLiteDatabase sqliteDatabase,String param_string){
        List<ParkModel> listModel=new ArrayList<>();
        // One model object is reused for every row, so with several matches it carries the last
        // row's values; with no match, null is returned.
        ParkModel model=new ParkModel();
        try {
            String sql="select * from ParkingSpace where PositionName = ?";
            Cursor cursor= sqliteDatabase.rawQuery(sql, new String[] { param_string });
            while(cursor.moveToNext()){
                model.Name=cursor.getString(cursor.getColumnIndex("PositionName"));
                model.X=cursor.getInt(cursor.getColumnIndex("X"));
                model.Y=cursor.getInt(cursor.getColumnIndex("Y"));
                model.floor=cursor.getInt(cursor.getColumnIndex("floor"));
                listModel.add(model);
            }
            cursor.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return  (listModel!=null&&listModel.size()>0)?listModel.get(0):null;
    }
    /**
     * Runs the same lookup on the database handle held by this manager.
     */
    public ParkModel queryParkInfo(String param_string){
        return queryParkInfo(sqliteDatabase,param_string);
    }

	/*****
	 * 分组查询beacon组合
	 * @param sqliteDatabase
	 */
	public  Map<String,List<BeaconModel>> queryByPositionId(SQLiteDatabase sqliteDatabase) {
		// Replaces group_list, then loads each position's rows into conditon; entries are
		// overwritten, not cleared, so names no longer in the database would remain.
		group_list = queryByGroup(sqliteDatabase);
		for (int i = 0; i < group_list.size(); i++) {
			String param_str=group_list.get(i).Name;
			List<BeaconModel> listModel = query(sqliteDatabase, param_str);
			conditon.put(param_str,listModel);
		}
		return conditon;
	}

	/***
	 * 匹配近点
	 * @param param_list
     */
	public void queryNearPosition(List<iBeacon> param_list){
		// Fresh maps on each call, so results from an earlier scan never carry over.
		near_condition = new HashMap<>();
		near_dis = new HashMap<>();
		for (int i = 0; i < group_list.size(); i++) {
			String param_str=group_list.get(i).Name;
			// queryByPositionId put every group_list name into conditon, so list is non-null here.
			List<BeaconModel> list = conditon.get(param_str);
			int index=0;
			// A position is kept if any of its rows has a minor equal to any scanned minor. Only
			// scan sizes 1 to 5 are checked, so an empty scan or one of more than five beacons
			// keeps no position.
			for (int j = 0; j < list.size(); j++) {
				if(param_list.size()==1) {
					if (list.get(j).Minor == param_list.get(0).minor)
						index = 1;
				}
				if(param_list.size()==2) {
					if (list.get(j).Minor == param_list.get(0).minor||list.get(j).Minor==param_list.get(1).minor)
						index = 1;
				}
				if(param_list.size()==3) {
					if (list.get(j).Minor == param_list.get(0).minor || list.get(j).Minor == param_list.get(1).minor||list.get(j).Minor==param_list.get(2).minor)
						index = 1;
				}
				if(param_list.size()==4) {
					if (list.get(j).Minor == param_list.get(0).minor || list.get(j).Minor == param_list.get(1).minor||list.get(j).Minor==param_list.get(2).minor||list.get(j).Minor==param_list.get(3).minor)
						index = 1;
				}

				if(param_list.size()==5) {
					if (list.get(j).Minor == param_list.get(0).minor || list.get(j).Minor == param_list.get(1).minor||list.get(j).Minor==param_list.get(2).minor||list.get(j).Minor==param_list.get(3).minor||list.get(j).Minor==param_list.get(4).minor)
						index = 1;
				}
			}
			if (index == 1) {
				near_condition.put(param_str, list);
			}
		}
		Log.e("near_condition",near_condition.size()+"");
	}

	/****
	 * 计算匹配近点的欧几里得距离
	 * @param param_list
	 * @return
     */
	public Map<String,Double> queryNearDis(List<iBeacon> param_list){
		// Refreshes near_condition and near_dis for this scan before scoring.
		queryNearPosition(param_list);
		Log.e("list_result1",near_condition.size()+"");
		for (String key:near_condition.keySet()){
			List<BeaconModel> list=near_condition.get(key);
			Map<String,String> temp_con=new HashMap<>();
			temp_con.clear();
			Log.e("listsize",""+list.size());
			// Maps each of the first five scanned minors to the index of its row in this
			// position's list; if a minor appears in several rows, the last index wins.
			for (int j=0;j<list.size();j++){
				if(param_list.size()>0){
					if (list.get(j).Minor == param_list.get(0).minor){
						temp_con.put(list.get(j).Minor + "", j + "");
					}
				}
				if(param_list.size()>1){
					if (list.get(j).Minor == param_list.get(1).minor){
						temp_con.put(list.get(j).Minor + "", j + "");
					}
				}
				if(param_list.size()>2){
					if (list.get(j).Minor == param_list.get(2).minor){
						temp_con.put(list.get(j).Minor + "", j + "");
					}
				}
				if(param_list.size()>3){
					if (list.get(j).Minor == param_list.get(3).minor){
						temp_con.put(list.get(j).Minor + "", j + "");
					}
				}
				if(param_list.size()>4){
					if (list.get(j).Minor == param_list.get(4).minor){
						temp_con.put(list.get(j).Minor + "", j + "");
					}
				}
			}
			double end_result=0;
			// Euclidean distance over all scanned beacons between measured and stored RSSI, using
			// -100 for a beacon this position lacks. For scanned -60 and -70 against a position
			// that stores -65 for the first only, 5² + 30² = 925, a distance of about 30.41.
			for (int k=0;k<param_list.size();k++){
				iBeacon beacon=param_list.get(k);
				double m_rssi=beacon.rssi;
				double o_rssi;
				String value=temp_con.get(beacon.minor+"");
				if(value!=null){
					BeaconModel bmodel=list.get(Integer.parseInt(value));
					o_rssi=bmodel.RSSI;
				}else{
					o_rssi=-100f;
				}
				end_result+=(m_rssi-o_rssi)*(m_rssi-o_rssi);
			}
			near_dis.put(key, (Math.sqrt(end_result)));
		}
		return near_dis;
	}

	/****
	 * 对匹配近点的按距离升序
	 * @param param_list
	 * @return
     */
	public List<Object> filter_near(List<iBeacon> param_list){
		List<Object> list_result = new ArrayList<>();
		Map<String, Double> con = queryNearDis(param_list);
		List<Map.Entry<String, Double>> list = new ArrayList(con.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
			//升序排序
			public int compare(Map.Entry<String, Double> o1,
							   Map.Entry<String, Double> o2) {
				// Ascending, so the position with the smallest RSSI distance comes first.
				return new Double(o1.getValue()).compareTo(new Double(o2.getValue()));
			}

		});
		// The result holds n distances followed by the same n keys, where n = min(3, scanned
		// count, near position count).
		if(list.size()>0) {
            // For example, three scanned beacons and two near positions give [d0, d1, key0, key1].
            if (param_list.size() > 0)
                list_result.add(list.get(0).getValue());
            if (param_list.size() > 1 && list.size() > 1)
                list_result.add(list.get(1).getValue());
            if (param_list.size() > 2 && list.size() > 2)
                list_result.add(list.get(2).getValue());
			if(param_list.size() > 0)
				list_result.add(list.get(0).getKey());//第一个为最近的点，为主
            if(param_list.size() > 1 && list.size() > 1)
                list_result.add(list.get(1).getKey());
			if(param_list.size() > 2 && list.size() > 2)
				list_result.add(list.get(2).getKey());

		}
		return list_result;
	}

	/****
	 * 收集近点信息 集合大小3代表扫描点为3个
	 * @param param_list
	 * @return
     */
	public List<BeaconModel> get_near_point(List<iBeacon> param_list){
		// Kept in a field because reckon reads the distances from it after this call.
		list_object = new ArrayList<>();
		list_object = filter_near(param_list);
		List<BeaconModel> list_model = new ArrayList<>();
		if(list_object.size()>0) {
            // The list size fixes how many keys it holds: 6 means three keys at indexes 3 to 5, 4
            // means two at 2 and 3, and 2 means one at 1. Each key's first stored row stands for
            // that position, nearest first.
            if(list_object.size()>5){
                list_model.clear();
                list_model.add(near_condition.get(list_object.get(3).toString()).get(0));
                list_model.add(near_condition.get(list_object.get(4).toString()).get(0));
                list_model.add(near_condition.get(list_object.get(5).toString()).get(0));
            }
			else if(list_object.size()>3){
                list_model.clear();
                list_model.add(near_condition.get(list_object.get(2).toString()).get(0));
                list_model.add(near_condition.get(list_object.get(3).toString()).get(0));
            }else if(list_object.size()>1){
                list_model.clear();
                list_model.add(near_condition.get(list_object.get(1).toString()).get(0));
            }
		}
		return  list_model;
	}

	/****
	 * 根据近点距离权重 计算位置坐标 距离越近 权重越大（归一化）
	 * @param param_list
	 * @return 返回3个数据:第一个x坐标,第二个y坐标,第三个是楼层floor
     */
	public double[] reckon(List<iBeacon> param_list){
		double[] result=new double[3];
		List<BeaconModel> list=get_near_point(param_list);
		// Distances are square roots and sorted ascending, so if the first is above 0 all three
		// are, and no division by zero can occur.
		if(list.size()==3 && Double.parseDouble(list_object.get(0).toString()) > 0) {
			// Inverse-distance weighting: x = Σ(x/d) / Σ(1/d). With d = 2, 4, 4 and x = 10, 20, 30
			// this is (5 + 5 + 7.5) / (0.5 + 0.25 + 0.25) = 17.5. A distance of 0 takes the
			// nearest position directly.
			double x_end_1 = (list.get(0).X / Double.parseDouble(list_object.get(0).toString()) + list.get(1).X / Double.parseDouble(list_object.get(1).toString()) + list.get(2).X / Double.parseDouble(list_object.get(2).toString()));
		    double x_end_2 = (1.000d/Double.parseDouble(list_object.get(0).toString()) +1.000d/Double.parseDouble(list_object.get(1).toString()) +1.000d/ Double.parseDouble(list_object.get(2).toString()));
			double x_end = x_end_1/x_end_2;
			double y_end_1 = (list.get(0).Y / Double.parseDouble(list_object.get(0).toString()) + list.get(1).Y / Double.parseDouble(list_object.get(1).toString()) + list.get(2).Y / Double.parseDouble(list_object.get(2).toString())) ;
			double y_end_2 = (1.000d/Double.parseDouble(list_object.get(0).toString()) +1.000d/Double.parseDouble(list_object.get(1).toString()) +1.000d/ Double.parseDouble(list_object.get(2).toString()));
			double y_end = y_end_1/ y_end_2;
			result[0]=x_end;
			result[1]=y_end;
		}else if(list.size() > 0){
			// With fewer than three near points, the nearest position's X and Y are used; with
			// none, x and y stay 0.
			result[0]=list.get(0).X;
			result[1]=list.get(0).Y;
		}

		if(list.size() > 0) {
			//计算floor
			Map<Integer, Integer> result_floor = new HashMap<>();
			// Majority vote over the chosen positions' floors, so floors 1, 1, 2 give 1. Because
			// the test is a strict >, a tie goes to the key met first in HashMap order.
			for (BeaconModel model : list) {
				int flo = model.floor;
				Integer count = result_floor.get(flo);
				if (count != null) {
					result_floor.put(flo, count + 1);
				} else {
					result_floor.put(flo, 1);
				}
			}
			int floor = 0;
			int max_count = 0;
			for (Integer key : result_floor.keySet()) {
				int count = result_floor.get(key);
				if (count > max_count) {
					max_count = count;
					floor = key;
				}
			}
			result[2] = floor;
		}else{
			Map<Integer, Integer> result_floor = new HashMap<>();
			// With no near point, each scanned minor is looked up in BeaconPosition and, if absent
			// there, tried as a PositionName in parkingAQ; the first match's floor gets a vote. If
			// nothing is found, floor stays 0.
			for( iBeacon bea :param_list ){
				int   minor  = bea.minor;
				List<BeaconModel> listModel=querySingle(getSqliteDatabase(),minor+"");
				if(listModel.isEmpty()){
					listModel=query(getSqliteDatabase(),minor+"");
				}
				if(listModel.size()>0) {
					BeaconModel model = listModel.get(0);
					int flo = model.floor;
					Integer count = result_floor.get(flo);
					if (count != null) {
						result_floor.put(flo, count + 1);
					} else {
						result_floor.put(flo, 1);
					}
				}
			}
			int floor = 0;
			int max_count = 0;
			for (Integer key : result_floor.keySet()) {
				int count = result_floor.get(key);
				if (count > max_count) {
					max_count = count;
					floor = key;
				}
			}
			result[2] = floor;
		}
		return result;
	}
	public void close(){
		// Closes only an open handle; getSqliteDatabase reopens the file if it is used later.
		if(null!=sqliteDatabase&&sqliteDatabase.isOpen()) {
			sqliteDatabase.close();
		}
	}

}
