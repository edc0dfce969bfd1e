// Stand-in for the barteksc PDF viewer (a PDF renderer is not rebuilt): drawing over the page shown.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
