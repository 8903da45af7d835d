/*
 * Reads rows of the area table from a bundled SQLite file. The first open copies the raw resource
 * R.raw.area to a fixed path under the app's data directory, and later opens reuse that file. Each
 * public query opens the database into the shared database field and runs one parameterised
 * select. It maps each row's id, ParentID, Name, Level, Pinyin and HotCity columns into an
 * AreaBean, then closes cursor and database in finally, so no handle stays open between calls.
 * Errors inside a query are caught, so callers get an empty or partly filled result instead of an
 * exception.
 */
package cn.cyvolin.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;

import com.v210.frame.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DBManager {

	// Android默认数据库路径
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ "cn.cyvolin.app";
	
	public static final String PACKAGE_NAME = "cn.cyvolin.app";

	/**
	 * With the data directory at /data, the file resolves to /data/data/cn.cyvolin.app/area.db.
	 */
	public static final String DB_NAME = "area.db"; // 保存的数据库文件名
	/**
	 * Used only for getResources(), to read the bundled database resource.
	 */
	private final BaseActivity context;

	private SQLiteDatabase database;
	/**
	 * Copy chunk size in bytes: the resource is streamed to disk up to 400000 bytes at a time.
	 */
	private final int BUFFER_SIZE = 400000;

	public DBManager(BaseActivity context) {
		this.context = context;
	}

	/**
	 * Opens the database file at DB_PATH/DB_NAME, copying it in first if it is absent; the field
	 * becomes null if copying fails.
	 */
	public void openDatabase() {
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}
	
	public AreaBean getAreaByID(int id) {
		openDatabase();
		Cursor cursor = null;
		// Returned even when no row matches or the query fails, so an unknown id yields an
		// AreaBean left with its default values.
		AreaBean area = new AreaBean();
		int ID;
		int PID;
		String Name;
		int leveL;
		String Pinyin;
		int HotCity;
		try {
			cursor = database.rawQuery("select * from area where id = ?", new String[] { String.valueOf(id) });
			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				ID = cursor.getInt(cursor.getColumnIndex("id"));
				PID = cursor.getInt(cursor.getColumnIndex("ParentID"));
				Name = cursor.getString(cursor.getColumnIndex("Name"));
				leveL = cursor.getInt(cursor.getColumnIndex("Level"));
				Pinyin = cursor.getString(cursor.getColumnIndex("Pinyin"));
				HotCity = cursor.getInt(cursor.getColumnIndex("HotCity"));
				area.setID(ID);
				area.setPID(PID);
				area.setName(Name);
				area.setLevel(leveL);
				area.setPinyin(Pinyin);
				area.setHotCity(HotCity);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return area;
	}

	/**
	 * 获取热点城市
	 * 
	 * @return ArrayList<AreaBean>
	 */
	public ArrayList<AreaBean> getHotCity() {
		openDatabase();
		// 9 is only the starting capacity; the list grows if more rows have HotCity = 1.
		ArrayList<AreaBean> areaList = new ArrayList<AreaBean>(9);
		Cursor cursor = null;
		int ID;
		int PID;
		String Name;
		int leveL;
		String Pinyin;
		int HotCity;
		try {
			// Hot cities are the rows whose HotCity column equals 1, bound as the string argument
			// "1".
			cursor = database.rawQuery("select * from area where HotCity = ?",
					new String[] { String.valueOf(1) });
			if (cursor.moveToFirst()) {
				do {
					ID = cursor.getInt(cursor.getColumnIndex("id"));
					PID = cursor.getInt(cursor.getColumnIndex("ParentID"));
					Name = cursor.getString(cursor.getColumnIndex("Name"));
					leveL = cursor.getInt(cursor.getColumnIndex("Level"));
					Pinyin = cursor.getString(cursor.getColumnIndex("Pinyin"));
					HotCity = cursor.getInt(cursor.getColumnIndex("HotCity"));
					AreaBean area = new AreaBean();
					area.setID(ID);
					area.setPID(PID);
					area.setName(Name);
					area.setLevel(leveL);
					area.setPinyin(Pinyin);
					area.setHotCity(HotCity);
					areaList.add(area);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return areaList;
	}

	/**
	 * 获取下一级地区
	 */
	public ArrayList<AreaBean> getChildAreaByID(int parentid) {
		openDatabase();
		Cursor cursor = null;
		ArrayList<AreaBean> areaList = new ArrayList<AreaBean>();
		int ID;
		int PID;
		String Name;
		int leveL;
		String Pinyin;
		int HotCity;
		try {
			// Matches rows whose ParentID equals parentid; an id with no such rows gives an empty
			// list.
			cursor = database.rawQuery("select * from area where ParentID = ?",
					new String[] { String.valueOf(parentid) });
			if (cursor.moveToFirst()) {
				do {
					ID = cursor.getInt(cursor.getColumnIndex("id"));
					PID = cursor.getInt(cursor.getColumnIndex("ParentID"));
					Name = cursor.getString(cursor.getColumnIndex("Name"));
					leveL = cursor.getInt(cursor.getColumnIndex("Level"));
					Pinyin = cursor.getString(cursor.getColumnIndex("Pinyin"));
					HotCity = cursor.getInt(cursor.getColumnIndex("HotCity"));
					AreaBean area = new AreaBean();
					area.setID(ID);
					area.setPID(PID);
					area.setName(Name);
					area.setLevel(leveL);
					area.setPinyin(Pinyin);
					area.setHotCity(HotCity);
					areaList.add(area);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return areaList;
	}

	/**
	 * 获取城市
	 * 
	 * @return ArrayList<AreaBean>
	 */
	public ArrayList<AreaBean> getCitys() {
		openDatabase();
		Cursor cursor = null;
		ArrayList<AreaBean> areaList = new ArrayList<AreaBean>();
		
		int ID;
		int PID;
		String Name;
		int leveL;
		String Pinyin;
		int HotCity;
		try {
			// Same query as getAreaLevel(2): cities are taken to be the rows with level 2.
			cursor = database.rawQuery("select * from area where level = ?",
					new String[] { String.valueOf(2) });
			if (cursor.moveToFirst()) {
				do {
					ID = cursor.getInt(cursor.getColumnIndex("id"));
					PID = cursor.getInt(cursor.getColumnIndex("ParentID"));
					Name = cursor.getString(cursor.getColumnIndex("Name"));
					leveL = cursor.getInt(cursor.getColumnIndex("Level"));
					Pinyin = cursor.getString(cursor.getColumnIndex("Pinyin"));
					HotCity = cursor.getInt(cursor.getColumnIndex("HotCity"));
					AreaBean area = new AreaBean();
					area.setID(ID);
					area.setPID(PID);
					area.setName(Name);
					area.setLevel(leveL);
					area.setPinyin(Pinyin);
					area.setHotCity(HotCity);
					areaList.add(area);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return areaList;
	}

	/**
	 * 获取某一级地区列表
	 * 
	 * @param level
	 *            地区级别
	 * @return ArrayList<AreaBean>
	 */
	public ArrayList<AreaBean> getAreaLevel(int level) {
		openDatabase();
		Cursor cursor = null;
		ArrayList<AreaBean> areaList = new ArrayList<AreaBean>();
		int ID;
		int PID;
		String Name;
		int leveL;
		String Pinyin;
		int HotCity;
		try {
			// SQLite matches column names case-insensitively, so level here refers to the same
			// column as the Level read below.
			cursor = database.rawQuery("select * from area where level = ?",
					new String[] { String.valueOf(level) });
			if (cursor.moveToFirst()) {
				do {
					ID = cursor.getInt(cursor.getColumnIndex("id"));
					PID = cursor.getInt(cursor.getColumnIndex("ParentID"));
					Name = cursor.getString(cursor.getColumnIndex("Name"));
					leveL = cursor.getInt(cursor.getColumnIndex("Level"));
					Pinyin = cursor.getString(cursor.getColumnIndex("Pinyin"));
					HotCity = cursor.getInt(cursor.getColumnIndex("HotCity"));
					AreaBean area = new AreaBean();
					area.setID(ID);
					area.setPID(PID);
					area.setName(Name);
					area.setLevel(leveL);
					area.setPinyin(Pinyin);
					area.setHotCity(HotCity);
					areaList.add(area);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return areaList;
	}

	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			// The copy happens only when the file is missing; an existing file is opened as is,
			// even if the raw resource has changed.
			if (!(new File(dbfile)).exists()) {
				InputStream is = this.context.getResources().openRawResource(
						R.raw.area);
				try {
					FileOutputStream fos = new FileOutputStream(dbfile);
					try {
						byte[] buffer = new byte[BUFFER_SIZE];
						int count = 0;
						// The loop stops when read returns -1 at end of stream, and each pass
						// writes only the count of bytes actually read.
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
					} finally {
						fos.close();
					}
				} catch (IOException e) {
					// A partly written file is deleted so the next open copies again, instead of
					// finding a truncated database.
					new File(dbfile).delete();
					throw e;
				} finally {
					is.close();
				}
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			// Copy failures are logged and turn into a null return. The public queries then throw
			// NullPointerException at rawQuery, which their catch blocks absorb, giving empty
			// results.
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return database;
	}
}
