/*
 * Builds the staff login call by packing the phone and password into a JSON request body. It
 * passes that body to the StaffApi service and returns the pending result for the caller to await.
 */
package cn.com.garmerio.psr_pda.network.repo

import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.network.RetrofitManager
import cn.com.garmerio.psr_pda.network.api.StaffApi
import cn.com.garmerio.psr_pda.network.data.ObjectResult
import kotlinx.coroutines.Deferred
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object StaffRepo {
    private val mService = RetrofitManager.getService(StaffApi::class.java)

    fun loginAsync(phone: String, password: String): Deferred<ObjectResult<Staff.LoginResponse>> {
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["password"] = password
        // toMap copies the HashMap before JSONObject wraps it, and the result is sent with a UTF-8
        // JSON media type. For example, phone "138" and password "pw" produce a JSON object with
        // exactly those two keys.
        val body = JSONObject(map.toMap()).toString().toRequestBody("application/json;charset=utf-8".toMediaType())
        return mService.loginAsync(body)
    }
}
