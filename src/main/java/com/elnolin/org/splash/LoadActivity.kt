/*
 * Runs the launch screen: it asks for runtime permissions, then starts the zip and location
 * services, then checks the launch intent for a deep link, then asks the server for a newer
 * version. A found version lets the user download the APK on a worker thread; it is installed only
 * if its package name and signatures match the installed app. Three handlers move work back to the
 * main thread. The fields link the steps: intents comes from initDefaultData, permissionlistener
 * from getData, model from the version reply and pd from update, and each must be set before the
 * later step reads it.
 */
package com.elnolin.org.splash

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.support.v4.content.FileProvider
import android.view.View

import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.activity.CirCleApplication
import com.elnolin.org.base.circle.util.CcFileUtil
import com.elnolin.org.base.circle.util.tedpermission.PermissionListener
import com.elnolin.org.base.circle.view.dialog.DownLoadProgressDialog
import com.elnolin.org.base.circle.view.dialog.MessageDialog
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.elnolin.org.base.model.VisionModel
import com.elnolin.org.base.util.DownLoadManager
import com.elnolin.org.main.LocationService
import com.elnolin.org.main.model.BannerModel
import com.evvivo.samples.service.WKZipService

import java.io.File
import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.view.user.logout.ViewPopcLogoutInterface
import qqkj.qqkj_data_library.data.presenter.user.logout.PresenterLogoutInterface
import qqkj.qqkj_data_library.data.presenter.user.logout.PresenterPopcLogoutImpl

class LoadActivity : BaseActivity(), ViewPopcLogoutInterface {

    /**
     * The body is empty, so logout results from the presenter cause no action here.
     */
    override fun _login_out(_result: Boolean, _error: String) {

    }

    /**
     * Assigned in initView; reading it before that throws because it is lateinit.
     */
    private lateinit var _persenter_logout: PresenterLogoutInterface

    //标示,用来判断唤醒完毕
    internal var isNext = false
    //启动界面时传入的Intent
    internal var intents: Intent? = null
    //版本更新模型
    internal var model: VisionModel? = null
    //自定义对话框(更新)
    var messageDialog: MessageDialog? = null
    /**
     * Holds the download-failure dialog and is passed back into MessageDialog.getIns each time it
     * is shown.
     */
    var messageDialog2: MessageDialog? = null
    /**
     * Null until update runs; afterwards both the download thread and the failure handler dismiss
     * it.
     */
    var pd: DownLoadProgressDialog? = null

    /**
     * Built in getData before any checkPermission call, because checkPermission passes this
     * listener to the base class.
     */
    internal var permissionlistener: PermissionListener? = null

    /**
     * Used only for the warning shown below Lollipop.
     */
    var messageDialogSDK: MessageDialog? = null
    private lateinit var userDev: String


    /**
     * The handler reads this intent with !!, so it must be stored before handler gets its first
     * message.
     */
    override fun initDefaultData(intents: Intent) {
        this.intents = intents

    }


    override fun setRootView() {
        setRegId()


    }


    override fun initView() {

        _persenter_logout = PresenterPopcLogoutImpl(this)
    }

    override fun getData() {


        permissionlistener = object : PermissionListener {

            // The grant path does the one-time setup and then posts to handler; the denial path
            // only asks again.
            override fun onPermissionGranted() {
                //初始化文件路径
                CcFileUtil.initFileDir()
                startService(Intent(applicationContext, WKZipService::class.java))
                // 注册定位Service
                CirCleApplication.getIns().locationService = LocationService(applicationContext)
                // The location service is stored on the application singleton first; the listener
                // and the default option are then applied to that same instance.
                CirCleApplication.getIns().locationService.registerListener()
                CirCleApplication.getIns().locationService
                        .setLocationOption(CirCleApplication.getIns().locationService.getDefaultLocationClientOption())

                // Handler() was created on the main thread, so the deep-link check runs there on a
                // later message-loop pass.
                handler.sendEmptyMessage(0)

            }

            override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
                // Denial calls checkPermission again, so the request repeats instead of moving on.
                checkPermission()
            }
        }

