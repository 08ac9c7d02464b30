/*
 * Downloads an update APK through the system DownloadManager into the app's downloads folder under
 * one fixed file name, tracks that single download through the shared downloadId, and hands the
 * finished file to a package-install intent. The call order that works is
 * registerDownloadReceiver, then the two listener setters, then startDownload, because registering
 * first clears both listeners and resets downloadId to -1. When the completion broadcast arrives,
 * the receiver checks the row's status, finds the file by its local URI, the filename column or a
 * directory scan, and calls exactly one listener. checkDownloadProgress and getDownloadedFile read
 * the same DownloadManager row when asked, and unregisterDownloadReceiver resets all shared state.
 */
package cn.com.garmerio.psr_bar.utils

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.File

/**
 * 下载工具类
 * 提供应用更新包的下载、取消下载和检查下载进度等功能
 */
object DownloadUtils {
    private const val TAG = "DownloadUtils"

    /**
     * 当前下载ID，如果不存在则为-1
     */
    var downloadId: Long = -1L
    /**
     * Each listener is a single slot, so setting it again replaces the previous one. Only the
     * receiver calls the complete listener; the failed listener is shared by the receiver,
     * startDownload, checkDownloadProgress and installApp, so a caller cannot tell which stage
     * failed.
     */
    private var downloadCompleteListener: ((File) -> Unit)? = null
    private var downloadFailedListener: (() -> Unit)? = null

