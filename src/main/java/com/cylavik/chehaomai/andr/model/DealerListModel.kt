/*
 * One dealer entry for fastjson parsing; each field binds to the snake_case JSON key named in its
 * annotation.
 */
package com.cylavik.chehaomai.andr.model

import com.alibaba.fastjson.annotation.JSONField

class DealerListModel {
    @JSONField(name = "dealer_id")
    var dealerId: Int = 0

    @JSONField(name = "opl_user_id")
    var userId:Long=0

    @JSONField(name = "dealer_name")
    var dealerName: String = ""

    @JSONField(name = "im_jwt")
    var jwtToken: String = ""
}
