/*
 * Wraps the dealer array read from the "list" key of a response, keeping an empty list when that
 * key is absent.
 */
package com.cylavik.op.protocol

import com.alibaba.fastjson.annotation.JSONField
import com.cylavik.op.model.DealerListModel
import java.io.Serializable

class DealerListProtocol : Serializable {

    @JSONField(name = "list")
    var list: List<DealerListModel> = arrayListOf()
}
