package com.teldatro.saleonline.bean;

import java.util.List;

/**
 * 视频分类: the server's categories (id, name), with the feed's own click (selected) and from
 * (bar pinned) flags. fastjson fills it through the setters.
 */
public class VideoCategories {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private int id;
        private String name;
        private boolean click;
        private boolean from;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean getFrom() {
            return from;
        }

        public void setFrom(boolean from) {
            this.from = from;
        }
    }
}
