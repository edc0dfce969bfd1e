package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.xfbroker.api.ApiResponseBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTest {
    private final AtomicReference<ApiBaseReturn> reply = new AtomicReference<>();
    private Boolean success;
    private ApiResponseBase callback() {
        return new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean ok, ApiBaseReturn abr) {
                success = ok;
                reply.set(abr);
            }
        };
    }

    @Test
    public void paramsReachTheServerAndExtendParses() throws Exception {
        OpenApi.getAppInfo(new ApiInputParams("id", "1031"), true, callback());
        Server.waitFor(() -> reply.get() != null);
        assertTrue(success);
        AppInfoVm vm = reply.get().fromExtend(AppInfoVm.class);
        assertEquals("1031", vm.getId());
        assertEquals(server.base() + "c/1031/app/", vm.getAppUrl());
    }

    @Test
    public void failureReplyGivesFalseWithTheServersTitle() throws Exception {
        OpenApi.getAppInfo(new ApiInputParams("id", "9999"), true, callback());
        Server.waitFor(() -> reply.get() != null);
        assertFalse(success);
        assertEquals(0, reply.get().getStatusCode());
        assertEquals("企业编号不存在", reply.get().getTitle());
        assertEquals(null, reply.get().fromExtend(AppInfoVm.class));
    }

    @Test
    public void noServerGivesMinusOne() throws Exception {
        server.stop();
        OpenApi.getAppInfo(new ApiInputParams("id", "1031"), true, callback());
        Server.waitFor(() -> reply.get() != null);
        assertFalse(success);
        assertEquals(-1, reply.get().getStatusCode());
    }

    @Test
    public void cancelledCallbackIsNotCalled() throws Exception {
        ApiResponseBase cb = callback();
        final boolean[] after = {false};
        OpenApi.getAppInfo(new ApiInputParams("id", "1031"), true, cb);
        cb.cancel();
        OpenApi.getAppInfo(new ApiInputParams("id", "1001"), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean ok, ApiBaseReturn abr) {
                after[0] = true;
            }
        });
        Server.waitFor(() -> after[0]);
        Thread.sleep(200);
        Server.waitFor(() -> true);
        assertEquals(null, reply.get());
    }
}
