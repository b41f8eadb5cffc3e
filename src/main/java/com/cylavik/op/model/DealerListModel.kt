/*
 * Holds one dealer entry; fastjson fills each field from the snake_case key named in its JSONField
 * annotation.
 */
package com.cylavik.op.model

import com.alibaba.fastjson.annotation.JSONField

class DealerListModel {
    @JSONField(name = "dealer_id")
    var dealerId: Int = 0
    @JSONField(name = "opl_user_id")
    var userId: Long = 0
    @JSONField(name = "dealer_name")
    var dealerName: String = ""
}
