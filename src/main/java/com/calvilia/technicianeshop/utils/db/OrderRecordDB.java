/*
 * Keeps a short local history of order records in the OrderRecord table, one per row, each stored
 * as a string that findAll turns back into an OrderRecord through Utils.getBase64Object. init must
 * run first, because every other method uses the static database handle it opens. insert replaces
 * any stored record for the same car code and drops the oldest row when nine or more remain, so
 * the newest entries are kept.
 */
package com.calvilia.technicianeshop.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilia.technicianeshop.entity.OrderRecord;
import com.calvilia.technicianeshop.entity.OrderRecordDBUtil;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
保存开单记录数据库工具类
*/
public class OrderRecordDB {

	Context context;
	static SQLiteDatabase db;
	static DBHelper dbHelper;

	/*
	初始化数据库
	 */
	public static OrderRecordDB init(Context context) {
		dbHelper = DBHelper.getInstance(context);

		// The handle is opened only once; later init calls reuse it, whatever context they pass.
		if (db == null) {
			db = dbHelper.getWritableDatabase();
		}

		return null;
	}

	/**
	 * 向数据库中插入数据
	 */
	public static void insert(String OrderRecordData,String carCode) {
		List<OrderRecordDBUtil> orderRecordDBUtils = findAll();
		for (int i = 0; i <orderRecordDBUtils.size() ; i++) {
			// Rows whose record has the same car code are removed, so each car keeps only its
			// latest entry; a null carCode argument matches nothing, since String.equals(null) is
			// false.
			if (orderRecordDBUtils.get(i).getOrderRecor().getCar().getCarCode()!=null&&orderRecordDBUtils.get(i).getOrderRecor().getCar().getCarCode().equals(carCode)){
				deleteById(orderRecordDBUtils.get(i).getId());
			}
		}
		// Re-read, because the deletions above changed the table and the earlier list no longer
		// matches it.
		orderRecordDBUtils = findAll();
		// findAll sorts by id descending, so the last element is the oldest row; with nine rows
		// left, ids 3 to 11, id 3 is deleted and the insert below brings the count back to nine.
		if (orderRecordDBUtils.size()>=9){
			deleteById(orderRecordDBUtils.get(orderRecordDBUtils.size()-1).getId());
		}
		db.execSQL("insert into OrderRecord (OrderRecordData) values(?)", new Object[]{OrderRecordData});
	}

	/**
	 * 更新数据库中的数据
	 */
	public static void update(int id,String OrderRecordData) {

		db.execSQL("update OrderRecord set OrderRecordData=? where id=?",
				new Object[]{OrderRecordData,id});

	}


	/**
	 * 从数据库中删除数据
	 */
	public static void deleteById(int id){
		db.execSQL("delete from OrderRecord where id=?",new Object[]{id});
	}

	/**
	 * 从数据库中删除所有数据数据
	 */
	public static void delete(){
		db.execSQL("delete from OrderRecord");
	}
	/**
	 * 从数据库中查找所有数据
	 */
	public static List<OrderRecordDBUtil> findAll() {
		String sql = "select * from OrderRecord order by id desc";
		Cursor cursor = db.rawQuery(sql, null);
		List<OrderRecordDBUtil> list=new ArrayList<>();
		while (cursor.moveToNext()) {
			int id= cursor.getInt(cursor.getColumnIndex("id"));
			String OrderRecordData=cursor.getString(cursor.getColumnIndex("OrderRecordData"));
			// Rows with null or empty data are skipped, so they are neither returned nor counted
			// against the limit of nine in insert.
			if (OrderRecordData!=null&&!OrderRecordData.equals("")){
				OrderRecordDBUtil orderRecordDBUtil=new OrderRecordDBUtil();
				orderRecordDBUtil.setId(id);
				orderRecordDBUtil.setOrderRecor((OrderRecord) Utils.getBase64Object(OrderRecordData));
				list.add(orderRecordDBUtil);
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据ProdCateId从数据库中查找数据
	 */
	public static boolean findById(String ProdCateId) {
		boolean isFind=false;
		String sql = "select * from OrderRecord where ProdCateId=?";
		Cursor cursor = db.rawQuery(sql, new String[]{ProdCateId});
		if (cursor.moveToNext()){
			isFind=true;
		}else {
			isFind=false;
		}
		cursor.close();
		return isFind;
	}


}
