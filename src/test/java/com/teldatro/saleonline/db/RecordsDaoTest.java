/*
 * Checks that the search history kept by RecordsDao is separate per user id. Two DAOs for users
 * 007 and 008 each add records, one clears all of its own, and the other's records remain, newest
 * first.
 */
package com.teldatro.saleonline.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecordsDaoTest {

    @Test
    public void eachUserHasTheirOwnHistoryAndClearingOneKeepsTheOthers() {
        RecordsDao mine = new RecordsDao(RuntimeEnvironment.getApplication(), "007");
        RecordsDao other = new RecordsDao(RuntimeEnvironment.getApplication(), "008");
        int[] changes = {0};
        mine.setNotifyDataChanged(() -> changes[0]++);
        mine.addRecords("苹果");
        other.addRecords("it's");
        other.addRecords("苹果");

        mine.deleteUsernameAllRecords();

        // Two notifications for mine, one for its add and one for its clear. other's adds don't
        // reach mine's listener.
        assertEquals(2, changes[0]);
        assertEquals(Collections.emptyList(), mine.getRecordsByNumber(10));
        // Newest first: the later 苹果 comes before it's.
        assertEquals(Arrays.asList("苹果", "it's"), other.getRecordsByNumber(10));
        other.closeDatabase();
    }
}
