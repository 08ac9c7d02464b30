/*
 * Creates the Retrofit services of every repo. The base URL comes from the system property
 * psr.base_url (set by the start and by the tests; it defaults to a backend on this machine), the
 * Moshi converter reads and writes the Kotlin data classes, and the Deferred call adapter lets each
 * call be awaited. Every request carries the logged-in staff's token in the Authorization header.
 */
package cn.com.garmerio.psr_pda.network

import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitManager {
    const val BASE_URL_PROPERTY = "psr.base_url"

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = LocalSettingUtils.getStaffInfoOrNull()?.token
            val request = chain.request().newBuilder()
            if (token != null) request.header("Authorization", token)
            chain.proceed(request.build())
        }
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/")!!)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    fun <T> getService(clazz: Class<T>): T = retrofit.create(clazz)
}