    /**
     * 广播接收器，用于接收下载完成的广播
     */
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        // A receiver registered with registerReceiver and no handler runs here on the main thread,
        // so both listeners are called on the main thread.
        override fun onReceive(context: Context, intent: Intent) {
            val completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.d(TAG, "========== 下载广播接收 ==========")
            Log.d(TAG, "Broadcast received - Download ID: $completedDownloadId, Current downloadId: $downloadId")
            Log.d(TAG, "Listener registered: ${downloadCompleteListener != null}")
            
            // Any broadcast whose ID differs from the one stored by startDownload is ignored, for
            // example a completion for some other enqueued download.
            if (completedDownloadId == downloadId) {
                Log.d(TAG, "ID匹配，处理下载完成事件")
                
                // 检查下载状态
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query().setFilterById(completedDownloadId)
                val cursor = downloadManager.query(query)
                
                if (cursor.moveToFirst()) {
                    // The row holds a STATUS_* code; any value other than STATUS_SUCCESSFUL is
                    // treated as a failure here, including pending or paused.
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    Log.d(TAG, "下载状态: $status (${getStatusString(status)})")
                    
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // 尝试多种方式获取下载的文件
                        var file: File? = null
                        
                        // 方式1：从local_uri解析
                        val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        Log.d(TAG, "Local URI: $localUri")
                        
                        if (localUri != null) {
                            try {
                                val uri = Uri.parse(localUri)
                                Log.d(TAG, "Parsed URI scheme: ${uri.scheme}, path: ${uri.path}")
                                file = File(uri.path ?: "")
                                
                                if (!file.exists()) {
                                    Log.w(TAG, "方式1失败，文件不存在: ${file.absolutePath}")
                                    
                                    // 方式2：使用COLUMN_LOCAL_FILENAME（API 24+）
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // The column is looked up by its literal name, and the
                                        // index is checked because getColumnIndex returns -1 when
                                        // the row has no such column.
                                        val filenameColumn = cursor.getColumnIndex("local_filename")
                                        if (filenameColumn >= 0) {
                                            val filename = cursor.getString(filenameColumn)
                                            if (filename != null) {
                                                file = File(filename)
                                                Log.d(TAG, "方式2：使用COLUMN_LOCAL_FILENAME: ${file.absolutePath}")
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse or lookup error is only logged, and file then still
                                // holds whatever was set before the error, so the fallback below
                                // runs on it.
                                Log.e(TAG, "解析文件路径失败: ${e.message}", e)
                            }
                        }
                        
                        // 方式3：从下载目录查找
                        if (file == null || !file.exists()) {
                            Log.w(TAG, "使用备用方案：从下载目录查找文件")
                            val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
                            
                            Log.d(TAG, "下载目录: ${downloadsDir.absolutePath}")
                            
                            // 首先尝试标准文件名
                            val standardFile = File(downloadsDir, "psr_pda_update.apk")
                            if (standardFile.exists()) {
                                Log.d(TAG, "找到标准文件: ${standardFile.absolutePath}")
                                file = standardFile
                            } else {
                                // 列出目录中所有APK文件
                                try {
                                    // The filter keeps names that end in .apk and contain either
                                    // substring, e.g. "psr_v2.apk" and "update.apk" match but
                                    // "app.apk" does not. listFiles returns null if the directory
                                    // is missing or cannot be read.
                                    val apkFiles = downloadsDir.listFiles { _, name ->
                                        name.endsWith(".apk") && (name.contains("psr") || name.contains("update"))
                                    }
                                    Log.d(TAG, "下载目录中的APK文件: ${apkFiles?.joinToString { it.name }}")
                                    
                                    if (apkFiles != null && apkFiles.isNotEmpty()) {
                                        // 使用最新的APK文件
                                        file = apkFiles.maxByOrNull { it.lastModified() }
                                        Log.d(TAG, "使用最新的APK文件: ${file?.absolutePath}")
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "列出APK文件失败: ${e.message}", e)
                                }
                            }
                        }
                        
                        // Each path through a matching broadcast ends in one call: this one, the
                        // bad-status branch or the empty-row branch.
                        if (file != null && file.exists()) {
                            Log.d(TAG, "✓ 文件找到: ${file.absolutePath}, size: ${file.length()} bytes")
                            downloadCompleteListener?.invoke(file)
                        } else {
                            Log.e(TAG, "✗ 文件未找到或不存在")
                            downloadFailedListener?.invoke()
                        }
                    } else {
                        Log.e(TAG, "下载失败，状态码: $status, 原因: ${getDownloadReason(cursor)}")
                        downloadFailedListener?.invoke()
                    }
                } else {
                    Log.e(TAG, "查询结果为空")
                    downloadFailedListener?.invoke()
                }
                // The cursor is closed only after every read from it, including getDownloadReason
                // in the failure branch.
                cursor.close()
            } else {
                Log.d(TAG, "ID不匹配，忽略此广播")
            }
            Log.d(TAG, "========== 广播处理结束 ==========")
        }
        
        // Used only to turn the status code into a readable name in the log; unlisted codes print
        // as UNKNOWN with their number.
        private fun getStatusString(status: Int): String {
            return when (status) {
                DownloadManager.STATUS_PENDING -> "PENDING"
                DownloadManager.STATUS_RUNNING -> "RUNNING"
                DownloadManager.STATUS_PAUSED -> "PAUSED"
                DownloadManager.STATUS_SUCCESSFUL -> "SUCCESSFUL"
                DownloadManager.STATUS_FAILED -> "FAILED"
                else -> "UNKNOWN($status)"
            }
        }
    }
    
    /**
     * Reads COLUMN_REASON from the cursor's current row, so the caller must have moved to a row
     * first. For failed downloads the platform may store a plain HTTP status there, which falls to
     * the else branch, e.g. 404 becomes "UNKNOWN(404)".
     */
    private fun getDownloadReason(cursor: Cursor): String {
        val column = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
        if (column < 0) return "UNKNOWN_REASON"
        
        return when (val reason = cursor.getInt(column)) {
            DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
            DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
            DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
            DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
            DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
            DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
            else -> "UNKNOWN($reason)"
        }
    }

    /**
     * 设置下载完成时的回调监听器
     * @param listener 下载完成时的回调函数，接收下载完成的文件作为参数
     */
    fun setDownloadCompleteListener(listener: (File) -> Unit) {
        // The listener stays set until unregisterDownloadReceiver clears it, so it must be set
        // after registering, not before.
        downloadCompleteListener = listener
    }

    /**
     * 设置下载失败时的回调监听器
     * @param listener 下载失败时的回调函数
     */
    fun setDownloadFailedListener(listener: () -> Unit) {
        // Same lifetime as the complete listener: cleared by unregisterDownloadReceiver, so set it
        // after registering.
        downloadFailedListener = listener
    }

    /**
     * 注册下载完成广播接收器
     * @param context 上下文对象
     */
    fun registerDownloadReceiver(context: Context) {
        // 先取消可能已注册的接收器
        unregisterDownloadReceiver(context)
        // The unregister call above stops the receiver being registered twice, but it also nulls
        // both listeners and sets downloadId to -1, so anything set earlier is lost at this point.
        Log.d(TAG, "Registering download receiver")
        // 注册新的接收器
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        try {
            // Both branches register the same receiver with the not-exported flag; API 34 and
            // above call the platform method directly, older versions go through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14 (API 34)+ 添加必须的 RECEIVER_NOT_EXPORTED 标志
                registerReceiverForAndroid14(context, filter)
            } else {
                ContextCompat.registerReceiver(
                    context,
                    downloadCompleteReceiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
            Log.d(TAG, "Download receiver registered successfully")
        } catch (e: Exception) {
            // A registration failure is only logged and no listener is called, so the download may
            // still finish without the completion callback running.
            Log.e(TAG, "Failed to register download receiver: ${e.message}", e)
        }
    }

    /**
     * The lint suppression covers the reference to Context.RECEIVER_NOT_EXPORTED; this method is
     * only called from the API 34+ branch.
     */
    @SuppressLint("InlinedApi")
    private fun registerReceiverForAndroid14(context: Context, filter: IntentFilter) {
        context.registerReceiver(
            downloadCompleteReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * 取消注册下载完成广播接收器
     * @param context 上下文对象
     */
    fun unregisterDownloadReceiver(context: Context) {
        Log.d(TAG, "Unregistering download receiver")
        try {
            // The platform throws IllegalArgumentException when the receiver is not registered, as
            // on the very first register call. It is caught and logged so the reset below still
            // happens.
            context.unregisterReceiver(downloadCompleteReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "Error unregistering receiver: ${e.message}")
        } finally {
            // 清除所有状态
            downloadCompleteListener = null
            downloadFailedListener = null
            downloadId = -1
        }
    }

    /**
     * 开始下载更新包
     * @param context 上下文对象
     * @param url 下载更新包的URL
     * @param title 下载标题
     * @param description 下载描述
     * @return Long 下载任务的ID，失败时为-1
     */
    fun startDownload(context: Context, url: String, title: String, description: String): Long {
        try {
            // 在应用专属的downloads目录保存APK（无需额外权限）
            val appDownloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
            // Creates the folder when missing so that DownloadManager has a parent directory for
            // the destination file.
            if (!appDownloads.exists()) {
                appDownloads.mkdirs()
            }

            // Every download uses this one name in the app's own downloads folder; both file
            // lookups search for it first.
            val targetFile = File(appDownloads, "psr_pda_update.apk")
            if (targetFile.exists()) {
                // The previous package is deleted so the new download takes the same fixed path
                // that the lookups search for. The delete result is only logged.
                val deleted = targetFile.delete()
                Log.d(TAG, "删除旧安装包: ${targetFile.absolutePath}, result=$deleted")
            }

            // Leading and trailing whitespace is trimmed before parsing, so a URL copied with a
            // trailing newline still parses.
            val cleanUrl = url.trim()
            val downloadUri = cleanUrl.toUri()
            Log.d(TAG, "Start download url: $downloadUri")
            Log.d(TAG, "Download target file: ${targetFile.absolutePath}")

            // The notification stays visible during the download and after it ends, and the file
            // is written straight to targetFile instead of a system-chosen location.
            val request = DownloadManager.Request(downloadUri)
                .setTitle(title)
                .setDescription(description)
                .setMimeType("application/vnd.android.package-archive")
                .addRequestHeader("User-Agent", "Mozilla/5.0 (Android) psr-pda")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(targetFile.toUri())
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Storing the enqueued ID is what lets the receiver match the completion broadcast; it
            // must come after registerDownloadReceiver, which would reset it to -1.
            downloadId = downloadManager.enqueue(request)
            Log.d(TAG, "Download started with ID: $downloadId, fileName: ${targetFile.name}")
            return downloadId
        } catch (e: Exception) {
            Log.e(TAG, "Error starting download: ${e.message}", e)
            // Any error while building or enqueuing calls the failed listener right away and
            // returns -1, the same value used elsewhere for "no download".
            downloadFailedListener?.invoke()
            return -1
        }
    }

    /**
     * 取消指定ID的下载任务
     * @param context 上下文对象
     * @param downloadId 要取消的下载任务ID
     */
    fun cancelDownload(context: Context, downloadId: Long) {
        // The parameter hides the downloadId field, so this cancels whatever ID is passed in. The
        // stored field is not reset here, and -1 is rejected as "no download".
        if (downloadId == -1L) {
            Log.e(TAG, "Invalid download ID")
            return
        }
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // DownloadManager.remove stops the download if it is still running and removes its row
            // and any partly written file.
            downloadManager.remove(downloadId)
            Log.d(TAG, "Download canceled with ID: $downloadId")
        } catch (e: Exception) {
            Log.e(TAG, "Error canceling download: ${e.message}", e)
        }
    }

    /**
     * 检查下载进度
     * @param context 上下文对象
     * @param downloadId 下载任务ID
     * @return Int 下载进度（0-100），-1表示下载失败
     */
    fun checkDownloadProgress(context: Context, downloadId: Long): Int {
        // The parameter hides the field. An invalid ID returns 0, the same as "no progress yet".
        if (downloadId == -1L) {
            Log.e(TAG, "Invalid download ID")
            return 0
        }
        
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                
                // Return values: 100 once successful, -1 once failed, otherwise a 0..99 percentage
                // or 0 when the total size is not known yet.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    cursor.close()
                    return 100
                }
                
                if (status == DownloadManager.STATUS_FAILED) {
                    val reason = getDownloadReason(cursor)
                    Log.e(TAG, "Download failed, reason: $reason")
                    cursor.close()
                    // Each poll that finds the download failed calls the failed listener again, so
                    // a caller polling on a timer gets one call per poll until it stops.
                    downloadFailedListener?.invoke()
                    return -1
                }
                
                val totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val downloadedSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                
                val totalSize = cursor.getLong(totalSizeIndex)
                val downloadedSize = cursor.getLong(downloadedSizeIndex)
                
                // The total size is -1 until the server reports a length, and this check also
                // avoids dividing by zero; in that case the method falls through to return 0.
                if (totalSize > 0) {
                    // Multiplying before dividing keeps integer precision, e.g. 3,500,000 of
                    // 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35. Long arithmetic keeps
                    // large files from overflowing.
                    val progress = ((downloadedSize * 100) / totalSize).toInt()
                    Log.d(TAG, "Download progress: $progress% ($downloadedSize/$totalSize)")
                    cursor.close()
                    return progress
                }
            }
            cursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error checking download progress: ${e.message}", e)
        }
        return 0
    }

