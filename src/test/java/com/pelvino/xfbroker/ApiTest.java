/*
 * Checks two edges of the API callback path against the stub server from ServerTest. A request
 * made while the server is stopped must end in onResponse with failure and status -1. A cancelled
 * callback must still reach onApiResult without passing the result on to onResponse.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiStatus;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.api.ApiResponseBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTest {
    /**
     * Set from the callback and read by the test. A null value means no response has come yet,
     * which the waits depend on.
     */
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
    public void noServerGivesMinusOne() throws Exception {
        server.stop();
        OpenApi.getAppInfo(new ApiInputParams("id", "1031"), true, callback());
        Server.waitFor(() -> reply.get() != null);
        assertFalse(success);
        assertEquals(-1, reply.get().getStatusCode());
    }

    @Test
    public void cancelledCallbackIsNotCalled() throws Exception {
        final boolean[] arrived = {false};
        ApiResponseBase cb = new ApiResponseBase(false) {
            @Override
            public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
                arrived[0] = true;
                super.onApiResult(status, abr);
            }

            @Override
            public void onResponse(boolean ok, ApiBaseReturn abr) {
                reply.set(abr);
            }
        };
        OpenApi.getAppInfo(new ApiInputParams("id", "1031"), true, cb);
        cb.cancel();
        // Waits on onApiResult rather than on reply, because reply is expected to stay null and a
        // wait on it would never end.
        Server.waitFor(() -> arrived[0]);
        assertEquals(null, reply.get());
    }
}
