/*
 * Requests a box login token for an account and stores it locally when the request succeeds. The
 * response's certificate and its time, plus the account, go into a JSON object. That JSON is
 * encrypted with the key from BoxTokenUtils and handed to GMSDCardUtils. A failed request is only
 * logged, and any exception while building or saving the token is printed and swallowed.
 */
package com.galravex.login.presenter

import android.text.TextUtils
import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.BoxTokenUtils
import com.galravex.lib.util.EncryptUtils
import com.galravex.lib.util.deviceutils.GMSDCardUtils
import com.galravex.login.bean.BoxTokenBean
import com.galravex.login.request.BoxTokenRequest
import org.json.JSONObject

class LoadSDKDataPresenter {

    /**
     * 保存盒子登录的certificate
     */
    private fun saveBoxToken(accountStr: String, boxTokenBean: BoxTokenBean?) {
        if (boxTokenBean != null) {
            try {
                val boxTokenKey = BoxTokenUtils.boxTokenKey
                // Nothing is saved when the key is empty or shorter than 8 characters.
                if (TextUtils.isEmpty(boxTokenKey) || boxTokenKey.length < 8) {
                    return
                }

                val boxTokenJson = JSONObject()
                boxTokenJson.put("certificate", boxTokenBean.certificate)
                boxTokenJson.put("certificateTime", boxTokenBean.certificateTime)
                boxTokenJson.put("headImg", "")
                boxTokenJson.put("nickName", "")
                boxTokenJson.put("account", accountStr)
                val boxTokenStr = EncryptUtils.encrypt(boxTokenKey, boxTokenJson.toString())
                // An empty encryption result is not saved.
                if (!TextUtils.isEmpty(boxTokenStr)) {
                    GMSDCardUtils.saveLoginInfoToLocal(boxTokenStr)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*获取盒子登录token*/
    fun onHandleBoxToken(accountStr: String) {
        val request = BoxTokenRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<BoxTokenBean>>() {
            override fun onRequestSuccess(data: ResponseBean<BoxTokenBean>?) {
                Log.e(SDKConstant.SDK_TAG, "获取盒子登录token success")
                // Nothing is saved when the response or its data is null.
                if (data != null) {
                    val boxTokenBean = data.data
                    if (boxTokenBean != null) {
                        saveBoxToken(accountStr, boxTokenBean)
                    }
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(SDKConstant.SDK_TAG, "获取盒子登录token error")
            }
        })
        // The account is posted as the only form field, after the callback is set.
        request.sendPostRequest(mapOf("account" to accountStr))
    }
}
