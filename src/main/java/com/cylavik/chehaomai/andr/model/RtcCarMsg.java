/*
 * Car details for a call, read from either camelCase or snake_case keys through alternateNames, so
 * one class fits both payload shapes.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RtcCarMsg {

    @JSONField(name = "carSourceId", alternateNames = "clue_id")
    public String clueId;

    /**
     * These Chinese defaults remain when the key is absent from the JSON; clueId, imageUrl,
     * intentionPrice and emissionStandard have no default and stay null.
     */
    @JSONField(name = "title")
    public String title = "车辆类型";

    @JSONField(name = "price")
    public String price = "车源报价";

    @JSONField(name = "roadHaulText", alternateNames = "road_haul")
    public String roadHaul = "车辆里程";

    @JSONField(name = "carYear")
    public String yearStyle = "车辆年款";

    @JSONField(name = "createTimeText", alternateNames = "on_sale_duration")
    public String shelfTime = "上架时间";

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "intention_price")
    public String intentionPrice;

    @JSONField(name = "airDisplacement")
    public String airDisplacement = "车辆排量";

    @JSONField(name = "emissionStandard", alternateNames = "emission_standard_name")
    public String emissionStandard ;
}
