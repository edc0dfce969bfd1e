/*
 * A screen hosting a finger-drawn signature pad. Touches build a Path in SignatureView and the
 * clear button resets it. The OK button renders the pad to a bitmap, saves it as a white-backed
 * JPEG in the app's external files directory, and returns its path, or "", under the extra
 * "QianMing" with RESULT_OK. Callers open it with select and read the path in onActivityResult.
 * The save helper reads its context from the static sContext, so setContext has to run before each
 * save, as the OK button does.
 */
package com.pelvino.xfbroker.xbui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvino.xfbroker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名: a pad to sign on with a finger; 确定 saves the signature as a JPEG and answers its
 * path as "QianMing". The static helpers scale and save pictures the same way.
 */
public class DrawActivity extends Activity {
    /**
     * Shared by every call of addSignatureToGallery1. It holds whichever context was set last,
     * which here is the activity itself.
     */
    private static Context sContext;
    private SignatureView mPad;

    public static void select(Activity from, int requestCode) {
        from.startActivityForResult(new Intent(from, DrawActivity.class), requestCode);
    }

    /** The bitmap scaled down so that its longer side is at most 1024 pixels. */
    public static Bitmap compressScale(Bitmap bitmap) {
        // Example: a 2048×1536 bitmap gives 1024/2048 = 0.5 and becomes 1024×768. An 800×600
        // bitmap gives 1.28, which is capped at 1, so the same object comes back.
        float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** The context the next addSignatureToGallery1 saves with. */
    public static void setContext(Context context) {
        sContext = context;
    }

    /** Saves the bitmap as a JPEG among the app's pictures. */
    public static File addSignatureToGallery1(Bitmap bitmap) {
        // The nanoTime suffix gives each save its own name unless two saves read the same nanoTime
        // value.
        File file = new File(sContext.getExternalFilesDir(null), "Signature_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG stores no alpha, so the drawing is laid over an opaque white copy first.
            // Without this, the pad's transparent background would not come out white.
            Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(white);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write yields null, and the OK button turns that into an empty path.
            return null;
        }
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_activity);
        mPad = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.fl_draw_pad)).addView(mPad);
        findViewById(R.id.btn_draw_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPad.clear();
            }
        });
        findViewById(R.id.btn_draw_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched pad still answers RESULT_OK, with an empty path, so callers must
                // check the string rather than the result code.
                if (mPad.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putExtra("QianMing", ""));
                } else {
                    setContext(DrawActivity.this);
                    File file = addSignatureToGallery1(mPad.getBitmap());
                    setResult(RESULT_OK, new Intent().putExtra("QianMing", file == null ? "" : file.getPath()));
                }
                finish();
            }
        });
    }

    /** A view that draws the strokes of the finger. */
    static class SignatureView extends View {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
            mPaint.setColor(Color.BLACK);
        }

        boolean isEmpty() {
            return mPath.isEmpty();
        }

        void clear() {
            mPath.reset();
            invalidate();
        }

        Bitmap getBitmap() {
            // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so
            // each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            // draw runs onDraw, so the bitmap holds the strokes on the otherwise empty,
            // transparent bitmap, since this view sets no background.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Each gesture starts a new subpath at its down point. Moves, up and cancel all extend
            // it with straight segments, so separate strokes stay unjoined.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(e.getX(), e.getY());
            } else {
                mPath.lineTo(e.getX(), e.getY());
            }
            invalidate();
            // Consuming the down event is what makes the view receive the move and up events that
            // follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