    /**
     * 获取已下载的文件
     * @param context 上下文对象
     * @param downloadId 下载任务ID
     * @return File? 已下载的文件，如果不存在则为null
     */
    fun getDownloadedFile(context: Context, downloadId: Long): File? {
        // The parameter hides the field; an invalid ID, a missing row or a status other than
        // successful all give null.
        if (downloadId == -1L) {
            Log.e(TAG, "Invalid download ID")
            return null
        }
        
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            
            if (!cursor.moveToFirst()) {
                cursor.close()
                return null
            }
            
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                Log.e(TAG, "下载状态不是成功: $status")
                cursor.close()
                return null
            }
            
            // The lookup mirrors the receiver's three ways, the URI path, the filename column and
            // then a directory scan, but it calls no listener.
            var file: File? = null
            
            // 尝试多种方式获取文件
            val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            Log.d(TAG, "获取下载文件 - Local URI: $localUri")
            
            if (localUri != null) {
                try {
                    val uri = Uri.parse(localUri)
                    file = File(uri.path ?: "")
                    
                    if (!file.exists()) {
                        Log.w(TAG, "URI路径文件不存在: ${file.absolutePath}")
                        
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val filenameColumn = cursor.getColumnIndex("local_filename")
                            if (filenameColumn >= 0) {
                                val filename = cursor.getString(filenameColumn)
                                if (filename != null) {
                                    file = File(filename)
                                    Log.d(TAG, "使用COLUMN_LOCAL_FILENAME: ${file.absolutePath}")
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "解析文件路径失败: ${e.message}", e)
                }
            }
            
            // 备用方案：从下载目录查找
            if (file == null || !file.exists()) {
                Log.w(TAG, "使用备用方案：从下载目录查找")
                val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
                
                val standardFile = File(downloadsDir, "psr_pda_update.apk")
                if (standardFile.exists()) {
                    Log.d(TAG, "找到标准文件: ${standardFile.absolutePath}")
                    file = standardFile
                } else {
                    try {
                        // Same name filter as the receiver: names ending in .apk that contain
                        // either substring. The newest match by modification time is chosen.
                        val apkFiles = downloadsDir.listFiles { _, name ->
                            name.endsWith(".apk") && (name.contains("psr") || name.contains("update"))
                        }

                        if (apkFiles != null && apkFiles.isNotEmpty()) {
                            file = apkFiles.maxByOrNull { it.lastModified() }
                            Log.d(TAG, "使用最新APK: ${file?.absolutePath}")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "查找APK文件失败: ${e.message}", e)
                    }
                }
            }
            
            cursor.close()
            return file
        } catch (e: Exception) {
            Log.e(TAG, "获取下载文件失败: ${e.message}", e)
            return null
        }
    }

