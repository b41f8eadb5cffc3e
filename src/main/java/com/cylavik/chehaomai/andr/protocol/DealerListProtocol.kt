/*
 * Wraps the dealer entries found under the JSON key list; if the key is absent, the list stays
 * empty.
 */
package com.cylavik.chehaomai.andr.protocol

import com.alibaba.fastjson.annotation.JSONField
import com.cylavik.chehaomai.andr.model.DealerListModel

import java.io.Serializable

class DealerListProtocol : Serializable {
    @JSONField(name = "list")
    var list: MutableList<DealerListModel> = mutableListOf()
}
