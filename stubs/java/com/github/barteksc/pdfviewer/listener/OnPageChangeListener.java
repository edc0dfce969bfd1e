// Stand-in for the barteksc PDF viewer (a PDF renderer is not rebuilt): the page shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
