/*
 * Queries a server for the latest app version and, when it is newer, offers, downloads and starts
 * installing it. checkRemote sends the installed version code, and its callback either shows an
 * error or passes the parsed version to compareVer, which opens the update dialog only for a
 * higher number. Confirming runs updateApp, which enables the splash component and starts a worker
 * thread that writes the package into the cache directory. The worker reports through mHandler,
 * where message 5 refreshes progress and message 6 calls installApk. The dialog, the cancel flag
 * and the progress value are shared across these steps.
 */
package com.pelvino.xfbroker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAppVersionVm;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.dialog.SyMessageDialog;
import com.pelvino.xfbroker.ui.activity.SplashActivity;
import com.pelvino.xfbroker.util.WeakRefHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * App自动升级管理器 UpgradeManager2
 * 使用：UpgradeManager2.checkUpdate(context,boolean silent)
 */
public class UpgradeManager2 implements WeakRefHandler.HandlerListener{
    /**
     * Messages posted here reach onHandlerListener, because this manager registers itself as the
     * handler's listener.
     */
    private WeakRefHandler mHandler=new WeakRefHandler(this);
    private Context mContext;
    private SyMessageDialog mDialog;
    private boolean cancelUpdate = false;
    /**
     * Holds the pending version request so a repeated checkRemote can cancel it; the response
     * callback sets it back to null.
     */
    private ApiResponseBase mLastResponse;
    /**
     * Stays null unless the server returned version data, and the update dialog, download thread
     * and installApk all dereference it.
     */
    private SyAppVersionVm mRemoteVer;
    /**
     * Silent checks suppress the checking and error dialogs, so the user only sees something when
     * an update exists.
     */
    private boolean mSilent;
    /**
     * Written on the download thread as a 0 to 1 fraction and shown on the dialog when message 5
     * is handled.
     */
    private float progress;
    private String mSavePath;//升级文件保存路径
    /**
     * Only filled in by updateApp, which must therefore run before either component method.
     */
    private PackageManager mPackageManager;

    public UpgradeManager2(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new manager for every check, so no cancel flag or saved path from an earlier check
     * is reused.
     */
    public static void checkUpdate(Context context,boolean silent){
        UpgradeManager2 manager=new UpgradeManager2(context);
        manager.checkRemote(silent);
    }

    public void checkRemote(boolean silent){
        mSilent = silent;
        // A visible check that is not silent returns at once if there is no network, and otherwise
        // prepares the checking dialog. Silent or background checks go straight to the request.
        if(!BrokerApplication.isBackground() && !mSilent){
            if(!BrokerApplication.checkNetwork()){
                return;
            }else{
                showCheckingDlg();
            }
        }

        // Sends the installed version code as V; the t parameter added below names the platform.
        ApiInputParams params = new ApiInputParams("V",BrokerApplication.getVersionCode(mContext));
        // Cancelling any earlier request that is still pending keeps only the latest reply in
        // charge of the dialog.
        if(mLastResponse != null)
            mLastResponse.cancel();
        mLastResponse = new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                mLastResponse = null;
                SyAppVersionVm appVer = null;
                if(abr != null) {
                    appVer = abr.fromExtend(SyAppVersionVm.class);
                    // An error dialog appears for status -1 only outside silent mode. A silent
                    // check continues into compareVer with whatever was parsed.
                    if(abr.getStatusCode() == -1 && !mSilent){
                        showErrorDlg("当前网络不稳定，请稍后重试！");
                        return;
                    }
                }

                // With no reply at all, appVer is still null here and compareVer finds nothing
                // newer.
                compareVer(appVer);
            }
        };

        params.put("t","slandroid");

