/*
 * Holds the fastjson-mapped reply for a scene's car list: a total count plus one LiveCarModel per
 * car, whose top flag and serial number decide the pinned car and the row order in the list
 * screens.
 */
package com.cylavik.live.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LiveCarListModel {

    /**
     * 车源数量
     */
    @JSONField(name = "count")
    public int mCount;

    @JSONField(name = "dataList")
    public List<LiveCarModel> mDataList;

    public static class LiveCarModel {

        /**
         * 车源Id
         */
        @JSONField(name = "clue_id")
        public String carId;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "price")
        public String price;

        @JSONField(name = "roadHaul")
        public String roadHaul;

        @JSONField(name = "carYear")
        public String carYear;

        @JSONField(name = "imgUrl")
        public String imgUrl;

        /**
         * Serial number from the server; LiveCarItemViewModel sorts by it, larger first.
         */
        @JSONField(name = "serialNumber")
        public int index;

        @JSONField(name = "createTimeText")
        public String createTime;

        @JSONField(name = "batch")
        public int batch;

        @JSONField(name = "top")
        public int top; // 0未置顶 1置顶

        @Override
        public String toString() {
            // Returns only the id, so TextUtils.join over a list of these yields a comma-separated
            // id string.
            return carId;
        }
    }
}