        // Lollipop and newer ask for permissions at once. Older versions first show a warning,
        // where the left button goes on to checkPermission and the right button closes the
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkPermission()

        } else {
            messageDialogSDK = MessageDialog.getIns(baseContext, messageDialogSDK).setDialogTitle("提示").setDialogMsg("检测您的手机系统版本过低\n使用中可能会导致出现异常问题").setDoubleBtn(arrayOf("继续使用", "取消"), null, object : MessageDialog.OnDoubleBtnClick {
                override fun onClickLeft(v: View) {
                    checkPermission()
                }

                override fun onClickRight(v: View?) {
                    finish()
                }
            })
        }

    }

    protected fun checkPermission() {

        // Asks for camera, phone, storage write, fine location and Bluetooth together, with one
        // message explaining why.
        this.checkPermission(permissionlistener, "如果您不授予相机、电话、文件读写," +
                "蓝牙以及定位权限,程序将无法正常为您服务\n\n请前往 [设置] > [权限] 打开相关的权限",
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH)
    }

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //当唤醒未完成时,先不去执行跳转
            val scheme = intents!!.scheme
            val uri = intents!!.data
            if (uri != null) {
                //通过链接唤醒时,匹配到对应的host再进行跳转
                if (scheme == "apptangtown") {
                    val host = uri.host
                    if ("openapp" == host) {
                        isNext = true
                    }
                }

            } else {
                isNext = true
            }
            if (isNext) {
                loadThread()
            }


        }
    }


    /**
     * 检查新版本
     */
    private fun loadThread() {

        // Posts to handler2 rather than calling checkVersion directly, so the version check starts
        // on a later main-thread message.
        handler2.sendEmptyMessage(0)
    }

    private val handler2: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            //检查新版本
            checkVersion()
        }
    }

    //下载失败时弹出提示
    private val handlerForUpdate = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The download thread cannot build dialogs, so it sends what = 99 here; any other what
            // value does nothing.
            when (msg.what) {

                99 -> {
                    messageDialog2 = MessageDialog.getIns(baseContext, messageDialog2).setDialogTitle("下载失败,请稍后重试").setSingleBtn("确定", null, object : MessageDialog.OnSingleBtnClick {
                        override fun onClick(v: View) {
                            // Dismisses the progress dialog before finishing so it is not left
                            // attached to a closed activity.
                            if (pd != null)
                                pd!!.dismiss()
                            finish()
                        }
                    })
                }
                else -> {
                }
            }
        }
    }


    override fun registerReceivers() {

    }

    override fun doAction() {

    }

    private fun setRegId() {

    }

    /**
     * 得到安装包版本
     */
    fun getVersion(): String {
        // Stays empty if the package lookup throws, and that empty string is then sent as
        // versionNum.
        var versionName = ""
        try {
            // ---get the package info---
            val manager = packageManager
            val info = manager.getPackageInfo(packageName, 0)

            versionName = info.versionName

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return versionName
    }

    /**
     * 验证更新版本
     */
    private fun checkVersion() {
        // Sends useType 1 and the current version name, with 1500 ms connect and read timeouts. An
        // error or an empty reply goes straight to the main UI. Any object that is delivered shows
        // the update prompt, because no version comparison is done here.
        HttpUtils().setUrl("http://api.example/app/api/version/getLastestVersion")
                .setParams("useType", 1, "versionNum", this.getVersion())
                .setMode(HttpUtils.Mode.Object)
                .setClass(VisionModel::class.java)
                .setConnectTimeout(1500)
                .setTimeOut(1500)
                .post(object : HttpHandler() {
                    override fun hasError() {
                        checkWelcome()
                    }

                    override fun hasNoData() {
                        checkWelcome()
                    }

                    override fun dealMessage(msg: Message) {
                        // Stored for update, which reads downUrl with !!.
                        model = getObject(msg) as VisionModel?

                        messageDialog = MessageDialog.getIns(baseContext, messageDialog).setDialogTitle("发现新版本,是否更新?").setDialogMsg("").setDoubleBtn(arrayOf("立即更新", "以后再说"), null, object : MessageDialog.OnDoubleBtnClick {
                            override fun onClickLeft(v: View) {
                                update()
                            }

                            // Declining the update closes the activity instead of opening the main
                            // UI.
                            override fun onClickRight(v: View) {
                                finish()
                            }
                        })
                    }
                }.setIsShowHttpError(false))
    }

    /**
     * 更新提示框
     */
    internal fun update() {
        // The dialog is created and shown on the main thread before the worker starts, because the
        // worker only updates and dismisses it.
        pd = DownLoadProgressDialog(this)
        pd!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        pd!!.setMessage("正在更新，请稍后")
        pd!!.show()
        //启动子线程,去进行下载
        Thread(object : Runnable {
            override fun run() {
                try {
                    // Runs the download off the main thread; pd is passed in so the download can
                    // report progress.
                    val apkFile = DownLoadManager.getFileFromServer(model!!.downUrl, pd)
                    // A rejected APK is deleted, and the exception sends control to the same catch
                    // block as a network failure, so the user sees the same failure dialog.
                    if (!matchesInstalledSignature(apkFile)) {
                        apkFile.delete()
                        throw IllegalStateException()
                    }
                    Thread.sleep(1000)
                    val intent = Intent()
                    //执行动作
                    intent.action = Intent.ACTION_VIEW
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    //执行的数据类型
                    val fileuri: Uri
                    if (Build.VERSION.SDK_INT >= 24) {
                        fileuri = FileProvider.getUriForFile(this@LoadActivity.baseContext,
                                "com.elnolin.org.provider",
                                apkFile)
                    } else {
                        fileuri = Uri.fromFile(apkFile)
                    }
                    // Lets the installer read the content URI that the URI from FileProvider
                    // points to.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(fileuri, "application/vnd.android.package-archive")
                    startActivity(intent)
                    pd!!.dismiss() //结束掉进度条对话框
                } catch (e: Exception) {
                    // Any exception, including one from startActivity, becomes message 99 on the
                    // main thread.
                    val msg = Message()
                    msg.what = 99
                    handlerForUpdate.sendMessage(msg)
                    e.printStackTrace()
                }

            }
        }).start()
    }

    /**
     * Returns false if the archive cannot be parsed, has a different package name, or lacks
     * signatures. It compares signatures as sets and rejects an empty archive set, so two empty
     * sets cannot match. For example, [A] against [A] gives true, and [A,B] against [A] gives
     * false.
     */
    private fun matchesInstalledSignature(apkFile: File): Boolean {
        val archive = packageManager.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != packageName) return false
        val installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val archiveSignatures = archive.signatures ?: return false
        val installedSignatures = installed.signatures ?: return false
        return archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == installedSignatures.toSet()
    }

    /**
     * 进入主界面
     */
    fun checkWelcome() {


        commomUtil.goMainUI()
    }

    /**
     * 获取后台的欢迎页面数据
     */
    fun checkBanner() {

        // Only finalMessage acts, because the other callbacks are empty. On success it opens
        // BannerActivity with the first list item; otherwise it goes to userInfoIsExit.
        HttpUtils()
                .setUrl("http://api.example/app/api/banner/getBannerByType")
                .setParams("type", 21)
                .setMode(HttpUtils.Mode.List)
                .setClass(BannerModel::class.java)
                .setConnectTimeout(1500)
                .setTimeOut(1500)
                .post(object : HttpHandler() {
                    override fun finalMessage(msg: Message) {
                        super.finalMessage(msg)
                        if (success) {
                            val list = getList(msg)

                            startActivity(Intent(this@LoadActivity, BannerActivity::class.java)
                                    .putExtra("bannerModel", list!![0] as Parcelable))

                            finish()
                            // Called right after finish so that the exit animation is suppressed.
                            overridePendingTransition(0, 0)

                        } else {
                            userInfoIsExit()
                        }
                    }

                    override fun hasError() {

                    }

                    override fun dealMessage(msg: Message) {

                    }

                    override fun hasNoData() {


                    }
                })
    }

    /**
     * 如果没有广告图，进入主界面
     */
    fun userInfoIsExit() {

        commomUtil.goMainUI()


    }


    /**
     * Swallows the back key so the user cannot leave while setup is running.
     */
    override fun onBackPressed() {
        //不执行父类点击事件
        return

    }

    //加载字体
    internal fun initTtf() {
        val fileDir = filesDir
        val zipDirPath = fileDir.absolutePath
        val zipPath = zipDirPath + File.separator + "ttf"
        val file = File(zipDirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val file1 = File(zipPath)
        if (!file1.exists()) {
            file1.mkdirs()
        }
        // An empty ttf directory is the only sign that fonts were never unpacked. The assets are
        // copied next to it, ttf.zip is unpacked into it, and the zip is deleted, so the next run
        // skips this block.
        val size = file1.list().size
        if (size == 0) {
            CcFileUtil.copyAssets2SD(applicationContext, "ttf", zipDirPath)
            val zipFilePath = zipDirPath + File.separator + "ttf.zip"
            val file2 = File(zipFilePath)
            if (file2.exists()) {
                CcFileUtil.unZipToFile(zipFilePath, zipPath, true)
            }

            if (file2.exists()) {
                file2.delete()
            }
        }
        // The app typeface is replaced only if defaulttext.TTF exists after unpacking.
        val ttfPath = zipPath + File.separator + "defaulttext.TTF"
        val file2 = File(ttfPath)
        if (file2.exists()) {
            commomUtil.app.typeface = Typeface.createFromFile(file2)
        }
    }
}
