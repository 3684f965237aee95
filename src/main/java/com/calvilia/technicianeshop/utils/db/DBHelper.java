/*
 * Opens the app's SQLite database of order records. On first creation it makes its one table,
 * OrderRecord, with an autoincrement id and a text column for each record's data. getInstance
 * builds a new helper on the application context on each call.
 */
package com.calvilia.technicianeshop.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
数据库 (开单记录)
*/
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "technicianeshop.db";
	private static final int DB_VERSION = 1;
	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static DBHelper getInstance(Context context) {
		return new DBHelper(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table OrderRecord (id integer primary key autoincrement, OrderRecordData text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
