/*
 * Shows an app update dialog, then downloads and installs the new APK through the system
 * DownloadManager. showUpdateDialog builds the dialog on the top activity, and its confirm button
 * calls prepareDownload, which sets the save path and either starts a download or checks the
 * current one by downloadId. startDownload enqueues the request and registers a completion
 * receiver that calls checkDownloadStatus; that method toasts progress or failure, or installs on
 * success. downloadId, appSavePath and downloadReceiver are shared by these calls, and
 * prepareDownload must set appSavePath before installApk reads it.
 */
package com.braleno.taxipassenger.manager

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.base.BaseApplication
import app.base.core.file.SessionFileManager
import app.util.ToastUtil
import app.ui.loading.ActivityTracker.ActivityStack
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.NomalDialog
import com.quadedex.respository.model.AppUpdateInfoBean
import com.braleno.taxipassenger.R
import java.io.File

object AppUpdateManager {

    /**
     * Created on first use from appContext; the JvmName keeps the generated property getter from
     * clashing with getDownloadManager() on the JVM.
     */
    @get:JvmName("lazyDownloadManager")
    private val downloadManager by lazy { appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager }

    private var appContext: Context = BaseApplication.appContext

    /**
     * Id of the current DownloadManager task; 0 means none, and it is reset to 0 after a failure,
     * a missing file or a forced exit so the next confirm starts a new download.
     */
    private var downloadId: Long = 0L

    private var updateDialog: BaseDialog? = null

    /**
     * Class name of the activity the current dialog was shown on, compared together with isShowing
     * to skip a duplicate dialog.
     */
    private var currentActivityName: String? = null

    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * Set only by prepareDownload; installApk reads it, so that order is required.
     */
    private lateinit var appSavePath: String

    /**
     * 安装apk
     */
    fun installApk() {

        // Dropping the receiver first means later completion broadcasts no longer reach
        // checkDownloadStatus.
        unregisterDownloadReceiver()

        val appFile = File(appSavePath)

        // If the downloaded file is gone, downloadId is cleared so the next confirm downloads
        // again instead of checking the old task.
        if (!SessionFileManager.fileExists(appFile)) {

            downloadId = 0

            ToastUtil.postToast(appContext, appContext.getString(R.string.app_install_delete))

            return
        }

        val installIntent = Intent(Intent.ACTION_VIEW).apply {

            flags = Intent.FLAG_ACTIVITY_NEW_TASK

            var fileUri: Uri

            // From Android 7 (N) a file URI cannot be handed to another app, so a FileProvider
            // content URI under "<package>.fileprovider" with a read grant is used; older versions
            // take the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                fileUri = FileProvider.getUriForFile(appContext, "${BaseApplication.appContext.packageName}.fileprovider", appFile)

                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            } else fileUri = Uri.fromFile(appFile)

            setDataAndType(fileUri, "application/vnd.android.package-archive")

        }

