/*
 * Shared view model base: it exposes error and loading LiveData, plus a context and root view that
 * must be assigned after creation. Its launch helper runs suspend work on the IO dispatcher inside
 * viewModelScope and sends failures to an error callback.
 */
package cn.com.garmerio.psr_pda.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.garmerio.psr_pda.network.ext.SingleLiveData
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.PsrScreenUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val errorLiveData = MutableLiveData<Throwable>()
    val loadingLiveData = SingleLiveData<Boolean>()
    @get:JvmName("context") @set:JvmName("assignContext")
    lateinit var context: Context
    @get:JvmName("rootViewGroup") @set:JvmName("assignRootViewGroup")
    lateinit var rootViewGroup: ViewGroup
    /**
     * Read once when the view model is built, so later language changes leave it unchanged.
     */
    private val rtl: Boolean = (LocalSettingUtils.getCurrentLanguageTag() == "ug")

    fun isRTL() = rtl
    fun getContext() = context
    fun setContext(value: Context) { context = value }
    fun getRootViewGroup() = rootViewGroup
    fun setRootViewGroup(viewGroup: ViewGroup) { rootViewGroup = viewGroup }

    /**
     * 隐藏导航栏
     */
   fun prepareScreen( activity: Activity) {
        PsrScreenUtils.hideNavBar(activity)
    }

    /**
     * 启动协程
     */
    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        // postValue works from any thread; only true is posted here, so callers clear loading
        // themselves.
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                LogUtils.d(e)
                error(e)
            } finally {
                // Runs after both success and failure, on an IO thread, not the main thread.
                complete()
            }
        }

    }

}
