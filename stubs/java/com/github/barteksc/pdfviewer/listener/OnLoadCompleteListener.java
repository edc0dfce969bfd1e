// Stand-in for the barteksc PDF viewer (a PDF renderer is not rebuilt): the document's page count once it is read.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
