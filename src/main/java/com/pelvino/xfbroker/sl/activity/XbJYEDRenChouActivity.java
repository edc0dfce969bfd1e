/*
 * Shows and edits the 认筹 part (getRc()) of a trading record as one scrolling form: buyers, room
 * number, dates and amounts, room queue entries, payments, and photos when
 * XbJYEditXinXiActivity.RcImg is set. bindSaleDemand rebuilds the whole form from the model. The
 * broadcast receiver handles every change: room choice, buyer and payment edits, and the save
 * request sent by the save button. After any broadcast it copies the visible fields back into
 * vm.getRc() and rebuilds the form, so text typed but not yet saved survives each rebuild. Saving
 * posts the record as JSON and closes the screen on success. Photos are compressed and uploaded
 * first, and their returned ids are stored on the record.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyCommonDictVm;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyEditRcVm;
import com.pelvino.api.bean.SyEditTradingVm;
import com.pelvino.api.bean.SyPaymentDetailVm;
import com.pelvino.api.bean.SyPtolVm;
import com.pelvino.api.bean.SySameRoomVm;
import com.pelvino.api.bean.SyTradingBuyerVm;
import com.pelvino.api.bean.SyTradingImg;
import com.pelvino.api.bean.XiaoKongVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.config.CommonDict;
import com.pelvino.xfbroker.dialog.SyDialogHelper;
import com.pelvino.xfbroker.dialog.SyMessageDialog;
import com.pelvino.xfbroker.sl.view.XbLineModelView1;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.activity.ImageAddActivity;
import com.pelvino.xfbroker.ui.activity.ImageBrowserActivity;
import com.pelvino.xfbroker.util.ImageUtils;
import com.pelvino.xfbroker.util.PhotoSelectorView1;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.UtilChen;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑认筹
 *
 */
public class XbJYEDRenChouActivity extends BaseBackActivity implements View.OnClickListener, PhotoSelectorView1.OnSelectedPhotoChangeListener, UiHelper.TakePhotoListener {

    /**
     * Container that bindSaleDemand empties and refills on each rebuild; every row, divider and
     * the photo selector go here in display order.
     */
    private LinearLayout mContentHolder;
    private View mView;
    private LinearLayout.LayoutParams lp;
    /**
     * True while no save request is in flight. SaveDate sets it false, and it goes back to true
     * when validation fails, when the response arrives, or on the next rebuild. The receiver calls
     * SaveDate only while it is true, so repeated save taps are ignored during a request.
     */
    private boolean isFangWen = true;
    /**
     * Set only by bindSaleDemand, and only when it is given a non-null model. The receiver and the
     * upload callback read and change vm.getRc() directly.
     */
    private SyEditTradingVm vm;
    /**
     * Holds the callback of the most recent save request.
     */
    private ApiResponseBase mLastCb;
    private TextView rc_fanghao;//认筹房号
    private EditText rc_yyr;
    private EditText rc_FJPaiHao;//房间排号
    private EditText rc_As;
    private EditText rc_Ys;
    private EditText rc_Ym;
    private TextView rc_Rtm;
    private TextView rc_Itm;

    /**
     * Type passed in at launch; a chosen room is accepted only when this equals
     * XbJYEditXinXiActivity.RENCHOU.
     */
    private int Type;
    /**
     * After a bind, RcMod and Rc are the same object as vm.getRc(). Payment broadcasts change
     * RcMod and then put it back into vm.
     */
    private SyEditRcVm RcMod = new SyEditRcVm();
    private SyEditRcVm Rc = new SyEditRcVm();
    /**
     * Passed to XKSelectActivity when the room field is tapped; an empty value blocks the picker
     * with a toast.
     */
    private String pid = "";
    private TextView tvBiaoHao;//标号
    private TextView tvBiaoTi;//标题
    private ImageView imgShow;
    private Button btn_save;
    /**
     * Id of the room last chosen through ACTION_QIUGOU_ADDFH. It is written into the record's uid
     * only when it is not empty.
     */
    private String Uid;
    /**
     * Gson round-trip copy of vm, so the record's image list at bind time stays as it was while
     * vm.getRc() changes. The upload callback clears its image list after each successful upload.
     */
    private SyEditTradingVm ImgList;

    /**
     * Files of the current upload. Index i here pairs with the i-th id the server returns.
     */
    private ArrayList<File> mfiles = new ArrayList<>();
    /**
     * Camera request state, set by onBeforeTakePhoto before the camera opens and read in
     * onActivityResult.
     */
    private boolean isThumb;
    private File hdFile;
    public PhotoSelectorView1 RcPsView;
    /**
     * 1 means an upload replaces the record's images and then saves. Any other value means the
     * uploaded images are appended and no save follows.
     */
    private int imgType = 1;


