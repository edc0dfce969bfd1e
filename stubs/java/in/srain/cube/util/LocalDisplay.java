// Stand-in for cube-sdk's LocalDisplay: the one cube-sdk served (1.0.44) brings load-more views without the
// members the app calls (see views/loadmore), so this part is written here: dp to pixels on this screen.
package in.srain.cube.util;

import android.content.res.Resources;

public class LocalDisplay {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
