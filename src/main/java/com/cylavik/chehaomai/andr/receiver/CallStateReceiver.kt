/*
 * Mirrors the phone's call state into MyApplication's system-calling flag each time the broadcast
 * arrives, reading the state from TelephonyManager rather than from the intent.
 */
package com.cylavik.chehaomai.andr.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import com.cylavik.chehaomai.andr.MyApplication
import com.cylavik.chehaomai.andr.event.CloseActivityEvent

import org.greenrobot.eventbus.EventBus

class CallStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        when(telephonyManager.callState) {
            // Idle is the only state that clears the flag.
            TelephonyManager.CALL_STATE_IDLE -> {//无通话
                MyApplication.setIsSystemCalling(false)
            }
            TelephonyManager.CALL_STATE_RINGING -> {//来电
                MyApplication.setIsSystemCalling(true)
            }
            // Only this state also posts a CloseActivityEvent on the default EventBus; ringing
            // just sets the flag.
            TelephonyManager.CALL_STATE_OFFHOOK -> {//通话
                MyApplication.setIsSystemCalling(true)
                EventBus.getDefault().post(CloseActivityEvent())

            }
        }
    }
}
