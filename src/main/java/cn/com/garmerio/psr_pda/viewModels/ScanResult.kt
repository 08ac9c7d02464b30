/*
 * Removes a queue ticket by its scanned code through the repository, then shows the outcome as a
 * toast on the main thread. A nonzero response code shows the server message. Exceptions are only
 * logged.
 */
package cn.com.garmerio.psr_pda.viewModels

import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.network.repo.MerchantQueueRepo

import com.blankj.utilcode.util.LogUtils

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//扫码后移除排队单
suspend fun MainActivityViewModel.scanResultBlock(merchantQueueCode: String){
    try {
        MerchantQueueRepo.removeMerchantQueueAsync(merchantQueueCode).await().also {
            withContext(Dispatchers.Main){
                if (it.code==0){
                    //请求成功
                    if(it.data=="success"){
                        Toasty.info(context, R.string.operation_is_successful).show()
                    }
                    // With code 0, only "success" and "IsUsed" map to a message; any other data
                    // value shows no toast.
                    if (it.data=="IsUsed"){
                        Toasty.info(context, R.string.the_queuing_ticket_has_been_used).show()
                    }
                }else{
                    Toasty.info(context,it.msg).show()
                }
            }
        }
    }catch (ex:Throwable){
        LogUtils.w(ex.message)
    }finally {
        LogUtils.d("-----扫码后移除排队单-----")
    }
}
