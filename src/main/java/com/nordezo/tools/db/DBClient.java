package com.nordezo.tools.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordezo.tools.entity.other.SpeedBean;

import java.util.List;

/**
 * 测速历史数据库，一次测速一行
 */
public class DBClient extends SQLiteOpenHelper {
    private static final String DB_NAME = "speed.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "speed_info";

    public DBClient(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, failCode TEXT, uuid TEXT,"
                + " ssid TEXT, testTime TEXT, publicNetIp TEXT, netDelay TEXT, minSpeed TEXT, avgSpeed TEXT, maxSpeed TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insertSpeedInfo(SpeedBean speedBean) {
        ContentValues values = new ContentValues();
        values.put("failCode", speedBean.getFailCode());
        values.put("uuid", speedBean.getUUID());
        values.put("ssid", speedBean.getSsid());
        values.put("testTime", speedBean.getTestTime());
        values.put("publicNetIp", speedBean.getPublicNetIp());
        values.put("netDelay", speedBean.getNetDelay());
        values.put("minSpeed", speedBean.getMinSpeed());
        values.put("avgSpeed", speedBean.getAvgSpeed());
        values.put("maxSpeed", speedBean.getMaxSpeed());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleAllSpeedData() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 查询全部测速记录（最新的在前），加入speedList并返回它
     */
    public List<SpeedBean> querySpeedTestData(List<SpeedBean> speedList) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                SpeedBean bean = new SpeedBean();
                bean.setFailCode(cursor.getString(cursor.getColumnIndex("failCode")));
                bean.setUUID(cursor.getString(cursor.getColumnIndex("uuid")));
                bean.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
                bean.setTestTime(cursor.getString(cursor.getColumnIndex("testTime")));
                bean.setPublicNetIp(cursor.getString(cursor.getColumnIndex("publicNetIp")));
                bean.setNetDelay(cursor.getString(cursor.getColumnIndex("netDelay")));
                bean.setMinSpeed(cursor.getString(cursor.getColumnIndex("minSpeed")));
                bean.setAvgSpeed(cursor.getString(cursor.getColumnIndex("avgSpeed")));
                bean.setMaxSpeed(cursor.getString(cursor.getColumnIndex("maxSpeed")));
                speedList.add(bean);
            }
        } finally {
            cursor.close();
        }
        return speedList;
    }
}
