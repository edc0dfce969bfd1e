/*
 * Runs messages on the main thread, whatever thread creates the handler. It holds its listener
 * only weakly, so pending messages do not keep the listener alive.
 */
package com.pelvino.xfbroker.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler that passes its messages to a listener it holds weakly.
 */
public class WeakRefHandler extends Handler {
    public interface HandlerListener {
        void onHandlerListener(Message msg);
    }

    private final WeakReference<HandlerListener> mListener;

    public WeakRefHandler(HandlerListener listener) {
        super(Looper.getMainLooper());
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerListener l = mListener.get();
        // Once the listener has been collected, messages are dropped silently.
        if (l != null) {
            l.onHandlerListener(msg);
        }
    }
}
