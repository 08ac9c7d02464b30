/*
 * Makes a MutableLiveData deliver each set value at most once: setValue raises a shared pending
 * flag, and observe wraps every observer so it fires only if it atomically clears that flag first,
 * so an observer that subscribes again never receives the old value a second time.
 */
package cn.com.garmerio.psr_pda.network.ext

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 *  每次setValue之后，数据至多只会被通知一次。
 *  这适合于Activity销毁重建时导致的observer重新订阅，
 *  从而避免数据的重复发送。
 *
 *  注意：多个观察者存在的时候，只会有一个被通知到数据更新。
 */
class SingleLiveData<T>: MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveData"
    }

    /**
     * 是否有尚未通知的数据
     */
    private val mPending = AtomicBoolean(false)

    /**
     * 多个观察者存在的时候，只会有一个被通知到数据更新
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if(hasActiveObservers()){
            Log.w(TAG,"多个观察者存在的时候，只会有一个被通知到数据更新")
        }

        // 只有setValue之后才会通知，且只通知一次
        super.observe(owner, Observer {
            // compareAndSet lets exactly one wrapped observer win per setValue; the others see
            // false and skip the value.
            if(mPending.compareAndSet(true,false)){
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    /**
     *  利用setValue为null来主动控制更新
     */
    @MainThread
    fun call(){
        value = null
    }
}