    /**
     * Extras "Vm", "type" and "Pid" are read back in onCreate; "type" falls back to 2 when absent.
     */
    public static void show(Context context, SyEditTradingVm vm, int Type, String Pid, boolean RC_E) {
        Intent i = new Intent(context, XbJYEDRenChouActivity.class);
        i.putExtra("Vm", vm);
        i.putExtra("type", Type);
        i.putExtra("Pid", Pid);
        i.putExtra("RC_E", RC_E);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // The save does not call SaveDate here. It broadcasts ACTION_DINGGOU_SAVE with extra 1 and
        // the model, and this activity's own receiver fills and saves it.
        if (v == btn_save) {
            // The save path copies what the form shows into the model before it saves.
            BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_DINGGOU_SAVE).putExtra("extra", 1).putExtra("mf", vm));
        }
    }

    @Override
    public void onSelectedPhotoChange() {
    }

    /**
     * Called before the camera opens. It keeps whether a thumbnail result is expected and the file
     * a full-size photo should land in.
     */
    @Override
    public void onBeforeTakePhoto(boolean isThumb, File hdFile) {
        this.isThumb = isThumb;
        this.hdFile = hdFile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must be registered before the form is built, because room, buyer and
        // payment edits come back only as broadcasts.
        registBroadcast();
        mTvTitle.setText("认筹");
        LayoutInflater inflater = LayoutInflater.from(this);

        mContentHolder = (LinearLayout) findViewById(R.id.ll_tuijian_biaoti);
        tvBiaoHao = (TextView) findViewById(R.id.tv_tuijian_biaohao);
        tvBiaoTi = (TextView) findViewById(R.id.tv_tuijian_biaoti);
        imgShow = (ImageView) findViewById(R.id.im_tuijian_show);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        RelativeLayout rl_tuijian = (RelativeLayout) findViewById(R.id.rl_tuijian);
        rl_tuijian.setVisibility(View.GONE);
        // This local vm hides the field; the field is set inside bindSaleDemand.
        SyEditTradingVm vm = (SyEditTradingVm) getIntent().getSerializableExtra("Vm");
        int tp = getIntent().getIntExtra("type", 2);
        String Pid = getIntent().getStringExtra("Pid");

        bindSaleDemand(vm, tp, Pid);
    }

    @Override
    protected int getContentResId() {
        return R.layout.xb_renchou_item;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.xb_titlebar_mine;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistBroadcast();
    }

    /**
     * Builds the whole form into mContentHolder from scratch. Each call removes all old rows
     * first, so it can be called again after every change. A vm with no rc gets an empty one; a
     * null vm keeps the previous Rc and RcMod.
     */
    private void bindSaleDemand(final SyEditTradingVm vm, int Type, final String Pid) {
        // The save guard is reset on every rebuild. The old rows are then removed, so repeated
        // calls never stack duplicate rows.
        isFangWen = true;
        this.Type = Type;
        this.pid = Pid;
        mContentHolder.removeAllViews();
        XbLineModelView1 lmd = new XbLineModelView1(this, 4);
        if (vm != null && vm.getRc() == null) {
            vm.setRc(new SyEditRcVm());
        }
        if (vm != null && vm.getRc() != null) {
            this.vm = vm;
            RcMod = vm.getRc();
            // A copy: the images the record had when the form was built.
            ImgList = new Gson().fromJson(new Gson().toJson(vm), SyEditTradingVm.class);
            Rc = vm.getRc();
            lmd.setDate(vm.getRc().getBuyer());
            lmd.setPayDate(vm.getRc().getPays());
            lmd.setDate(vm);
        }
        if (Rc != null && Rc.getBuyer() != null && Rc.getBuyer().size() > 0) {


            // Each buyer gets a header "买方N" and five rows, with null fields shown as "". For
            // example, two buyers give 买方1 and 买方2 plus ten rows, then one 1dp divider.
            for (int f = 0; f < Rc.getBuyer().size(); f++) {
                XbLineModelView1 lmdBianjiBuyer = new XbLineModelView1(this, 4);
                lmdBianjiBuyer.bindBianJi("买方" + (f + 1));
                mContentHolder.addView(lmdBianjiBuyer.getView());

                XbLineModelView1 buyer_Name = new XbLineModelView1(this, 1);
                buyer_Name.bindContent("买方姓名", Rc.getBuyer().get(f).getPna() == null ? "" : Rc.getBuyer().get(f).getPna());
                mContentHolder.addView(buyer_Name.getView());

                XbLineModelView1 buyer_ZJLX = new XbLineModelView1(this, 1);
                String j = "";

                // The ID type row is left blank when the ID number (icd) is null. Otherwise
                // getDictListNum finds the index of itp in ZhengJianSearchListHeads, and that
                // entry's value is shown.
                if (Rc.getBuyer().get(f).getIcd() == null) {
                    buyer_ZJLX.bindContent("证件类型", Rc.getBuyer().get(f).getIcd()== null ? "" : j);
                } else {
                    j= SyConstDict.ZhengJianSearchListHeads.get(UtilChen.getDictListNum(SyConstDict.ZhengJianSearchListHeads, Rc.getBuyer().get(f).getItp())).getValue();
                    buyer_ZJLX.bindContent("证件类型", j);
                }
                mContentHolder.addView(buyer_ZJLX.getView());

                XbLineModelView1 buyer_SFZH = new XbLineModelView1(this, 1);
                buyer_SFZH.bindContent("身份证号", Rc.getBuyer().get(f).getIcd() == null ? "" : Rc.getBuyer().get(f).getIcd());
                mContentHolder.addView(buyer_SFZH.getView());

                XbLineModelView1 buyer_LXDH = new XbLineModelView1(this, 1);
                buyer_LXDH.bindContent("联系电话", Rc.getBuyer().get(f).getTel() == null ? "" : Rc.getBuyer().get(f).getTel());
                mContentHolder.addView(buyer_LXDH.getView());

                XbLineModelView1 buyer_LXDZ = new XbLineModelView1(this, 1);
                buyer_LXDZ.bindContent("联系地址", Rc.getBuyer().get(f).getAdr() == null ? "" : Rc.getBuyer().get(f).getAdr());
                mContentHolder.addView(buyer_LXDZ.getView());
            }
            View testView = new View(this);
            testView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mContentHolder.addView(testView, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }
        // The "+新增买方" row is always added, even when there are no buyers.
        XbLineModelView1 lllModel5 = new XbLineModelView1(this, 5);
        lllModel5.bindContent5("+新增买方");
        mContentHolder.addView(lllModel5.getView());


        View testView = new View(this);
        testView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mContentHolder.addView(testView, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));

        View v = LayoutInflater.from(this).inflate(R.layout.xb_editjy_yixiangjin, null);
        rc_fanghao = (TextView) v.findViewById(R.id.rc_fanghao);
        rc_fanghao.setText(Rc != null && Rc.getRn() != null ? Rc.getRn() : "");
        rc_fanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room picker opens only with a non-empty Pid. The chosen room comes back as
                // an ACTION_QIUGOU_ADDFH broadcast.
                if (Pid.isEmpty()) {
                    UiHelper.showToast(XbJYEDRenChouActivity.this, "还没能选择房号!");
                } else {
                    XKSelectActivity.show(XbJYEDRenChouActivity.this, Pid, "房号选择", true);

                }
            }
        });
        rc_yyr = (EditText) v.findViewById(R.id.rc_yyr);
        rc_yyr.setText(Rc != null && Rc.getYyp() != null ? Rc.getYyp() : "");

        rc_FJPaiHao = (EditText) v.findViewById(R.id.rc_FJPaiHao);
        rc_FJPaiHao.setText(Rc != null && Rc.getRs() != null ? Rc.getRs() + "" : "");
        // rc_FJPaiHao and rc_As are shown but disabled. The receiver still parses them back, so
        // they only carry the loaded values through a save.
        rc_FJPaiHao.setEnabled(false);

        rc_Ym = (EditText) v.findViewById(R.id.rc_Ym);
        // Ym is formatted through UtilChen.getDoube before display. The receiver reads it back
        // with Double.parseDouble.
        rc_Ym.setText(Rc != null && Rc.getYm() != null ? UtilChen.getDoube(Rc.getYm()) + "" : "");

        rc_Ys = (EditText) v.findViewById(R.id.rc_Ys);
        rc_Ys.setText(Rc != null && Rc.getYs() != null ? Rc.getYs() + "" : "");

        rc_As = (EditText) v.findViewById(R.id.rc_As);
        rc_As.setText(Rc != null && Rc.getAs() != null ? Rc.getAs() + "" : "");
        rc_As.setEnabled(false);

        rc_Rtm = (TextView) v.findViewById(R.id.rc_Rtm);
        rc_Rtm.setText(Rc != null && Rc.getRtm() != null ? Rc.getRtm() + "" : "");
        rc_Rtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a date-time picker that writes its pick into rc_Rtm in the given pattern.
                // The receiver copies that text into Rtm unparsed.
                UtilChen.getAllTime(XbJYEDRenChouActivity.this, rc_Rtm, new boolean[]{true, true, true, true, true, true}, "yyyy-MM-dd HH:mm:ss");
            }
        });
        rc_Itm = (TextView) v.findViewById(R.id.rc_Itm);
        rc_Itm.setText(Rc != null && Rc.getItm() != null ? Rc.getItm() + "" : "");
        rc_Itm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilChen.getAllTime(XbJYEDRenChouActivity.this, rc_Itm, new boolean[]{true, true, true, true, true, true}, "yyyy-MM-dd HH:mm:ss");

            }
        });
        mContentHolder.addView(v);
        View testView1 = new View(this);
        testView1.setBackgroundColor(Color.parseColor("#ffffff"));
        mContentHolder.addView(testView1, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));
        // Room queue entries (getSam) are read-only rows numbered from 1. They are followed by a
        // 1dp grey line and a 10dp transparent spacer.
        if (Rc != null &&Rc.getSam() != null && Rc.getSam().size() > 0) {
            for (int j = 0; j < Rc.getSam().size(); j++) {

                XbLineModelView1 lmd1 = new XbLineModelView1(this, 2);
                lmd1.bindContent("房间排号" + (j + 1));
                mContentHolder.addView(lmd1.getView());

                XbLineModelView1 mFJPHmodel = new XbLineModelView1(this, 1);
                mFJPHmodel.bindContent("房间排号", Rc.getSam().get(j).getRsn() + "");
                mContentHolder.addView(mFJPHmodel.getView());

                XbLineModelView1 mFJPHKHmodel = new XbLineModelView1(this, 1);
                mFJPHKHmodel.bindContent("客户", Rc.getSam().get(j).getCna());
                mContentHolder.addView(mFJPHKHmodel.getView());

                XbLineModelView1 mFJPHYYRmodel = new XbLineModelView1(this, 1);
                mFJPHYYRmodel.bindContent("预约日期", Rc.getSam().get(j).getOt());
                mContentHolder.addView(mFJPHYYRmodel.getView());

                XbLineModelView1 mFJPHSXRmodel = new XbLineModelView1(this, 1);
                mFJPHSXRmodel.bindContent("失效日期", Rc.getSam().get(j).getIt());
                mContentHolder.addView(mFJPHSXRmodel.getView());

                XbLineModelView1 mFJPHSLYRmodel = new XbLineModelView1(this, 1);
                mFJPHSLYRmodel.bindContent("售楼员", Rc.getSam().get(j).getSna());
                mContentHolder.addView(mFJPHSLYRmodel.getView());
            }
            View testView2 = new View(this);
            testView2.setBackgroundColor(Color.parseColor("#999999"));
            mContentHolder.addView(testView2, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
            View testView3 = new View(this);
            testView3.setBackgroundColor(Color.parseColor("#00000000"));
            mContentHolder.addView(testView3, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));
        }
        // The payment section appears only when there is at least one payment. The three totals
        // come from getPtol with "元" appended, and each total is left blank when ptol or that
        // value is null.
        if (Rc != null && Rc.getPays() != null && Rc.getPays().size() > 0) {
            XbLineModelView1 lmd2 = new XbLineModelView1(this, 2);
            lmd2.bindContent("款项流水");
            mContentHolder.addView(lmd2.getView());
            XbLineModelView1 lmd3 = new XbLineModelView1(this, 1);
            lmd3.bindContent("合计收入", Rc.getPtol() != null && Rc.getPtol().getSsl() != null ? Rc.getPtol().getSsl() + "元" : "");
            lmd3.yanse(R.color.customer1);
            mContentHolder.addView(lmd3.getView());

            XbLineModelView1 lmd4 = new XbLineModelView1(this, 1);
            lmd4.bindContent("合计支出", Rc.getPtol() != null && Rc.getPtol().getSzc() != null ? Rc.getPtol().getSzc() + "元" : "");
            lmd4.yanse(R.color.customer2);
            mContentHolder.addView(lmd4.getView());

            XbLineModelView1 lmd5 = new XbLineModelView1(this, 1);
            lmd5.bindContent("合计款项", Rc.getPtol() != null && Rc.getPtol().getStol() != null ? Rc.getPtol().getStol() + "元" : "");
            lmd5.yanse(R.color.customer1);
            mContentHolder.addView(lmd5.getView());
            for (int i = 0; i < Rc.getPays().size(); i++) {
                XbLineModelView1 mFJMHecw = new XbLineModelView1(this, 4);
                mFJMHecw.bindBianJi("款项" + (i+1));
                mContentHolder.addView(mFJMHecw.getView());
                // The payment type code pt is turned into its display name using the common
                // dictionary under KEY_KUANXIANGLEIXING.
                String t = UtilChen.getDictListName(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KUANXIANGLEIXING), Rc.getPays().get(i).getPt());
                XbLineModelView1 line = new XbLineModelView1(this, 1);
                line.bindContent("款项类型", t);
                mContentHolder.addView(line.getView());
                // The income/expense code szt is mapped to an index in
                // KuanXiangSZTSearchListHeads, and that entry's value is shown.
                int SZT = UtilChen.getDictListNum(SyConstDict.KuanXiangSZTSearchListHeads, Rc.getPays().get(i).getSzt());
                XbLineModelView1 line1 = new XbLineModelView1(this, 1);
                line1.bindContent("收/支", SyConstDict.KuanXiangSZTSearchListHeads.get(SZT).getValue());
                mContentHolder.addView(line1.getView());

                XbLineModelView1 line2 = new XbLineModelView1(this, 1);
                line2.bindContent("应收金额", Rc.getPays().get(i).getPay() == null ? "" : Rc.getPays().get(i).getPay() + "");
                mContentHolder.addView(line2.getView());

                XbLineModelView1 line3 = new XbLineModelView1(this, 1);
                line3.bindContent("实收金额", Rc.getPays().get(i).getAmt() == null ? "" : Rc.getPays().get(i).getAmt() + "");
                mContentHolder.addView(line3.getView());

                View testView4 = new View(this);
                testView4.setBackgroundColor(Color.parseColor("#999999"));
                mContentHolder.addView(testView4, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
            }

            View testView5 = new View(this);
            testView5.setBackgroundColor(Color.parseColor("#999999"));
            mContentHolder.addView(testView5, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }
        // The "+新增款项" row is always added, whether or not payments exist.
        XbLineModelView1 lllModel6 = new XbLineModelView1(this, 5);
        lllModel6.bindContent5("+新增款项");
        mContentHolder.addView(lllModel6.getView());
        //显示添加图片


        if (XbJYEditXinXiActivity.RcImg) {
            addPhotoSelector(Rc);
        }

    }

    /**
     * The parameter RcMod hides the field of the same name. The images come from the record passed
     * in, which bindSaleDemand gives as Rc.
     */
    private void addPhotoSelector(final SyEditRcVm RcMod) {
        RcPsView = new PhotoSelectorView1(this, 9);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RcPsView.setOnSelectedPhotoChangeListener(this);
        RcPsView.setTakePhotoListener(this);
        // Filling is posted to the container's queue, so it runs after the selector view has been
        // added. Each stored image url becomes a File and is shown in mode 1.
        mContentHolder.post(new Runnable() {
            @Override
            public void run() {
                if (RcMod != null && RcMod.getImg() != null) {
                    List<File> list = new ArrayList<File>();
                    if (list.size() > 0) list.clear();
                    for (int i = 0; i < RcMod.getImg().size(); i++) {
                        list.add(new File(RcMod.getImg().get(i).getUrl()));
                    }
                    RcPsView.setSelectedPhotoList(list, 1, true);
                }
            }
        });
        mContentHolder.addView(RcPsView.getView(), lp);
    }

    /**
     * Validates and posts the record. An empty room number stops the request, shows a toast and
     * re-enables saving.
     */
    private void SaveDate(SyEditTradingVm vm) {
        isFangWen = false;
        if (StringUtils.isEmpty(vm.getRc().getRn())) {
            UiHelper.showToast(this, "请选择房号!");
            isFangWen = true;
            return;
        }
        ApiInputParams params = new ApiInputParams();
        // The parent id is sent as "Jid" when XbJYEditXinXiActivity.XinZhengOrBianJi is 1, and as
        // "Did" otherwise. In both cases the value is XbDingDanDetailsActivity.Id.
        if (XbJYEditXinXiActivity.XinZhengOrBianJi == 1) {
            params.put("Jid", XbDingDanDetailsActivity.Id);
        } else {
            params.put("Did", XbDingDanDetailsActivity.Id);
        }
        Gson gson = new Gson();
        params.put("rc", gson.toJson(vm.getRc()));
        // On success the server's title is shown and the screen closes. On failure only the title
        // is shown and the form stays open for another try.
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                isFangWen = true;
                if (success) {
                    UiHelper.showToast(XbJYEDRenChouActivity.this, abr.getTitle());
                    finish();
                } else {
                    UiHelper.showToast(XbJYEDRenChouActivity.this, abr.getTitle());
                }
            }
        };
        // The default toast is turned off because this callback shows the server title itself on
        // both paths.
        mLastCb.setToast(false);
        OpenApi.SyAddAppointment(params, true, mLastCb);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Images chosen in the browser or the add screen both go to setImg with type 1, so after
        // upload they replace the record's images and trigger a save.
        if (requestCode == UiHelper.REQUEST_CODE_BROWSE_IMAGE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            Object obSelectedImages = extras.get(ImageBrowserActivity.RESULT_SELECTED_IMAGES);
            if (obSelectedImages == null) {
                return;
            }
            try {
                ArrayList<File> selectedImages = (ArrayList<File>) obSelectedImages;
                setImg(selectedImages, 1);
            } catch (Exception e) {
                UiHelper.showToast(this, "图片上传失败", R.drawable.error);
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_SELECTED_IMAGE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            Object obSelectedImages = extras.get(ImageAddActivity.RESULT_SELECTED_IMAGES);
            if (obSelectedImages == null) {
                return;
            }
            try {
                ArrayList<File> selectedImages = (ArrayList<File>) obSelectedImages;
                setImg(selectedImages, 1);
            } catch (Exception e) {
                UiHelper.showToast(this, "图片上传失败", R.drawable.error);
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            // For a thumbnail result, a file at the returned Uri path is used first. Otherwise the
            // "data" bitmap extra is saved as "Sy<millis>.jpg". Either way the photo goes through
            // addImg with type 2, so it is appended without saving.
            Bitmap bitmap = null;
            if (isThumb) {
                Uri data2 = data.getData();
                if (data2 != null) {
                    File file = new File(data2.getPath());
                    if (file.exists()) {
                        addImg(file, 2);
                        return;
                    }
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = (Bitmap) extras.get("data");
                }
                if (bitmap != null) {
                    try {
                        hdFile = ImageUtils.saveImage(this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
                        addImg(hdFile, 2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            } else {
                // For a full-size capture, the camera wrote into hdFile from onBeforeTakePhoto; if
                // that file is missing the capture is reported as failed.
                if (hdFile.exists()) {
                    addImg(hdFile, 2);
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            }
        } else if (requestCode == 1024 && resultCode == RESULT_OK) {
            List<String> list = (List<String>) data.getSerializableExtra("Selected");
            if (list != null) {
                list.size();
            }
        }
    }

    //添加图片
    private void addImg(File file, int imgType) {
        ArrayList<File> files = new ArrayList<>();
        // Existing image paths come first and the new file is added last.
        boolean isExist = ImgList != null && ImgList.getRc() != null;
        if (isExist) {
            if (ImgList.getRc().getImg() != null && ImgList.getRc().getImg().size() > 0) {
                for (int i = 0; i < ImgList.getRc().getImg().size(); i++) {
                    files.add(new File(ImgList.getRc().getImg().get(i).getUrl()));
                }
            }
        }
        files.add(file);
        // The new file is registered with the media scanner before the upload starts.
        ImageUtils.scanPhoto(this, file.toString());
        setImg(files, imgType);
    }

    //把图片添加到数据
    private void setImg(ArrayList<File> files, int imgType) {
        // The type is kept on the field because uploadPhoto's callback reads it later to decide
        // between replacing or appending.
        this.imgType = imgType;
        if (files.size() > 0) {
            boolean isExist = ImgList != null && ImgList.getRc() != null;
            if (isExist) {
                if (ImgList.getRc().getImg() != null && ImgList.getRc().getImg().size() > 0) {
                    // This drops leading files that match the record's image urls in order. For
                    // example, with images [a, b] and files [a, b, c]: i=0 removes a, i=1 removes
                    // b, and only [c] is uploaded. A file that matches no url stops any removal of
                    // the files after it.
                    for (int i = 0; i < ImgList.getRc().getImg().size() && files.size() > 0; i++) {
                        String url = files.get(0) + "";
                        String url1 = ImgList.getRc().getImg().get(i).getUrl();
                        if (url.equals(ImgList.getRc().getImg().get(i).getUrl())) {
                            files.remove(0);
                        }
                    }
                }
            }
        }

        if (this.imgType == 1) {
            this.mfiles = files;
        } else {
            // Only the photo just taken: the record's images were taken off the front above.
            this.mfiles = files;
        }

        if (mfiles != null) {
            uploadPhoto();
        }
    }

    //上传图片
    private void uploadPhoto() {

        // An empty list sends nothing, and no dialog is shown.
        if (mfiles != null && mfiles.size() != 0) {
            ApiInputParams params = new ApiInputParams();
            params.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
            params.put("Mark", 7);
            params.put("Dir", 12);
            File[] files = new File[mfiles.size()];
            final List<File> tempFiles = new ArrayList<>();
            for (int i = 0; i < mfiles.size(); i++) {
                // Each file is compressed within 1024x1024. When compression gives a different
                // File object, that copy is recorded so it can be deleted after the response.
                File file = ImageUtils.compressImage(BrokerApplication.gApplication, mfiles.get(i) + "", 1024, 1024);
                if (file != mfiles.get(i)) {
                    tempFiles.add(file);
                }
                files[i] = file;
            }

            final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在上传照片，请您稍候!");
            OpenApi.uploadRelatedPhoto(params, files, new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn abr) {
                    dlg.dismiss();
                    // The temporary compressed copies are deleted whether or not the upload
                    // succeeded. The original files are kept.
                    if (tempFiles.size() > 0) {
                        for (File file : tempFiles) {
                            file.delete();
                        }
                    }
                    if (abr != null && abr.getStatusCode() == 1) {
                        // The returned ids are paired with mfiles by position: id i gets the path
                        // of mfiles[i] as its url.
                        String[] ids = abr.fromExtend(String[].class);
                        List<SyTradingImg> lists = new ArrayList<>();
                        for (int i = 0; i < ids.length; i++) {
                            SyTradingImg mod = new SyTradingImg();
                            mod.setId(ids[i]);
                            mod.setUrl(mfiles.get(i)+"");
                            lists.add(mod);
                        }
                        // The selector is refreshed with the uploaded files in mode 2.
                        RcPsView.setSelectedPhotoList(mfiles, 2, true);
                        // With type 1, a non-empty result becomes the record's whole image list
                        // and a save follows at once. Otherwise the new images are added to the
                        // existing list, or become the list when none exists.
                        if (imgType == 1) {
                            if (lists.size() > 0) {
                                vm.getRc().setImg(lists);

                                SaveDate(vm);

                            }
                        } else {
                            if (vm.getRc() != null && vm.getRc().getImg() != null && vm.getRc().getImg().size() > 0) {
                                for (int i = 0; i < lists.size(); i++) {
                                    vm.getRc().getImg().add(lists.get(i));
                                }
                            } else {
                                vm.getRc().setImg(lists);
                            }
                        }
                        // The bind-time image list is cleared, so a later addImg sends only its
                        // new file and no earlier urls.
                        ImgList.getRc().setImg(null);
                    } else {//图片上传失败
                        UiHelper.showToast(XbJYEDRenChouActivity.this, abr.getContent() + abr.getTitle());
                    }
                }
            });
        }

    }
    //**************************广播接收器操作****************************//
    public void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "extra" reads as 100, which matches none of the checked values.
                int extra = intent.getIntExtra("extra", 100);
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_DINGGOU_SAVE.equals(action)) {
                    if (extra == 1) {
                        // Only extra 1 triggers a save. The form text is copied into the received
                        // model and then posted if no save is running.
                        SyEditTradingVm mod = (SyEditTradingVm) intent.getSerializableExtra("mf");
                        mod.getRc().setRn(rc_fanghao.getText().toString());
                        mod.getRc().setYyp(rc_yyr.getText().toString());
                        // An empty 房间排号 or 已收 field leaves its value as it is.
                        if (!StringUtils.isEmpty(rc_FJPaiHao.getText().toString())) {
                            // Integer.parseInt and Double.parseDouble throw on text that is not a
                            // number, so these fields must hold plain numbers.
                            mod.getRc().setRs(Integer.parseInt(rc_FJPaiHao.getText().toString()));
                        }
                        if (!StringUtils.isEmpty(rc_Ym.getText().toString())) {
                            mod.getRc().setYm(Double.parseDouble(rc_Ym.getText().toString()));
                        }
                        // As is taken from rc_As, Ys from rc_Ys when that field is not empty.
                        if (!StringUtils.isEmpty(rc_As.getText().toString())) {
                            mod.getRc().setAs(Integer.parseInt(rc_As.getText().toString()));
                        }
                        if (!StringUtils.isEmpty(rc_Ys.getText().toString())) {
                            mod.getRc().setYs(Integer.parseInt(rc_Ys.getText().toString()));
                        }
                        mod.getRc().setRtm(rc_Rtm.getText().toString());
                        mod.getRc().setItm(rc_Itm.getText().toString());
                        if (!StringUtils.isEmpty(Uid)) {
                            mod.getRc().setUid(Uid);
                        }
                        if (isFangWen) {
                            SaveDate(mod);
                        }
                    }
                } else if (BrokerBroadcast.ACTION_RENCHOU_MFEDIT_SUCCESS.equals(action)) {

                } else if (BrokerBroadcast.ACTION_QIUGOU_ADDFH.equals(action)) {
                    // The room is read from the BUNDLE_TASK_FANGHAO extra and used only when it is
                    // a XiaoKongVm and this screen's Type is RENCHOU.
                    Object fhData = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK_FANGHAO);
                    XiaoKongVm mod = (XiaoKongVm) fhData;
                    if (fhData != null && fhData instanceof XiaoKongVm) {
                        if (Type == XbJYEditXinXiActivity.RENCHOU) {
                            String fh = "";
                            if(mod.getRn()==null){
                                fh = mod.getRN()+"";
                            }else{
                                fh =  mod.getRn()+"";
                            }
                            // Rn is shown when set, else RN. The room's id goes to Uid so the next
                            // save or rebuild writes it into the record.
                            rc_fanghao.setText(mod.getRn()==null?mod.getRN()+"":mod.getRn() +"");
                            Uid = mod.getId();
                        }
                    }
                } else if (BrokerBroadcast.ACTION_KUANXIANG_EDIT.equals(action)) {
                    if (extra == 1) {
                        SyPaymentDetailVm mod1 = (SyPaymentDetailVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (mod1 != null && num == 1000) {
                            //点击添加之后
                            if (RcMod.getPays() == null) {
                                // A first payment creates the list and its totals. szt 0 counts as
                                // income. For example, an expense of 500 gives ssl 0, szc 500 and
                                // stol -500.
                                List<SyPaymentDetailVm> list = new ArrayList<>();
                                list.add(mod1);
                                SyPtolVm ptol = new SyPtolVm();
                                //如果是收入
                                if (mod1.getSzt() == 0) {
                                    ptol.setSsl(mod1.getAmt());
                                    ptol.setStol(mod1.getAmt());
                                    ptol.setSzc(0.0);
                                } else {
                                    ptol.setSsl(0.0);
                                    ptol.setStol(0 - mod1.getAmt());
                                    ptol.setSzc(mod1.getAmt());
                                }
                                RcMod.setPtol(ptol);
                                RcMod.setPays(list);
                            } else {
                                // Later additions update the running totals, with stol always
                                // equal to ssl minus szc. For example, from ssl 0 and szc 500,
                                // adding income 2000 gives ssl 2000 and stol 1500.
                                SyPtolVm ptol = RcMod.getPtol();
                                //如果是收入
                                if (mod1.getSzt() == 0) {
                                    ptol.setSsl(ptol.getSsl() + mod1.getAmt());
                                    ptol.setStol(ptol.getSsl() - ptol.getSzc());
                                } else {
                                    ptol.setSzc(ptol.getSzc() + mod1.getAmt());
                                    ptol.setStol(ptol.getSsl() - ptol.getSzc());
                                }
                                RcMod.setPtol(ptol);
                                RcMod.getPays().add(mod1);
                            }
                        }
                    } else {
                        // Any extra other than 1 is an edit: the payment at index num is replaced,
                        // and the totals are recomputed from the whole list by UtilChen.getPtolVm.
                        SyPaymentDetailVm mod2 = (SyPaymentDetailVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (mod2 != null) {
                            RcMod.getPays().set(num, mod2);
                            RcMod.setPtol(UtilChen.getPtolVm(RcMod.getPays()));
                        }
                    }
                    // RcMod is put back into vm, so the rebuild below shows the new payment rows
                    // and totals.
                    vm.setRc(RcMod);

                } else if (BrokerBroadcast.ACTION_RENCHOU_MFEDIT.equals(action)) {
                    int extra1 = intent.getIntExtra("extra", 100);
                    // Extra 3 appends a buyer, creating the list if needed. Extra 2 replaces the
                    // buyer at index num unless num is missing (1000).
                    if (extra1 == 3) {
                        SyTradingBuyerVm mod = (SyTradingBuyerVm) intent.getSerializableExtra("mf");
                        if (mod != null) {

                            if (vm.getRc().getBuyer() == null) {
                                List<SyTradingBuyerVm> list = new ArrayList<>();
                                list.add(mod);
                                vm.getRc().setBuyer(list);
                            } else {
                                vm.getRc().getBuyer().add(mod);
                            }
                        }
                    } else if (extra1 == 2) {
                        SyTradingBuyerVm mod = (SyTradingBuyerVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (mod != null && num != 1000) {
                            vm.getRc().getBuyer().set(num, mod);
                        }
                    }
                }
                // This block runs after every broadcast, including a save. It copies the visible
                // fields into vm.getRc() before the rebuild, which would otherwise reset them from
                // the model.
                vm.getRc().setRn(rc_fanghao.getText().toString());
                vm.getRc().setYyp(rc_yyr.getText().toString());
                // Same parse as in the save branch: an empty 房间排号 field leaves its value.
                if (!StringUtils.isEmpty(rc_FJPaiHao.getText().toString())) {
                    vm.getRc().setRs(Integer.parseInt(rc_FJPaiHao.getText().toString()));
                }
                if (!StringUtils.isEmpty(rc_Ym.getText().toString())) {
                    vm.getRc().setYm(Double.parseDouble(rc_Ym.getText().toString()));
                }
                // As is set from rc_As and Ys from rc_Ys, each when its field is not empty.
                if (!StringUtils.isEmpty(rc_As.getText().toString())) {
                    vm.getRc().setAs(Integer.parseInt(rc_As.getText().toString()));
                }
                vm.getRc().setRtm(rc_Rtm.getText().toString());
                vm.getRc().setItm(rc_Itm.getText().toString());

                if (!StringUtils.isEmpty(rc_Ys.getText().toString())) {
                    vm.getRc().setYs(Integer.parseInt(rc_Ys.getText().toString()));
                }
                if (!StringUtils.isEmpty(Uid)) {
                    vm.getRc().setUid(Uid);
                }
                // Rebuilding redraws every section from the updated model, using the Type and pid
                // kept from the first bind.
                bindSaleDemand(vm, Type,pid);
            }
        };
        // The receiver is registered for the save, room, buyer and payment broadcasts listed here.
        // unregistBroadcast in onDestroy removes it.
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_DINGGOU_SAVE,
                BrokerBroadcast.ACTION_RENCHOU_MFEDIT_SUCCESS,
                BrokerBroadcast.ACTION_QIUGOU_ADDFH,
                BrokerBroadcast.BUNDLE_TASK_FANGHAO,
                BrokerBroadcast.ACTION_RENCHOU_MFEDIT,
                BrokerBroadcast.ACTION_KUANXIANG_EDIT
        }, mReceiver);
    }


    public void unregistBroadcast() {
        // The null check covers an unregister call when registBroadcast never ran.
        if (mReceiver != null)
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
    }

    /**
     * Created in registBroadcast and released in unregistBroadcast.
     */
    private BroadcastReceiver mReceiver;
}
