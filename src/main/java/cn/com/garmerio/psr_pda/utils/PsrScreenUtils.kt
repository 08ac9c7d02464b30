/*
 * Hides an activity's navigation and status bars with immersive sticky flags. It then tries to
 * hide the navigation bar through methods looked up by reflection.
 */
package cn.com.garmerio.psr_pda.utils

import android.app.Activity
import android.view.View

object PsrScreenUtils {
    fun hideNavBar(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Reflection failures, such as a missing method, are caught and printed, which leaves the
        // flag-based hiding in place.
        try {
            val systemService = activity.getSystemService("window")
            val aClass = Class.forName("android.view.WindowManager\$LayoutParams")
            if (systemService!!::class.java.getMethod("hasNavigationBar")
                    .invoke(systemService) as Boolean
            ){
                aClass.getMethod("setNavigationBarVisibility", Integer.TYPE)
                    .invoke(systemService, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
