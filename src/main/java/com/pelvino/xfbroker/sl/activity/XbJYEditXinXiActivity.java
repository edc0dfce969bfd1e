/*
 * Fetches the trading record for the Id extra and shows its subscription part as text. The fetch
 * runs on every resume and the result is kept in mVm, so the edit button works only after a fetch
 * has succeeded. The button hands mVm to the subscription or order editor. show stores its mode in
 * a static field before starting the screen, so that field holds whatever the last show call
 * passed.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyEditRcVm;
import com.pelvino.api.bean.SyEditTradingVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.xbui.util.UtilChen;

/**
 * 交易信息: a recommendation's trading record as the server holds it, and the way into its
 * subscription (认筹, kind 1) or order (订购, kind 2) editor. The editors save under
 * XbDingDanDetailsActivity.Id as a new record (XinZhengOrBianJi 1) or an edit.
 */
public class XbJYEditXinXiActivity extends BaseBackActivity {
    /** The part of the record the editors change: the subscription (Rc). */
    public static final int RENCHOU = 1;
    /** Whether the editors take photos. */
    public static boolean RcImg = true;
    /**
     * Set only by show; being static, it keeps the value from the last call for any class that
     * reads it.
     */
    public static int XinZhengOrBianJi;
    /**
     * Null before the first reply and after a failed one, which makes the edit button do nothing.
     */
    private SyEditTradingVm mVm;

    public static void show(Activity from, String id, int xinZhengOrBianJi, int kind) {
        XinZhengOrBianJi = xinZhengOrBianJi;
        from.startActivity(new Intent(from, XbJYEditXinXiActivity.class).putExtra("Id", id).putExtra("kind", kind));
    }

    private boolean renChou() {
        // A missing kind extra counts as 1, so such a screen behaves as the subscription one.
        return getIntent().getIntExtra("kind", 1) == 1;
    }

    @Override
    protected int getContentResId() {
        return R.layout.xb_jy_edit_xinxi;
    }

    @Override
    protected void initView() {
        setTitle(renChou() ? "认筹登记" : "订购登记");
        // Static and process-wide, so the last screen to set it wins.
        XbDingDanDetailsActivity.Id = getIntent().getStringExtra("Id");
        findViewById(R.id.btn_trading_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a fetch has filled mVm.
                if (mVm == null) {
                    return;
                }
                if (renChou()) {
                    XbJYEDRenChouActivity.show(XbJYEditXinXiActivity.this, mVm, RENCHOU, mVm.getProjectId(), true);
                } else {
                    XbJYEDDingGouActivity.show(XbJYEditXinXiActivity.this, mVm, RENCHOU, mVm.getProjectId(), true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from an editor reloads the record.
        OpenApi.GetEditTrading(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // A failed call or an unparsable extend leaves mVm null and the text unchanged.
                mVm = success ? abr.fromExtend(SyEditTradingVm.class) : null;
                // The reply can arrive after the screen is gone; touching its views then is
                // skipped.
                if (mVm == null || isDestroy()) {
                    return;
                }
                // A missing Rc becomes an empty one, so each text field prints empty and the photo
                // count prints 0.
                SyEditRcVm rc = mVm.getRc() == null ? new SyEditRcVm() : mVm.getRc();
                ((TextView) findViewById(R.id.tv_trading_info)).setText("房号：" + text(rc.getRn()) + "\n预约人：" + text(rc.getYyp())
                        + "\n意向金额：" + UtilChen.getDoube(rc.getYm()) + "\n应收：" + text(rc.getYs()) + "\n已收：" + text(rc.getAs())
                        + "\n认筹时间：" + text(rc.getRtm()) + "\n失效时间：" + text(rc.getItm())
                        + "\n照片：" + (rc.getImg() == null ? 0 : rc.getImg().size()) + "张");
            }
        });
    }

    private static String text(Object value) {
        // Keeps a null field from printing as "null" in the concatenated text.
        return value == null ? "" : value.toString();
    }
}
