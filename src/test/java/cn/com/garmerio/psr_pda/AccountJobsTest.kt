/*
 * Drives the account flows through Robolectric: first launch with the language choice, switching
 * to Uyghur, login checks, and logout. Each test starts from Jobs.backend(), which clears
 * everything the app stored, so no test sees another's login or language. Activities are not
 * chained: the tests read the intent each screen queues from its shadow, then build the next
 * screen with Jobs.open where they need it. Time moves only through Jobs.idle and Jobs.waitFor,
 * which run the main looper while the network work completes.
 */
package cn.com.garmerio.psr_pda

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.garmerio.psr_pda.activities.LoginActivity
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.SplashActivity
import cn.com.garmerio.psr_pda.mqtt.MqttTableSync
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1 launch and routing, J2 language, J4 log in, J5 log out. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Before
    fun setUp() {
        Jobs.backend()
    }

    @Test
    fun firstLaunchWaitsForTheLanguageThenOpensLogin() {
        val splash = Jobs.open<SplashActivity>()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.languageSelector).visibility)
        // Three seconds pass with no choice and nothing starts, so the splash waits for a
        // language, not a timer.
        Jobs.idle(3000)
        assertNull(shadowOf(splash).nextStartedActivity)
        Jobs.click(splash.findViewById(R.id.btnChinese))
        assertEquals(LoginActivity::class.java.name, Jobs.waitForStart(splash).component!!.className)
        Jobs.idle(2000)
        // nextStartedActivity removes the intent it returns, so a second null two seconds later
        // shows the splash started only one activity.
        assertNull("navigates once", shadowOf(splash).nextStartedActivity)
        assertFalse(LocalSettingUtils.getIsFirstRun())
    }

    @Test
    fun uyghurIsChosenOnTheLoginScreenAndKept() {
        LocalSettingUtils.setIsFirstRun()
        val login = Jobs.open<LoginActivity>()
        // From the cleared store, a single tap gives the tag "ug".
        Jobs.click(login.findViewById(R.id.ivBtnSwitchLanguage))
        Jobs.idle(300)
        assertEquals("ug", LocalSettingUtils.getCurrentLanguageTag())
        // A fresh LoginActivity shows that the stored tag is applied when an activity is created:
        // right-to-left layout and the ug locale.
        val next = Jobs.open<LoginActivity>()
        assertEquals(View.LAYOUT_DIRECTION_RTL, next.window.decorView.layoutDirection)
        assertEquals("ug", next.resources.configuration.locales[0].language)
    }

    @Test
    fun loginRefusesBadInputAndWrongPasswordThenOpensMain() {
        LocalSettingUtils.setIsFirstRun()
        val login = Jobs.open<LoginActivity>()
        val phone = login.findViewById<EditText>(R.id.etPhone)
        val password = login.findViewById<EditText>(R.id.etPassword)
        val button = login.findViewById<View>(R.id.btnLogin)
        // Each attempt refills both fields, idles 200 ms, taps login and waits for a toast whose
        // text equals the expected string exactly.
        fun attempt(p: String, pw: String, expected: Int) {
            phone.setText(p)
            password.setText(pw)
            Jobs.idle(200)
            Jobs.click(button)
            Jobs.waitForToast(login.getString(expected))
        }
        attempt("", "123456", R.string.phone_number_empty)
        attempt("12345", "123456", R.string.phone_number_error)
        attempt(Jobs.SUPER_PHONE, "", R.string.password_empty)
        attempt(Jobs.SUPER_PHONE, "12345", R.string.password_error)
        // "999999" has six digits, so it passes both format checks and only the backend can refuse
        // it.
        attempt(Jobs.SUPER_PHONE, "999999", R.string.login_failed)
        // None of the five refusals stores a login.
        assertFalse(LocalSettingUtils.getLoginStatus())

        password.setText(Jobs.SUPER_PASSWORD)
        Jobs.idle(200)
        Jobs.click(button)
        // waitForStart only returns the queued intent; MainActivity is built from it below.
        val main = Jobs.waitForStart(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(LocalSettingUtils.getLoginStatus())

        // MainActivity stores the merchant and its settings, so the next launch skips the login.
        Jobs.open<MainActivity>(main)
        // The stored merchant data arrives asynchronously, so the store is polled until all three
        // records are present.
        Jobs.waitFor("merchant info stored") {
            LocalSettingUtils.getMerchantInfoOrNull() != null && LocalSettingUtils.getMerchantSettingOrNull() != null &&
                LocalSettingUtils.getReceiptSettingOrNull() != null
        }
        val splash = Jobs.open<SplashActivity>()
        assertEquals(MainActivity::class.java.name, Jobs.waitForStart(splash).component!!.className)
    }

    @Test
    fun logoutAsksThenReturnsToLogin() {
        Jobs.loggedIn()
        val main = Jobs.open<MainActivity>()
        val filters = main.findViewById<RecyclerView>(R.id.rvFilter)
        // The filter items arrive asynchronously. MQTT is awaited too, so that the check below
        // tests a real disconnect.
        Jobs.waitFor("filter buttons") { filters.adapter!!.itemCount > 0 }
        Jobs.waitFor("MQTT connected") { mqttConnected() }
        // Logout is the last filter item; scrolling to it lets findViewByPosition return its view.
        filters.scrollToPosition(filters.adapter!!.itemCount - 1)
        Jobs.idle(200)
        val logout = filters.layoutManager!!.findViewByPosition(filters.adapter!!.itemCount - 1)!!
        Jobs.click(logout)
        val confirm = main.findViewById<TextView>(R.id.tvBtnConfirm)
        Jobs.click(confirm)
        assertEquals(LoginActivity::class.java.name, Jobs.waitForStart(main).component!!.className)
        assertFalse(LocalSettingUtils.getLoginStatus())
        assertNull(LocalSettingUtils.getStaffInfoOrNull())
        assertFalse(mqttConnected())
    }

    /**
     * Reads the private client field of the MqttTableSync object by reflection; a null client
     * counts as not connected.
     */
    private fun mqttConnected(): Boolean {
        val field = MqttTableSync::class.java.getDeclaredField("client").apply { isAccessible = true }
        return (field.get(MqttTableSync) as org.eclipse.paho.client.mqttv3.MqttClient?)?.isConnected == true
    }
}
