/*
 * Keeps three downloadable packages on the device up to date: a logo image archive and two
 * database archives. Each start runs a version check over HTTP for every package whose ready flag
 * is still false. The reply goes to a main-thread Handler, which either marks the package ready or
 * starts a DownLoaderTask tagged with code 0, 1 or 2. That same code later picks the extractor in
 * doZipExtractorWork, which unzips in the background and then calls zipOK to save the new version
 * in the "arVersion" preferences and set the flag. The flags live in the companion object, so they
 * are shared across the whole process and stop repeat checks once set.
 */
package com.evvivo.samples.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.elnolin.org.BaseInterface
import com.elnolin.org.BaseInterfaceImpl
import com.elnolin.org.base.circle.util.CcFileUtil
import com.elnolin.org.base.circle.view.dialog.DownLoadProgressDialog
import com.elnolin.org.base.http.HttpHandler
import com.elnolin.org.base.http.HttpUtils
import com.evvivo.samples.db.Version
import com.evvivo.samples.zip.DownLoaderTask
import java.io.File
import org.jetbrains.anko.doAsync

class WKZipService : Service() {

    /**
     * Assigned in onCreate, and every method reads it through !!, so nothing here may run before
     * onCreate.
     */
    internal var preferences: SharedPreferences? = null

    internal var dbZipVersion: String? = null
    internal var imageZipVersion: String? = null
    internal var dbParkZipVersion: String? = null

    protected var baseInterface: BaseInterface = BaseInterfaceImpl()

    /**
     * Shared editor used only by zipOK; put opens its own editor instead.
     */
    internal var editor: SharedPreferences.Editor? = null

    internal var pd: DownLoadProgressDialog? = null

    internal var versionDb: Version? = null
    internal var versionLogo: Version? = null
    internal var versionParkDb: Version? = null

    enum class VersionCode {
        DEFAULT,
        ERROR,
        NEEDALLUPDATE,
        UPDATEING,
        UNZIP,
        ISFINISH
    }


    enum class ERROR {
        NETWORK,
        CHECK,
        DB,
        DOWNLOAD,
        UNZIP,
    }

    /**
     * Static state: the ready flags and file paths outlive any one service instance within the
     * process. The paths are computed at class load, and onCreate rewrites some of them.
     */
    companion object {
        var isDbOk = false
        var isImageOk = false
        var isParkOk = false

        var zipBookFileName = "tangdaodb.zip"
        /**
         * Only the initial value; onCreate moves this archive into zipBookFileDir, and that
         * directory is the one the check step inspects.
         */
        var zipBookFile = CcFileUtil.getFileDownloadDir() + File.separator + zipBookFileName
        var zipBookFileDir = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaodb"
        var zipBookDbFile = zipBookFileDir + File.separator + "tangdao.db"

        var zipFileName = "tangdaologo.zip"
        var zipFile = CcFileUtil.getFileDownloadDir() + File.separator + zipFileName
        var zipFileDir = CcFileUtil.getFileDownloadDir() + File.separator + ".tangdaologo"

        var zipParkFileName = "tangdaopark.zip"
        var zipParkFile = CcFileUtil.getFileDownloadDir() + File.separator + zipParkFileName
        var zipParkFileDir = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaoparkdb"
        var zipParkDbFile = zipParkFileDir + File.separator + "tangdaopark.db"
    }

    /**
     * Built with the no-argument Handler while the service is constructed on the main thread, so
     * handleMessage runs on the main looper. The message carries nothing; the reply is read from
     * versionDb, which dealMessage sets just before sending. isUpdate 2 starts a download and 0
     * marks the package ready. Any other value leaves the flag false, so the next onStartCommand
     * checks again.
     */
    private val handlerCheckBookVersion = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (versionDb!!.isUpdate) {
                2 -> {
                    try {
                        doDownLoadDb()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                0 -> isDbOk = true

            }
        }
    }

