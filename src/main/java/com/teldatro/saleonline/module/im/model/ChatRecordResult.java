/*
 * Wraps a list of ChatRecordBean entries behind a plain getter and setter.
 */
package com.teldatro.saleonline.module.im.model;

import java.util.List;

public class ChatRecordResult {

    private List<ChatRecordBean> records;

    public List<ChatRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<ChatRecordBean> records) {
        this.records = records;
    }
}
