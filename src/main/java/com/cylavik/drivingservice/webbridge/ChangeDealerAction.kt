/*
 * Bridge action named changeDealer that, when web code invokes it, shows the dealer list dialog
 * seeded with the logged-in user's token. It accepts any params and returns no value. If no user
 * is logged in, nothing is shown.
 */
package com.cylavik.drivingservice.webbridge

import android.app.Activity
import com.cylavik.drivingservice.base.activity.BaseActivity
import com.cylavik.drivingservice.base.controller.LoginController
import com.cylavik.op.model.UserModel
import com.cylavik.op.view.DealerListDialog
import tech.cylavik.component.webviewbridge.api.BaseJsAction

class ChangeDealerAction : BaseJsAction() {
    override fun getActionName(): String {
        return "changeDealer"
    }

    override fun checkParams(params: Any?): Boolean {
        return true
    }

    override fun execute(activity: Activity): Any? {
        // The hosting activity must be a BaseActivity, since the dialog is shown through its
        // support fragment manager.
        fetchDealerList(activity as BaseActivity)
        return null
    }


    private fun fetchDealerList(activity: BaseActivity) {
        val userInfo = LoginController.getUserInfo()
        if (userInfo != null) {
            try {
                val userModel = UserModel()
                userModel.token = userInfo.token
                val dealerListDialog = DealerListDialog.newInstance(userModel)
                dealerListDialog.show(activity.supportFragmentManager, "DealerListDialog")
            } catch (e: Exception) {
                e.printStackTrace()

            }

        }
    }
}
