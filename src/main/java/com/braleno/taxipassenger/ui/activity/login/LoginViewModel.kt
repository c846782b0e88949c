/*
 * Holds the login, SMS-code, logout and account write-off requests as LiveData triggers. The UI
 * sets phone, loginParams, logoutTrigger or writeoffRequest, and the matching switchMap calls
 * UserRepository and exposes that call's LiveData as the result. Local session work is kept
 * separate: logout() ends the UserSession, saveUser() writes to UserStore, and loginJMessage()
 * signs in to JMessage and only logs the outcome.
 */
package com.braleno.taxipassenger.ui.activity.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cn.jmessage.support.google.gson.Gson
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import app.remote.repository.UserRepository
import app.storage.UserStore
import app.user.session.UserSession
import app.util.Logger
import com.quadedex.respository.model.UserInfoBean
import com.quadedex.respository.requestbody.LogoutRequestBody
import com.braleno.taxipassenger.ui.base.BaseViewModel

class LoginViewModel : BaseViewModel() {

    /**
     * Created on first use, which is the first time a switchMap body runs. That happens only once
     * a result has an active observer and its trigger holds a value.
     */
    private val repository by lazy { UserRepository() }
    private val userStore by lazy { UserStore.factory.getInstance() }

    val countdownSeconds: Long = 60
    val phone = MutableLiveData<String>()
    /**
     * Each new phone value starts a fresh sendSmsCode call. switchMap detaches the previous
     * source, so observers only see the latest request.
     */
    val smsCodeResult = Transformations.switchMap(phone) {
        repository.sendSmsCode(it)
    }


    val loginParams = MutableLiveData<Pair<String, String>>()
    /**
     * The pair's first and second values are passed to login in that order.
     */
    val loginResult = Transformations.switchMap(loginParams) {
        repository.login(it.first, it.second)
    }

    fun logout(){
        UserSession.instance.logout()
    }

    /**
     * 保存用户数据
     */
    fun saveUser(userBean: UserInfoBean?) {
        userStore.setUserInfo(userBean)
    }


    /**
     * 注销
     * */
    val logoutTrigger = MutableLiveData<Boolean>()
    /**
     * The Boolean itself is ignored; any value posted, true or false, triggers the logout request.
     */
    val logoutResult = Transformations.switchMap(logoutTrigger) {
        repository.logout()
    }

    /**
     * 注销请求
     */
    val writeoffRequest = MutableLiveData<LogoutRequestBody>()

    /**
     * 注销结果 LiveData
     */
    val writeoffResult = Transformations.switchMap(writeoffRequest) {
        // Account write-off goes through the repository's deleteAccount; ending the local session is
        // the separate logout() above.
        repository.deleteAccount(it)
    }


    fun loginJMessage(userInfoBean: UserInfoBean?) {
        Logger.log("jmessaeLogin" + userInfoBean)
        // A null userInfoBean sends a null name and password. The callback only logs, so nothing
        // here reports success or failure back to callers.
        JMessageClient.login(userInfoBean?.im_user_name, userInfoBean?.im_password, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?) {
                val myInfo = JMessageClient.getMyInfo()
                Logger.log(" jmessaeLogin myInfo = " + Gson().toJson(myInfo))
                Logger.log(" jmessaeLogin i = " + responseCode)
                Logger.log(" jmessaeLogin s = " + responseMessage)
            }
        })
    }

}
