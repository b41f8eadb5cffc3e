/*
 * Acts as a pass-through screen with no layout. It reads the conversation id and name from its
 * extras, logs the id, opens the dealer chat in CHMChatActivity, then finishes.
 */
package com.cylavik.chehaomai.andr.ui

import android.os.Bundle
import android.util.Log

import com.cylavik.chehaomai.andr.base.activity.BaseActivity
import com.cylavik.im.dealersdk.DealerManager

import tech.cylavik.component.network.JGZMonitorRequest

class ImReceivePushMsgActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
           val bundle = intent.extras
            if (bundle != null) {
                // A missing conv_id becomes 0, which is still passed to the chat as the string
                // "0".
                val chatId = bundle.getLong("conv_id",0)
                val chatName= bundle.getString("chat_name") ?: ""
                JGZMonitorRequest.getInstance().postInfoLog("chm_im_native", "", "chatId=$chatId")
                DealerManager.getInstance().startChatActivity(this, chatId.toString(), chatName, "", false, "",
                        CHMChatActivity::class.java)
            }
        }
        // Runs whether or not extras exist, so the activity never stays on screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ImReceivePushMsg", "onDestroy: ========");
    }
}
