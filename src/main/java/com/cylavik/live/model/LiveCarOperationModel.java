/*
 * Request body for car operations on a scene: fastjson writes the app and scene ids plus a list of
 * operations, each applying one operator code to a list of clue ids; both lists start empty so
 * callers just add.
 */
package com.cylavik.live.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class LiveCarOperationModel {

    /**
     * 业务方类型
     */
    @JSONField(name = "app_id")
    public int appId;

    /**
     * 场景id
     */
    @JSONField(name = "scene_id")
    public long sceneId;

    @JSONField(name = "operations")
    public List<Operator> operations = new ArrayList<>();


    public static class Operator {
        /**
         * 操作车源，1表示置顶，0表示取消置顶，2表示推荐车源
         */
        @JSONField(name = "operator")
        public int operator;

        @JSONField(name = "clue_ids")
        public List<String> clueIds = new ArrayList<>();
    }
}