        appContext.startActivity(installIntent)

    }

    /**
     * 开始下载 下载一个版本
     */
    fun startDownload(title: String, url: String) {

        val uri = Uri.parse(url)

        val request = DownloadManager.Request(uri)

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        request.allowScanningByMediaScanner()

        request.setVisibleInDownloadsUi(true)

        request.setTitle(title)

        request.setDescription(appContext.getString(R.string.app_downloading))

        request.setMimeType("application/vnd.android.package-archive")

        // 设置下载路径
        getDownloadDir()

        //保存到app的外部私有下载目录
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, title)

        // The id is kept so that the receiver and checkDownloadStatus match this task; the
        // getDownloadDir call above only ensures the directory exists.
        downloadId = getDownloadManager().enqueue(request)

        ToastUtil.postToast(appContext, "开始下载:$title")

        // The receiver is registered after enqueueing and keeps the title for the success toast.
        registerDownloadReceiver(title)

    }

    /**
     * Returns early when bean is null or its flag is 0, when there is no top activity or it is
     * finishing, or when a dialog is already showing on the same activity class. Types 1 and 2
     * force the update: the dialog cannot be cancelled, and its left button exits the app instead
     * of closing the dialog.
     */
    fun showUpdateDialog(bean: AppUpdateInfoBean?) {

      if (bean == null || bean.flag == 0) return


        val activity = ActivityStack.topActivity ?: return

        if (activity.isFinishing) return

        val shown = currentActivityName == activity.javaClass.name && updateDialog?.isShowing == true

        if (shown) return

        currentActivityName = activity.javaClass.name

        val isForce = bean.type == 1 || bean.type == 2

        try {

            // An older dialog, for example one shown on another activity, is dismissed before the
            // new one replaces it.
            updateDialog?.dismiss()

            updateDialog = null


            val dialog = NomalDialog.Builder(activity).setLayout(R.layout.view_dialog_simple_check)

                .setCancelable(!isForce).setText(R.id.tips, bean.description).create()

            dialog.show()

            updateDialog = dialog


            dialog.findViewById<TextView>(R.id.dialog_left)?.apply {

                if (isForce) text = activity.getString(R.string.app_exit_new)

                else text = activity.getString(R.string.app_no_handle)

                setOnClickListener(ExitOrDismissClickListener(isForce, dialog))

            }


            dialog.findViewById<TextView>(R.id.dialog_right)?.apply {

                setOnClickListener(UpdateConfirmClickListener(bean, isForce, dialog))

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

    /**
     * Confirm starts the download or checks the current one; a forced dialog stays open after the
     * tap, while an optional one closes.
     */
    private class UpdateConfirmClickListener(private val bean: AppUpdateInfoBean, private val isForce: Boolean, private val dialog: BaseDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            prepareDownload(bean.url ?: "", bean.version_name ?: "")
            if (!isForce)
                dialog.dismiss()
        }
    }

    /**
     * On a forced update the left button clears the receiver and downloadId and finishes every
     * activity in the stack; otherwise it only closes the dialog.
     */
    private class ExitOrDismissClickListener(private val isForce: Boolean, private val dialog: BaseDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (isForce) {
                //强制更新的话就退出程序
                unregisterDownloadReceiver()
                downloadId = 0
                dialog.dismiss()
                ActivityStack.finishAll()
            } else {
                dialog.dismiss()
            }
        }
    }

    /**
     * 检查下载状态
     */
    fun checkDownloadStatus(title: String) {

        // Looks up the task by downloadId; an empty cursor does nothing, and pending or paused
        // statuses fall through the when without any action.
        val query = DownloadManager.Query()

        //通过下载的id查找
        query.setFilterById(downloadId)

        val cursor = getDownloadManager().query(query)

        if (cursor.moveToFirst()) {

            //下载状态
            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {

                DownloadManager.STATUS_RUNNING -> {

                    ToastUtil.showResourceToast(appContext, R.string.app_downloading)


                }

                // On success the file at appSavePath is installed, and installApk also unregisters
                // the receiver.
                DownloadManager.STATUS_SUCCESSFUL -> {

                    ToastUtil.postToast(appContext, title + appContext.getString(R.string.app_download_success))

                    installApk()


                }

                DownloadManager.STATUS_FAILED -> {

                    ToastUtil.postToast(appContext, appContext.getString(R.string.app_download_fail))
                    // The next tap on update starts a new download.
                    unregisterDownloadReceiver()
                    downloadId = 0

                }
            }
        }
        cursor.close()
    }


    /**
     * Does nothing when no receiver is held; the field is cleared only after unregisterReceiver
     * returns, and exceptions are printed rather than thrown.
     */
    fun unregisterDownloadReceiver() {

        try {

            downloadReceiver?.let {
                appContext.unregisterReceiver(it)
                downloadReceiver = null
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * url：下载路径
     * versionName: 用于拼接保存到手机中的文件名
     */

    fun prepareDownload(url: String, versionName: String) {
        // For example, version_name 2.1.0 gives "<app name>(v-2.1.0).apk" inside the app's
        // external Downloads directory, the same name startDownload uses as the destination.
        val appDownloadName =
            "${appContext.getString(R.string.app_name)}(v-${versionName}).apk"   //保存到手机中的app的文件名
        val downloadDir = getDownloadDir()
        appSavePath = "${downloadDir?.path}${File.separator}${appDownloadName}"

        // The canonical path must lie inside the download directory, so a version name containing
        // "../" that escapes it stops here with a failure toast; with a null directory the check
        // is not made.
        if (downloadDir != null && !isInsideDir(downloadDir, File(appSavePath))) {
            ToastUtil.postToast(appContext, appContext.getString(R.string.app_download_fail))
            return
        }

        //已有下载任务
        if (downloadId > 0) {

            checkDownloadStatus(appDownloadName)

        } else if (downloadId == 0L)
        //没有下载过
        {
            SessionFileManager.deleteFile(File(appSavePath))
            startDownload(appDownloadName, url)
        } else {
            checkDownloadStatus(appDownloadName)
        }
    }


    /**
     * Appending the separator means a sibling such as "Downloads2/x.apk" does not count as inside
     * "Downloads"; an error while resolving paths counts as outside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 安装包下载目录
     */
    fun getDownloadDir(): File? {
        // Null when external storage is unavailable; otherwise the directory is created if it is
        // missing.
        val downloadDir =
            BaseApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadDir != null && !downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        return downloadDir
    }

    fun getDownloadManager(): DownloadManager {

        return downloadManager

    }

    /**
     * 注册下载结果广播
     *
     * @param title
     */
    fun registerDownloadReceiver(title: String) {
        // The completion broadcast arrives for every DownloadManager task, so only the id equal to
        // downloadId is handled; a missing extra yields -1.
        try {
            val mFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            downloadReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

                    if (id == downloadId) {
                        checkDownloadStatus(title)
                    }
                }
            }

            appContext.registerReceiver(this.downloadReceiver, mFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
