// Stand-in for the barteksc PDF viewer: a PDF renderer is not rebuilt. It reads the file, counts
// its pages, reports them to the listeners and shows a plain page with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageCount;
    private int mPage;
    private OnDrawListener mDrawListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private OnPageChangeListener mPageChange;
        private OnLoadCompleteListener mLoad;
        private OnDrawListener mDraw;

        Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoad = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            mDraw = listener;
            return this;
        }

        /**
         * Swiping is ignored here and the page never changes after load, unlike the library, where
         * swiping turns pages.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    pages++;
                }
            } catch (Exception e) {
                // An unreadable file gives zero pages here and still reports load complete, unlike
                // the library, which reports a load error instead.
                pages = 0;
            }
            mPageCount = pages;
            mPage = Math.max(0, Math.min(mDefaultPage, pages - 1));
            mDrawListener = mDraw;
            if (mLoad != null) {
                mLoad.loadComplete(pages);
            }
            if (mPageChange != null) {
                mPageChange.onPageChanged(mPage, pages);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(20, 20, getWidth() - 20, getHeight() - 20, mPaint);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(32);
        canvas.drawText((mPage + 1) + " / " + mPageCount, 40, 70, mPaint);
        if (mDrawListener != null) {
            mDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), mPage);
        }
    }
}
