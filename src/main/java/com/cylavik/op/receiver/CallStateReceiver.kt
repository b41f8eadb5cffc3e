/*
 * Mirrors the device call state into MyApplication's system-calling flag each time the broadcast
 * arrives, reading the state from TelephonyManager rather than from the intent. Ringing and
 * off-hook both set the flag, and going off-hook also posts a CloseActivityEvent on the default
 * EventBus. Any state the when does not list leaves the flag unchanged.
 */
package com.cylavik.op.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.cylavik.op.MyApplication
import com.cylavik.op.event.CloseActivityEvent
import org.greenrobot.eventbus.EventBus

class CallStateReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val telephonyManager:TelephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        when(telephonyManager.callState) {
            TelephonyManager.CALL_STATE_IDLE-> MyApplication.setIsSystemCalling(false)
            // 响铃
            TelephonyManager.CALL_STATE_RINGING->MyApplication.setIsSystemCalling(true)

            TelephonyManager.CALL_STATE_OFFHOOK->{
                // 接通
                MyApplication.setIsSystemCalling(true)
                EventBus.getDefault().post(CloseActivityEvent())
            }
        }
    }
}
