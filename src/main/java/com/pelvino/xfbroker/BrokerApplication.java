package com.pelvino.xfbroker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.api.bean.SyBroker;
import com.pelvino.api.bean.SyMessageRemindVm;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.ui.UiHelper;

/**
 * The application: network checks, version, login and logout. At start it points the client at
 * the first server and at the saved company's servers.
 */
public class BrokerApplication extends Application {
    public static BrokerApplication gApplication;
    /** The unread reminders last pushed to the app. */
    public static SyMessageRemindVm messageRemind;
    private static int sStarted;
    private static boolean sLogined;

    @Override
    public void onCreate() {
        super.onCreate();
        gApplication = this;
        ApiUrl.APP_INFO_URL = getString(R.string.app_info_url);
        AppInfoVm company = BrokerConfig.getInstance().getLastCompany();
        if (company != null) {
            OpenApi.setServerUrl(company.getAppCommonUrl(), company.getAppUrl(), company.getDownloadUrl(), company.getUploadUrl());
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                sStarted++;
            }

            public void onActivityStopped(Activity a) {
                sStarted--;
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** No screen of the app is visible. */
    public static boolean isBackground() {
        return sStarted <= 0;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) gApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Like isNetworkConnected, with a toast when there is no network. */
    public static boolean checkNetwork() {
        boolean ok = isNetworkConnected();
        if (!ok) {
            UiHelper.showToast(gApplication, "网络不可用，请检查网络设置");
        }
        return ok;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Starts a login with the saved form of the password and answers whether it started; the
     * outcome comes as ACTION_LOGIN with BUNDLE_SUCCESS, and on success the broker is saved.
     */
    public static boolean login(String companyId, String account, String password, boolean toast) {
        if (!isNetworkConnected()) {
            return false;
        }
        ApiInputParams p = new ApiInputParams("CId", companyId);
        p.put("An", account);
        p.put("P", password);
        OpenApi.login(p, new ApiResponseBase(toast) {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyBroker broker = success ? abr.fromExtend(SyBroker.class) : null;
                sLogined = broker != null;
                if (broker != null) {
                    BrokerConfig.getInstance().setLastBroker(broker);
                    BrokerConfig.getInstance().save();
                }
                BrokerBroadcast.broadcastLogin(broker != null, abr.getTitle());
            }
        });
        return true;
    }

    /** Whether a broker is logged in and the network is there; the toast names what is missing. */
    public static boolean checkLoginAndNetwork(boolean toast) {
        if (!sLogined) {
            if (toast) {
                UiHelper.showToast(gApplication, "请先登录");
            }
            return false;
        }
        return toast ? checkNetwork() : isNetworkConnected();
    }

    public static boolean isLogined() {
        return sLogined;
    }

    /** Forgets the broker and password, so the next start asks for a login. */
    public static void logout() {
        sLogined = false;
        BrokerConfig.getInstance().setLastBroker(null);
        BrokerConfig.getInstance().setPassword(null);
        BrokerConfig.getInstance().save();
        BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_LOGOUT));
    }
}
