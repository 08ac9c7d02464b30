/*
 * Checks the app's generated resources under Robolectric. Every id in each nested class of R must
 * name an entry of the same name. Every layout must inflate under the app theme, and the layouts
 * listed in boundLayouts must also bind. Any string whose default text holds CJK ideographs must
 * have a ug locale text free of them. All tests share one application and one themed context, both
 * built when the class is instantiated.
 */
package cn.com.garmerio.psr_pda

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Inflation goes through this wrapper so that attributes the layouts look up in the theme come
     * from Theme_Psr_pda.
     */
    private val themed = ContextThemeWrapper(app, R.style.Theme_Psr_pda)

    @Test
    fun pinnedIdsResolveToTheirResources() {
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                // Underscores and dots count as equal on both sides, because a resource name with
                // dots becomes an underscored field name. For example, the field Theme_Psr_pda
                // passes whether the entry reads Theme.Psr.pda or Theme_Psr_pda.
                assertEquals(field.name.replace('_', '.'),
                    app.resources.getResourceEntryName(field.getInt(null)).replace('_', '.'))
            }
        }
    }

    @Test
    fun everyLayoutInflatesAndEveryBoundLayoutBinds() {
        val inflater = LayoutInflater.from(themed)
        val parent = FrameLayout(themed)
        for (field in R.layout::class.java.declaredFields) {
            val id = field.getInt(null)
            assertNotNull(field.name, inflater.inflate(id, parent, false))
            // Only layouts named in boundLayouts also go through DataBindingUtil, which gives null
            // for a layout without a binding. executePendingBindings then runs their binding
            // expressions once.
            if (field.name in boundLayouts) {
                val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, id, parent, false)
                assertNotNull(field.name, binding)
                binding!!.executePendingBindings()
            }
        }
    }

    @Test
    fun stringsHaveUyghurTexts() {
        val ug = Configuration(app.resources.configuration).apply { setLocale(Locale("ug")) }
        val ugRes = app.createConfigurationContext(ug).resources
        val chinese = Regex("[\\u4e00-\\u9fff]")
        for (field in R.string::class.java.declaredFields) {
            // Only strings whose default text holds a character in U+4E00–U+9FFF are checked, and
            // their ug text must hold none. For example, a ug text left equal to a Chinese default
            // fails.
            if (chinese.containsMatchIn(app.getString(field.getInt(null)))) {
                assertFalse(field.name, chinese.containsMatchIn(ugRes.getString(field.getInt(null))))
            }
        }
    }

    /**
     * These are layout names expected to yield a ViewDataBinding. A name here that is not a layout
     * field is never looked at.
     */
    private val boundLayouts = setOf(
        "activity_alipay", "activity_fixed_qrcode_alipay", "activity_fixed_qrcode_we_chat", "activity_login",
        "activity_main", "activity_order", "activity_order_confirm", "activity_order_view", "activity_splash",
        "activity_statistic_advanced", "activity_statistic_detail", "activity_statistics_home",
        "activity_wechat_pay", "fragment_order"
    )
}
