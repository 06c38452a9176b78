package com.teldatro.saleonline.module.greendao.utils;

import android.content.Context;

import com.teldatro.saleonline.module.greendao.database.DaoMaster;
import com.teldatro.saleonline.module.greendao.database.DaoSession;

/**
 * Opens the app's database once per process; an older schema is migrated by MySQLiteOpenHelper.
 */
public class GreenDaoUtil {

    private static DaoSession daoSession;

    public static void initDataBase(Context context) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "saleonline.db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
