/*
 * Downloads a PDF into the cache directory and shows it when a broadcast reports the outcome.
 * initView picks a cache file name, registers a receiver for the download action, then starts the
 * download. On success the receiver hides the status text and loads the file; on failure it shows
 * a failure message. onDestroy unregisters the receiver.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.webview.DownLoadPDF;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

import java.io.File;

/** Shows a PDF from the server: it is downloaded, then opened in the PDF view. */
public class FileDisplayActivity extends BaseBackActivity {
    private BroadcastReceiver mReceiver;
    private File mFile;

    public static void show(Activity from, String url, String title) {
        from.startActivity(new Intent(from, FileDisplayActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected int getContentResId() {
        return R.layout.file_display;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        final TextView status = (TextView) findViewById(R.id.tv_file_status);
        final PDFView pdf = (PDFView) findViewById(R.id.pdf_file);
        // The millisecond time gives each opening its own name. The PDF is then read from this
        // path with ".pdf" appended, so the download must end up there.
        mFile = new File(getCacheDir(), "file" + System.currentTimeMillis());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra(BrokerBroadcast.BUNDLE_HTSUCCESS, false)) {
                    status.setVisibility(View.GONE);
                    // mFile + ".pdf" appends to the File's path string; for example, cache/file123
                    // becomes cache/file123.pdf.
                    pdf.fromFile(new File(mFile + ".pdf")).defaultPage(0).load();
                } else {
                    status.setText("文件下载失败");
                }
            }
        };
        // Registered before the download starts so an early broadcast is not missed.
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_HTXIAZAI, mReceiver);
        DownLoadPDF.getInstance().downLoadPDF(this, getIntent().getStringExtra("url"), mFile.getPath(), null);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no later broadcast reaches the destroyed views.
        BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        super.onDestroy();
    }
}
