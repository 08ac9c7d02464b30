/*
 * Declares the Retrofit staff login POST; the caller builds the RequestBody, including its content
 * type, and Retrofit sends it unchanged.
 */
package cn.com.garmerio.psr_pda.network.api

import cn.com.garmerio.psr_pda.data.Staff
import cn.com.garmerio.psr_pda.network.data.ObjectResult

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface StaffApi {
    // 店员签入接口
    @POST("merchant-staff/login")
    fun loginAsync(@Body body: RequestBody) :
            Deferred<ObjectResult<Staff.LoginResponse>>
}