    /**
     * Same pattern for the logo archive, driven by versionLogo.
     */
    private val handlerCheckLogoVersion = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (versionLogo!!.isUpdate) {
                2 -> try {
                    doDownLoadLogo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                0 -> isImageOk = true

            }
        }
    }

    /**
     * Same pattern for the park database, driven by versionParkDb.
     */
    private val handlerCheckParkVersion = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (versionParkDb!!.isUpdate) {
                2 -> {
                    try {
                        doDownLoaPark()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                0 -> isParkOk = true

            }
        }
    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * True only after all three packages were found current or were extracted in this process.
     */
    internal fun checkOk(): Boolean {
        return isImageOk && isDbOk && isParkOk
    }

    override fun onCreate() {
        super.onCreate()
        preferences = getSharedPreferences("arVersion", Context.MODE_PRIVATE)
        editor = preferences!!.edit()
        dbZipVersion = preferences!!.getString("dbVersion", "0.0.0")//用于检测自我版本和服务器返回的版本
        imageZipVersion = preferences!!.getString("imageZipVersion", "0.0.0")//用于检测自我版本和服务器返回的版本
        dbParkZipVersion = preferences!!.getString("dbParkVersion", "0.0.0")//用于检测自我版本和服务器返回的版本

        // The archive is downloaded into the same directory that will hold the extracted database,
        // for example <db dir>/tangdaodb/tangdaodb.zip next to tangdao.db.
        zipBookFile = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaodb" + File.separator + zipBookFileName
        zipBookFileDir = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaodb"
        val fileBookDir = File(zipBookFileDir!!)
        if (!fileBookDir.exists()) {
            fileBookDir.mkdirs()
        }

        zipFile = CcFileUtil.getFileDownloadDir() + File.separator + zipFileName
        zipFileDir = CcFileUtil.getFileDownloadDir() + File.separator + ".tangdaologo"
        val fileLogoDir = File(zipFileDir!!)
        if (!fileLogoDir.exists()) {
            fileLogoDir.mkdirs()
        }

        zipParkFile = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaoparkdb" + File.separator + zipParkFileName
        zipParkFileDir = CcFileUtil.getDbDownloadDir() + File.separator + "tangdaoparkdb"
        val fileParkDir = File(zipParkFileDir!!)
        if (!fileParkDir.exists()) {
            fileParkDir.mkdirs()
        }

    }

    /**
     * Writes one string and commits synchronously; the Boolean result of commit is ignored.
     */
    fun put(name: String, value: String) {
        val editor = preferences!!.edit()
        editor.putString(name, value)
        editor.commit();
    }

    /**
     * The intent is not read, so a null intent from a START_STICKY restart is fine. Packages that
     * failed earlier, through an HTTP error, no data or an unknown isUpdate value, are retried on
     * each later start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isImageOk) checkArLogoDataVersion()
        if (!isDbOk) checkArDBDataVersion()
        if (!isParkOk) checkParkDBDataVersion()
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun checkArLogoDataVersion() {
        var dbVersion = preferences!!.getString("imageZipVersion", "0")

        val fileImage = File(zipFileDir!!)//判断目录
        val fileLogo = File(zipFile!!)//判断压缩包
        // If the logo directory is missing or empty, or a downloaded archive is still lying
        // around, version "0" is sent as if nothing were installed. Example: stored "1.2.0",
        // images present and no zip left → "1.2.0" is sent. The same images with the zip still
        // present → "0" is sent.
        if (!fileImage.exists() || fileImage.listFiles()?.size == 0 || fileLogo.exists()) {
            dbVersion = "0"
        }
        HttpUtils()
                .setUrl("https://api.sample.example/appapi/version/getArVersion")
                .setParams("id", 3, "version", dbVersion)
                .setMode(HttpUtils.Mode.Object)
                .setClass(Version::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {}

                    override fun hasNoData() {}

                    // msg.obj is cast to Version because setClass asked for that type. The work
                    // then moves to the Handler instead of running here.
                    override fun dealMessage(msg: Message) {
                        versionLogo = msg.obj as Version
                        val msg1 = Message.obtain()
                        handlerCheckLogoVersion.sendMessage(msg1)
                    }
                })
    }

    private fun checkArDBDataVersion() {

        var dbVersion = preferences!!.getString("dbVersion", "0")
        val fileImage = File(zipBookFileDir!!)//判断目录
        val fileLogo = File(zipBookFile!!)//判断压缩包
        // listFiles is not null-checked here; onCreate has already created this directory. A
        // leftover archive again forces version "0".
        if (fileImage.listFiles().size == 0 || fileLogo.exists()) {
            dbVersion = "0"
        }

        HttpUtils()
                .setUrl("https://api.sample.example/appapi/version/getArVersion")//其他dataDB版本
                .setParams("id", 2, "version", dbVersion)
                .setMode(HttpUtils.Mode.Object)
                .setClass(Version::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {}

                    override fun hasNoData() {}

                    override fun dealMessage(msg: Message) {
                        // Stored in the field first, because handlerCheckBookVersion reads
                        // versionDb rather than the message.
                        versionDb = msg.obj as Version
                        val msg1 = Message.obtain()
                        handlerCheckBookVersion.sendMessage(msg1)
                    }
                })
    }

    private fun checkParkDBDataVersion() {

        var dbVersion = preferences!!.getString("dbParkVersion", "0")
        val fileImage = File(zipParkFileDir!!)//判断目录
        val fileLogo = File(zipParkFile!!)//判断压缩包
        if (fileImage.listFiles().size == 0 || fileLogo.exists()) {
            dbVersion = "0"
        }

        HttpUtils()
                .setUrl("https://api.sample.example/appapi/version/getArVersion")//其他dataDB版本
                .setParams("id", 4, "version", dbVersion)
                .setMode(HttpUtils.Mode.Object)
                .setClass(Version::class.java)
                .post(object : HttpHandler() {
                    override fun hasError() {}

                    override fun hasNoData() {}

                    override fun dealMessage(msg: Message) {
                        versionParkDb = msg.obj as Version
                        val msg1 = Message.obtain()
                        handlerCheckParkVersion.sendMessage(msg1)
                    }
                })

    }

    private fun doDownLoadLogo() {
        // The last argument, 0, is the code that doZipExtractorWork and zipOK use for the logo
        // package.
        val task1 = DownLoaderTask(versionLogo!!.url, WKZipService.zipFile, WKZipService.zipFileName, this as Context, pd, 0)
        task1.execute()
    }

    private fun doDownLoadDb() {
        // Code 1 selects the book database path in the extractor and in zipOK.
        val task1 = DownLoaderTask(versionDb!!.url, WKZipService.zipBookFile, WKZipService.zipBookFileName, this as Context, pd, 1)
        task1.execute()
    }

    private fun doDownLoaPark() {
        // Code 2 selects the park database path in the extractor and in zipOK.
        val task1 = DownLoaderTask(versionParkDb!!.url, WKZipService.zipParkFile, WKZipService.zipParkFileName, this as Context, pd, 2)
        task1.execute()
    }

    /**
     * Maps the download code to its extractor; any other code does nothing.
     */
    fun doZipExtractorWork(code: Int) {
        when (code) {
            0 -> initLogoManager()
            1 -> initDBManager()
            2 -> initParkDBManager()
        }
    }

    fun initLogoManager() {
        try {
            val fileDirPath = zipFileDir
            val fileDir = File(fileDirPath!!)
            // The whole image directory is wiped and recreated, so images from an older archive
            // cannot survive next to the new ones.
            fileDir.deleteRecursively()
            fileDir.mkdirs()

            val file1 = File(zipFile!!)
            if (file1.exists()) {
                // Unzipping runs on a background thread. zipOK is reached only if unZipToDir does
                // not throw; on failure the flag stays false and the stored version is unchanged.
                doAsync {
                    try {
                        CcFileUtil.unZipToDir(zipFile!!, zipFileDir!!, true)
                        zipOK(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initDBManager() {
        try {
            val fileDirPath = zipBookFileDir
            val fileDir = File(fileDirPath!!)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            val file1 = File(zipBookFile!!)
            val file2 = File(zipBookDbFile!!)
            if (file1.exists()) {
                // An existing database file is replaced by an empty one before the archive is
                // unzipped into that exact path.
                if (file2.exists()) {
                    file2.delete()
                    file2.createNewFile()
                }
                // zipOK(1) runs only after unZipToFile returns normally, so a failed extraction
                // keeps the old stored version and triggers a new check on the next start.
                doAsync {
                    try {
                        CcFileUtil.unZipToFile(zipBookFile!!, zipBookDbFile!!, true)
                        zipOK(1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initParkDBManager() {
        try {
            val fileDirPath = zipParkFileDir
            val fileDir = File(fileDirPath!!)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }

            val file1 = File(zipParkFile!!)
            val file2 = File(zipParkDbFile!!)
            if (file1.exists()) {
                // Same replace-then-unzip sequence as initDBManager, for the park database file.
                if (file2.exists()) {
                    file2.delete()
                    file2.createNewFile()
                }
                doAsync {
                    try {
                        CcFileUtil.unZipToFile(zipParkFile!!, zipParkDbFile!!, true)
                        zipOK(2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called on the doAsync thread. Code 0 saves zipVersion while codes 1 and 2 save version,
     * under the same keys the check methods read back. Since the archive is not deleted here, the
     * next check still sends "0" while the zip exists.
     */
    fun zipOK(code: Int) {
        if (code == 0) {
            editor!!.putString("imageZipVersion", versionLogo!!.zipVersion)
            editor!!.commit()
            isImageOk = true
        }
        if (code == 1) {
            editor!!.putString("dbVersion", versionDb!!.version)
            editor!!.commit()
            isDbOk = true

        }
        if (code == 2) {
            editor!!.putString("dbParkVersion", versionParkDb!!.version)
            editor!!.commit()
            isParkOk = true
        }
    }

}