        OpenApi.getAppUpgrade(params,mLastResponse);
    }

    /**
     * Defaults to the installed version, so null remote data can never look newer. For example,
     * installed 7 against remote 8 opens the update dialog, while remote 7 does not.
     */
    private void compareVer(SyAppVersionVm appVer) {
        int ver = BrokerApplication.getVersionCode(mContext);
        if(appVer != null){
            mRemoteVer = appVer;
            ver = appVer.getVer();
        }

        if(ver > BrokerApplication.getVersionCode(mContext)){
            showUpdateDlg();
        }else{
            if(!mSilent) {

            }
        }
    }

    /**
     * Creates the shared dialog only if none exists yet, without showing it; later show methods
     * reuse this instance.
     */
    private void showCheckingDlg() {
        if(mDialog == null) {
            mDialog = new SyMessageDialog(mContext, 6);
        }
    }

    /**
     * When the dialog already exists, the constructor type is ignored, and changeAlertType after
     * show switches it to the requested type.
     */
    private void showSuccessDlg(String message) {
        if(mDialog == null) {
            mDialog = new SyMessageDialog(mContext, 3);
        }

        mDialog.setTitleText(message)
                .setMessageText(null)

                .setPositiveButton("确定", null)
                .setNegativeButton(0, null)

                .show();
        mDialog.changeAlertType(3);
    }

    private void showErrorDlg(String message) {
        if(mDialog == null) {
            mDialog = new SyMessageDialog(mContext, 4);
        }

        mDialog.setTitleText(message)
                .setMessageText(null)

                .setPositiveButton("确定", null)
                .setNegativeButton(0, null)

                .show();
        mDialog.changeAlertType(4);
    }

    /**
     * Needs mRemoteVer to be set, which compareVer guarantees before calling this, since the name
     * and change text come from it.
     */
    private void showUpdateDlg() {
        if(mContext == null)
            return;

        if(mDialog == null) {
            mDialog = new SyMessageDialog(mContext, 2);
        }

        mDialog.setTitleText("发现新版本 " + mRemoteVer.getVna())
                .setMessageText("更新内容:\r\n" + mRemoteVer.getCon())

                .setPositiveButton("立即更新", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dlg) {
                        // The dialog is made non-closable so it stays up during the download;
                        // cancelling makes it closable again.
                        mDialog.setColseable(false);
                        updateApp();
                    }
                })
                .setNegativeButton("稍后再说", null)

                .show();
        mDialog.changeAlertType(2);
    }

    /**
     * Reuses the update dialog to show progress, enables the splash component, then starts the
     * download thread. The cancel handler sets cancelUpdate, which the download loop checks after
     * each chunk, and disables the component.
     */
    private void updateApp(){
        if(mDialog == null) {
            mDialog = new SyMessageDialog(mContext, 7);
        }
        mPackageManager = mContext.getPackageManager();

        enableComponent();

        mDialog.setTitleText("正在更新")
                .setMessageText(null)

                .setPositiveButton(0, null)
                .setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dlg) {
                        mDialog.setColseable(true);
                        cancelUpdate = true;
                        disableComponent();
                    }
                })

                .show();
        mDialog.changeAlertType(7);

        downloadApk();
    }

    public void  enableComponent(){
        // Leaves the component untouched when ApiUrl.getFLBName() matches either listed name.
        // Otherwise it enables SplashActivity by class name without stopping the app process.
        if(!"示例企业".equals(ApiUrl.getFLBName()) && !"房老板".equals(ApiUrl.getFLBName())) {
            ComponentName com = new ComponentName(mContext, SplashActivity.PackName + ".ui.activity.SplashActivity");
            mPackageManager.setComponentEnabledSetting(com, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public void disableComponent(){
        // Applies the same name check as enableComponent but sets the splash component to
        // disabled.
        if(!"示例企业".equals(ApiUrl.getFLBName()) && !"房老板".equals(ApiUrl.getFLBName())) {
            ComponentName com = new ComponentName(mContext, SplashActivity.PackName + ".ui.activity.SplashActivity");
            mPackageManager.setComponentEnabledSetting(com, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        new downloadApkThread().start();
    }


    /**
     * 下载文件线程
     *
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是可用的
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 保存到应用私有目录，其他应用无法在安装前替换安装包
                    mSavePath = mContext.getCacheDir() + "/download";
                    // A malformed address from the version data is caught below and only printed.
                    URL url = new URL(mRemoteVer.getUrl());
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // A non-200 reply is turned into an IOException before any file is opened, so
                    // installation is never triggered.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The file name includes the remote version, for example SyBroker_5.apk for
                    // version 5, and installApk must build exactly the same name.
                    File apkFile = new File(mSavePath, String.format("SyBroker_%d.apk", mRemoteVer.getVer()));
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        // End of stream is the only exit that sends message 6. Leaving the loop
                        // through cancel closes the file without starting installation.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(6);
                            break;
                        }
                        // For example, with a length of 4096, progress reaches 0.25 after 1024
                        // bytes, and a missing length of -1 keeps it at 0.
                        count += numread;
                        // 计算进度条位置
                        progress = length > 0 ? (float) count / length : 0;
                        mHandler.sendEmptyMessage(5);
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    // Runs after both normal completion and cancellation, so a partly written file
                    // can remain.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Exceptions are only printed, and the dialog is dismissed below on every path,
                // including unmounted storage.
                e.printStackTrace();
            }

            // 取消下载对话框显示
            mDialog.dismiss();
        }

    }

    /**
     * 安装APK
     *
     */
    private void installApk() {
        // If the file was never written, no installer is launched.
        File apkFile = new File(mSavePath, String.format("SyBroker_%d.apk", mRemoteVer.getVer()));
        if (!apkFile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the installer to start even though mContext may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android N and later reject file URIs handed to other apps, so a FileProvider content URI
        // with read permission is used there. Earlier versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(mContext, SplashActivity.PackName + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }

    @Override
    public void onHandlerListener(Message msg) {
        // Handles the two codes sent by the download thread, refreshing progress for 5 and
        // installing for 6; other codes are ignored.
        if(msg.what==5){
            if(mDialog != null)
                mDialog.setProgress(progress);
        }else if(msg.what==6){
            installApk();
        }
    }

}
