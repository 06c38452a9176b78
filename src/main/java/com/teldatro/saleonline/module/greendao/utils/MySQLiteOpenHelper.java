/*
 * Opens the greenDAO database through DaoMaster, and on a schema version change migrates it with
 * MigrationHelper, which carries over the rows of the tables it is given.
 */
package com.teldatro.saleonline.module.greendao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.teldatro.saleonline.module.greendao.database.CompanyDao;
import com.teldatro.saleonline.module.greendao.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only CompanyDao is passed, so only that table's rows are carried over. The listener lets
        // the helper drop and recreate every table DaoMaster defines.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CompanyDao.class);
    }
}
