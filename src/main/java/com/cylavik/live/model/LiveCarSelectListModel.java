/*
 * Maps one selectable car from the server, turning the incoming isSelected flag into a three-state
 * selection field that starts at none.
 */
package com.cylavik.live.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveCarSelectListModel {

    public static class LiveCarModel {

        public static final int SELECT_STATE_NONE  = 0; //初始选择状态
        public static final int SELECT_STATE_SURE  = 1; //已添加车辆
        public static final int SELECT_STATE_LOCK  = 2; //已选中车辆

        /**
         * 车源Id
         */
        @JSONField(name = "clueId")
        public String carId;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "price")
        public String price;

        @JSONField(name = "roadHaul")
        public String roadHaul;

        @JSONField(name = "imgUrl")
        public String imgUrl;

        @JSONField(name = "createTimeText")
        public String createTime;

        @JSONField(name = "isSelected")
        public void setIsSelected(int v) { //isSelected 为 1 时锁定选择
            // fastjson calls this setter for the isSelected key: 1 gives SELECT_STATE_LOCK, any
            // other value resets to SELECT_STATE_NONE, so SELECT_STATE_SURE is never set here.
            this.selected = v == 1? SELECT_STATE_LOCK:SELECT_STATE_NONE;
        }

        public int selected = SELECT_STATE_NONE;

        @Override
        public String toString() {
            return carId;
        }
    }
}