    /**
     * 安装应用
     * @param context 上下文对象
     * @param file 要安装的APK文件
     */
    fun installApp(context: Context, file: File) {
        Log.d(TAG, "========== 开始安装应用 ==========")
        Log.d(TAG, "文件路径: ${file.absolutePath}")
        Log.d(TAG, "文件存在: ${file.exists()}")
        Log.d(TAG, "文件大小: ${file.length()} bytes")
        Log.d(TAG, "文件可读: ${file.canRead()}")
        Log.d(TAG, "Android版本: ${Build.VERSION.SDK_INT}")
        Log.d(TAG, "包名: ${context.packageName}")
        
        // A missing file is reported through the failed listener, the same callback used for
        // download failures.
        if (!file.exists()) {
            Log.e(TAG, "✗ 安装失败: 文件不存在")
            downloadFailedListener?.invoke()
            return
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val fileUri: Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0及以上使用FileProvider
                Log.d(TAG, "使用FileProvider获取URI (Android 7.0+)")
                // FileProvider.getUriForFile throws unless a provider with this authority is
                // declared and its paths cover the file's directory. The error is rethrown so that
                // the outer catch reports it.
                val authority = "${context.packageName}.fileprovider"
                Log.d(TAG, "FileProvider authority: $authority")
                
                try {
                    fileUri = FileProvider.getUriForFile(
                        context,
                        authority,
                        file
                    )
                    Log.d(TAG, "FileProvider URI: $fileUri")
                } catch (e: Exception) {
                    Log.e(TAG, "FileProvider获取URI失败: ${e.message}", e)
                    throw e
                }
            } else {
                Log.d(TAG, "使用File URI (Android 7.0以下)")
                fileUri = Uri.fromFile(file)
            }

            Log.d(TAG, "设置Intent数据和类型")
            intent.setDataAndType(
                fileUri,
                "application/vnd.android.package-archive"
            )
            // The context may not be an Activity, and starting an activity from a non-activity
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Without this flag the installer could not read the content URI created by
                // FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Log.d(TAG, "添加URI读取权限标志")
            }
            
            // 验证Intent是否可以被处理
            val resolveInfo = intent.resolveActivity(context.packageManager)
            // Checks for an activity that can handle the install intent, so a device with none
            // reports failure instead of startActivity throwing.
            if (resolveInfo == null) {
                Log.e(TAG, "✗ 没有找到可以处理安装的Activity")
                downloadFailedListener?.invoke()
                return
            }
            
            Log.d(TAG, "启动安装Intent")
            // The call returns once the installer has been launched; the method gets no result
            // back from the installation itself.
            context.startActivity(intent)
            Log.d(TAG, "✓ 安装Intent已发送")
            Log.d(TAG, "========== 安装流程结束 ==========")
        } catch (e: Exception) {
            Log.e(TAG, "✗ 安装应用时发生异常: ${e.message}", e)
            e.printStackTrace()
            // Any error, including a rethrown FileProvider error, ends here and is reported
            // through the shared failed listener.
            downloadFailedListener?.invoke()
            Log.d(TAG, "========== 安装失败 ==========")
        }
    }
}
