/*
 * Downloads a URL into savePath plus ".pdf" on a new thread for each call, and reports the outcome
 * by broadcast rather than by return value. Callers listen for ACTION_HTXIAZAI and read
 * BUNDLE_HTSUCCESS.
 */
package com.pelvino.xfbroker.sl.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pelvino.xfbroker.broadcast.BrokerBroadcast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a file to savePath + ".pdf" off the main thread, then broadcasts ACTION_HTXIAZAI with
 * BUNDLE_HTSUCCESS telling whether it came.
 */
public class DownLoadPDF {
    /**
     * One shared instance with no fields, so each call runs its own independent download.
     */
    private static final DownLoadPDF INSTANCE = new DownLoadPDF();

    public static DownLoadPDF getInstance() {
        return INSTANCE;
    }

    public void downLoadPDF(Context context, final String url, final String savePath, Handler handler) {
        new Thread() {
            @Override
            public void run() {
                boolean ok;
                File file = new File(savePath + ".pdf");
                // Creates any missing parent directories before the stream is opened.
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    ok = true;
                } catch (Exception e) {
                    // Any exception, from a bad URL to a write error, is reported as failure.
                    ok = false;
                }
                // Sent once per call from the worker thread, after try-with-resources has closed
                // both streams.
                BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_HTXIAZAI).putExtra(BrokerBroadcast.BUNDLE_HTSUCCESS, ok));
            }
        }.start();
    }
}
