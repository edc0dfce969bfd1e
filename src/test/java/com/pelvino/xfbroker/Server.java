package com.pelvino.xfbroker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.config.BrokerConfig;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stub server in-process on a free port, with the app pointed at it. */
public class Server {
    public static StubServer start() throws Exception {
        ReflectionHelpers.setStaticField(BrokerConfig.class, "sInstance", null);
        // the file provider keeps the folders of the first test's app; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        StubServer s = new StubServer(0);
        s.start();
        ApiUrl.APP_INFO_URL = s.base();
        String b = s.base();
        OpenApi.setServerUrl(b + "c/1001/common/", b + "c/1001/app/", b + "files/", b + "c/1001/upload/");
        return s;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
