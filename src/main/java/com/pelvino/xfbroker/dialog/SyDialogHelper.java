package com.pelvino.xfbroker.dialog;

import android.content.Context;

public class SyDialogHelper {
    /** Shows a working dialog with the text; the caller dismisses it. */
    public static SyMessageDialog showLoadingDlg(Context context, String text) {
        SyMessageDialog dlg = new SyMessageDialog(context, 6).setTitleText(text);
        dlg.setCancelable(false);
        dlg.show();
        return dlg;
    }
}
