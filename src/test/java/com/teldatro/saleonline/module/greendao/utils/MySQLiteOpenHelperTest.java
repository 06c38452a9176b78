/*
 * Checks that the helper's onUpgrade rebuilds the COMPANY table while keeping its rows. Two
 * companies are inserted and an extra column is added to mimic an older table. After an upgrade
 * from version 1 to 2, both rows remain, the extra column is gone and no COMPANY_TEMP table is
 * left.
 */
package com.teldatro.saleonline.module.greendao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.teldatro.saleonline.module.greendao.database.Company;
import com.teldatro.saleonline.module.greendao.database.CompanyDao;
import com.teldatro.saleonline.module.greendao.database.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    @Test
    public void anUpgradeKeepsTheCompanyRowsInTheColumnsThatStay() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        Database db = helper.getWritableDb();
        CompanyDao dao = new DaoMaster(db).newSession().getCompanyDao();
        // Null ids let the database assign them in insert order, which the ordered query below
        // relies on.
        dao.insert(new Company(null, "甲公司"));
        dao.insert(new Company(null, "乙公司"));
        // The old schema had a column that the new one dropped.
        db.execSQL("ALTER TABLE COMPANY ADD COLUMN OLD_NOTE TEXT");

        helper.onUpgrade(db, 1, 2);

        // A fresh session, so the rows are read back from the table and not from an earlier
        // session's cache.
        List<Company> rows = new DaoMaster(db).newSession().getCompanyDao().queryBuilder()
                .orderAsc(CompanyDao.Properties.Id).list();
        assertEquals(2, rows.size());
        assertEquals("甲公司", rows.get(0).getName());
        assertEquals("乙公司", rows.get(1).getName());
        Cursor columns = db.rawQuery("PRAGMA table_info(COMPANY)", null);
        while (columns.moveToNext()) {
            assertFalse("OLD_NOTE".equals(columns.getString(columns.getColumnIndex("name"))));
        }
        columns.close();
        // A leftover COMPANY_TEMP temporary table would be listed in sqlite_temp_master.
        Cursor temp = db.rawQuery("SELECT name FROM sqlite_temp_master WHERE name = ?", new String[]{"COMPANY_TEMP"});
        assertFalse(temp.moveToFirst());
        temp.close();
    }
}
