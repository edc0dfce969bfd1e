// Stand-in for the androidcube utilities (not served by any registry): dp to pixels on this screen.
package com.androidcube.util;

import android.content.res.Resources;

public class LocalDisplay {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
