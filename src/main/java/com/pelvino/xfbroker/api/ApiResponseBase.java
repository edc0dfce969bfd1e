package com.pelvino.xfbroker.api;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiStatus;
import com.pelvino.api.IApiCallback;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.ui.UiHelper;

/**
 * A cancellable callback: onResponse gets true when the server answered StatusCode 1. A failure's
 * title is shown as a toast unless the toast is switched off.
 */
public abstract class ApiResponseBase implements IApiCallback {
    private boolean mToast = true;
    private boolean mCancelled;

    public ApiResponseBase() {
    }

    public ApiResponseBase(boolean toast) {
        mToast = toast;
    }

    public void setToast(boolean toast) {
        mToast = toast;
    }

    public void cancel() {
        mCancelled = true;
    }

    @Override
    public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
        if (mCancelled) {
            return;
        }
        boolean success = status == ApiStatus.SUCCESS;
        if (!success && mToast && abr.getTitle() != null && BrokerApplication.gApplication != null) {
            UiHelper.showToast(BrokerApplication.gApplication, abr.getTitle());
        }
        onResponse(success, abr);
    }

    public abstract void onResponse(boolean success, ApiBaseReturn abr);
}
