/*
 * Handles the "changeDealer" bridge call by opening the dealer list dialog for the logged-in user.
 * It builds a UserModel that carries that user's token and phone.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.app.Activity

import com.cylavik.chehaomai.andr.base.activity.BaseActivity
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.model.UserInfo
import com.cylavik.chehaomai.andr.model.UserModel
import com.cylavik.chehaomai.andr.view.DealerListDialog

import tech.cylavik.component.webviewbridge.api.BaseJsAction

class ChangeDealerAction : BaseJsAction() {
    override fun getActionName(): String {
        return "changeDealer"
    }

    /**
     * Accepts any argument, including null.
     */
    override fun checkParams(`object`: Any?): Boolean {
        return true
    }

    override fun execute(activity: Activity): Any? {
        // The activity must be a BaseActivity, because the dialog is shown on its
        // supportFragmentManager. Any other type throws ClassCastException.
        fetchDealerList(activity as BaseActivity)
        return null
    }

    private fun fetchDealerList(activity: BaseActivity) {
        val userInfo: UserInfo? = LoginController.getUserInfo()
        // With no logged-in user, nothing is shown. Exceptions thrown while building or showing
        // the dialog are printed and swallowed.
        if (userInfo != null) {
            try {
                val userModel = UserModel()
                userModel.token = userInfo.token
                userModel.phone = userInfo.phone
                DealerListDialog.newInstance(userModel, 2).show(activity.supportFragmentManager, "DealerListDialog")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
