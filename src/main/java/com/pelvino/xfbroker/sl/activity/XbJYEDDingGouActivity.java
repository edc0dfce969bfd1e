/*
 * Shows and edits the 认筹 part (the rc record) of a trading record passed in as a SyEditTradingVm:
 * bindSaleDemand clears the content holder and rebuilds rows for buyers, same-room queue entries,
 * payment totals and payments, plus an inflated form and, when XbJYEditXinXiActivity.RcImg is set,
 * a photo selector. Edits from other screens come in as broadcasts. The receiver merges each one
 * into the shared rc object, copies the form text back into vm, and rebuilds the view. The save
 * button also goes through a broadcast: the receiver copies the form into the model and calls
 * SaveDate, which posts rc as JSON, and isFangWen blocks a second save while one is in flight.
 * Photos from the image browser, the album or the camera go through addImg and setImg to
 * uploadPhoto. uploadPhoto compresses and uploads the files, records the returned ids, and saves
 * at once for album picks.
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
 * Implements the click listener for the save button, and the two photo callbacks so the selector
 * and camera can report back to this screen.
 */
public class XbJYEDDingGouActivity extends BaseBackActivity implements View.OnClickListener, PhotoSelectorView1.OnSelectedPhotoChangeListener, UiHelper.TakePhotoListener{

    private Button btn_save;
    private LinearLayout mContentHolder;
    private BroadcastReceiver mReceiver;
    /**
     * Set by addPhotoSelector and replaced on each rebuild that adds the selector; uploadPhoto
     * shows the uploaded files through it.
     */
    public PhotoSelectorView1 RcPsView;
    private View mView;
    //出租信息，出售
    private TextView tvBiaoHao;
    private TextView tvBiaoTi;
    private ImageView imgShow;
    private LinearLayout.LayoutParams lp ;
    //认筹
    private EditText rc_yyr,rc_FJPaiHao,rc_As,rc_Ys,rc_Ym;
    private TextView rc_fanghao,rc_Itm,rc_Rtm;
    /**
     * True while no save request is pending. SaveDate clears it, and it is set back on a failed
     * room check, on the server response, and at the start of every bindSaleDemand. The save
     * broadcast only calls SaveDate while it is true.
     */
    private boolean isFangWen = true;
    /**
     * The type from the intent (2 when absent); the room-pick broadcast is only accepted when this
     * equals XbJYEditXinXiActivity.RENCHOU.
     */
    private int Type;
    /**
     * After bindSaleDemand this is the same object as vm's rc, so the payment branch of the
     * receiver edits vm through it.
     */
    private SyEditRcVm RcMod = new SyEditRcVm();
    //头部房号，相同房间排号款项流水，认筹
    private SyEditRcVm  Rc = new SyEditRcVm();
    //客户购买意向
    private SyEditTradingVm vm;
    //房号id
    private String Uid;
    /**
     * Kept so that each rebuild from the receiver passes the same Pid back into bindSaleDemand.
     */
    private String pid = "";
    /**
     * Callback of the most recent save request, built fresh in each SaveDate call.
     */
    private ApiResponseBase mLastCb;
    //选择照片
    private File hdFile;
    private boolean isThumb; //是否是缩略图的照片
    /**
     * The files of the current upload, in order. uploadPhoto's callback pairs the returned ids
     * with these by index, so the list must not change between upload and response.
     */
    private ArrayList<File> mfiles = new ArrayList<File>();
    private int imgType = 1;//1 相册  2 拍照
    /**
     * Deep copy of the record made when the form is built. addImg and setImg use its images to
     * tell old files from new ones, and uploadPhoto clears its image list after a successful
     * upload.
     */
    private SyEditTradingVm ImgList;

    /**
     * The extra keys here must match the ones onCreate reads. Vm travels as a serializable extra,
     * so the screen works on its own deserialized copy.
     */
    public static void show(Context context, SyEditTradingVm Vm, int type,String Pid,boolean isRcEdit) {
        Intent i = new Intent(context, XbJYEDDingGouActivity.class);
        i.putExtra("Vm",Vm);
        i.putExtra("type",type);
        i.putExtra("Pid",Pid);
        i.putExtra("RC_E",isRcEdit);
        context.startActivity(i);
    }


    @Override
    public void onClick(View v) {
        // extra 1 selects the save branch of the receiver, which copies the form fields into the
        // passed model and then calls SaveDate only if no save is pending.
        if (v == btn_save) {
            // The save path copies what the form shows into the model before it saves.
            BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_DINGGOU_SAVE).putExtra("extra", 1).putExtra("mf", vm));
        }
    }
    /**
     * Remembered so onActivityResult can tell whether the camera returns a thumbnail or writes to
     * hdFile.
     */
    @Override   //拍照前调用
    public void onBeforeTakePhoto(boolean isThumb, File hdFile) {
        this.isThumb = isThumb;
        this.hdFile = hdFile;
    }
    @Override
    public void onSelectedPhotoChange() {
    }
    /**
     * The receiver is registered before the first bind, and the intent's Vm, type (default 2) and
     * Pid drive that bind.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registBroadcast();
        mTvTitle.setText("认筹");
        LayoutInflater.from(this);
        mContentHolder = (LinearLayout) findViewById(R.id.ll_tuijian_biaoti);
        tvBiaoHao = (TextView) findViewById(R.id.tv_tuijian_biaohao);
        tvBiaoTi = (TextView) findViewById(R.id.tv_tuijian_biaoti);
        imgShow = (ImageView) findViewById(R.id.im_tuijian_show);
        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(this);
        RelativeLayout info = (RelativeLayout) findViewById(R.id.rl_tuijian);
        // Hides the header block, since this screen only shows the rc form.
        info.setVisibility(View.GONE);
        //认筹
        bindSaleDemand((SyEditTradingVm) getIntent().getSerializableExtra("Vm"),getIntent().getIntExtra("type",2), getIntent().getStringExtra("Pid"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistBroadcast();
    }

    /**
     * Clears the holder and re-adds every row. Any text typed into the EditTexts must be copied
     * into vm before calling this, or it is overwritten by the stored values. A Vm without rc gets
     * an empty one; when Vm is null, Rc and RcMod keep their previous objects.
     */
    private void bindSaleDemand(final SyEditTradingVm Vm, int type, final String Pid) {
        // Resetting here means any rebuild, including one from a broadcast, allows saving again.
        isFangWen = true;
        Type = type;
        pid = Pid;
        // Every call starts from an empty holder, so all rows and the rc_* fields are made anew
        // and point at the new views.
        mContentHolder.removeAllViews();
        XbLineModelView1 mFJMHecw1 = new XbLineModelView1(this, 4);
        // Gives the record an empty rc so later code, which calls vm.getRc() without a check, has
        // an object to write into.
        if (Vm!=null&&Vm.getRc()==null){
            Vm.setRc(new SyEditRcVm());
        }
        // vm, RcMod and Rc point at the same objects here, so a change through one shows through
        // the others. ImgList is a copy: the images the record had when the form was built.
        if (Vm!=null&&Vm.getRc()!=null){
            vm = Vm;
            RcMod = Vm.getRc();
            //判断是否存在图片
            ImgList = new Gson().fromJson(new Gson().toJson(Vm), SyEditTradingVm.class);
            Rc = Vm.getRc();
            mFJMHecw1.setDate(Vm.getRc().getBuyer());
            mFJMHecw1.setPayDate(Vm.getRc().getPays());
            mFJMHecw1.setDate(Vm);
        }
        // Each buyer adds a title row and five detail rows. With two buyers that is twelve rows,
        // followed by one 1dp divider.
        if (Rc!=null&& Rc.getBuyer()!=null&& Rc.getBuyer().size()>0){
            for (int i=0;i<Rc.getBuyer().size();i++){
                XbLineModelView1 buyerLineModel = new XbLineModelView1(this, 4);
                buyerLineModel.bindBianJi("买方"+(i+1));
                mContentHolder.addView(buyerLineModel.getView());
                //买方姓名
                XbLineModelView1 buyer_Name = new XbLineModelView1(this, 1);
                buyer_Name.bindContent("买方姓名",Rc.getBuyer().get(i).getPna()==null?"":Rc.getBuyer().get(i).getPna());
                mContentHolder.addView(buyer_Name.getView());
                //证件类型
                XbLineModelView1 buyer_ZJLX = new XbLineModelView1(this, 1);
                // Left empty when the ID number icd is null. Otherwise the label is taken from
                // ZhengJianSearchListHeads at the index UtilChen.getDictListNum returns for the
                // type code itp.
                String ZLleixing = Rc.getBuyer().get(i).getIcd()==null?"":SyConstDict.ZhengJianSearchListHeads.get(UtilChen.getDictListNum(SyConstDict.ZhengJianSearchListHeads, Rc.getBuyer().get(i).getItp())).getValue();
                buyer_ZJLX.bindContent("证件类型", ZLleixing);
                mContentHolder.addView(buyer_ZJLX.getView());
                //身份证号
                XbLineModelView1 buyer_SFZH = new XbLineModelView1(this, 1);
                buyer_SFZH.bindContent("身份证号",Rc.getBuyer().get(i).getIcd()==null?"":Rc.getBuyer().get(i).getIcd());
                mContentHolder.addView(buyer_SFZH.getView());
                //联系电话
                XbLineModelView1 buyer_LXDH = new XbLineModelView1(this, 1);
                buyer_LXDH.bindContent("联系电话",Rc.getBuyer().get(i).getTel()==null?"":Rc.getBuyer().get(i).getTel());
                mContentHolder.addView(buyer_LXDH.getView());
                //联系地址
                XbLineModelView1 buyer_LXDZ = new XbLineModelView1(this, 1);
                buyer_LXDZ.bindContent("联系地址", Rc.getBuyer().get(i).getAdr()==null?"":Rc.getBuyer().get(i).getAdr());
                mContentHolder.addView(buyer_LXDZ.getView());
            }
            View yi = new View(this);
            yi.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mContentHolder.addView(yi, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }
        // The add-buyer row is added whether or not buyers exist; new buyers come back through
        // ACTION_RENCHOU_MFEDIT with extra 3.
        XbLineModelView1 jia_line = new XbLineModelView1(this, 5);
        jia_line.bindContent5("+新增买方");
        mContentHolder.addView(jia_line.getView());

        View wf = new View(this);
        wf.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // A 10dp spacer between the buyer block and the form.
        mContentHolder.addView(wf, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));
        //认筹

        View mFJYixiangjin = LayoutInflater.from(this).inflate(R.layout.xb_editjy_yixiangjin, null);
        // The room number comes from rn. Tapping opens XKSelectActivity, and the pick returns as
        // ACTION_QIUGOU_ADDFH, which sets this text and Uid.
        rc_fanghao = (TextView) mFJYixiangjin.findViewById(R.id.rc_fanghao);
        rc_fanghao.setText(Rc!=null&&Rc.getRn()!=null?Rc.getRn():"");
       rc_fanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pid is needed to list the rooms, so with an empty Pid only a toast is shown.
                if (Pid.isEmpty()){
                    UiHelper.showToast(XbJYEDDingGouActivity.this,"还没能选择房号!");
                } else {
                    XKSelectActivity.show(XbJYEDDingGouActivity.this, Pid, "房号选择", true);
                }
            }
        });
        rc_yyr = (EditText) mFJYixiangjin.findViewById(R.id.rc_yyr);
        rc_yyr.setText(Rc!=null&&Rc.getYyp()!=null?Rc.getYyp():"");
        rc_FJPaiHao = (EditText) mFJYixiangjin.findViewById(R.id.rc_FJPaiHao);
        // rs is an Integer shown as text; the receiver turns it back into a number.
        rc_FJPaiHao.setText(Rc!=null&&Rc.getRs()!=null?Rc.getRs()+"":"");
        // Display only. The receiver reads this text back with Integer.parseInt unless it is empty.
        rc_FJPaiHao.setEnabled(false);
        rc_Ym = (EditText) mFJYixiangjin.findViewById(R.id.rc_Ym);
        // Shown through UtilChen.getDoube, and read back by the receiver with Double.parseDouble
        // when not empty.
        rc_Ym.setText(Rc!=null&&Rc.getYm()!=null?UtilChen.getDoube(Rc.getYm())+"":"");
        rc_Ys = (EditText) mFJYixiangjin.findViewById(R.id.rc_Ys);
        rc_Ys.setText(Rc!=null&& Rc.getYs()!=null?Rc.getYs()+"":"");
        rc_As = (EditText) mFJYixiangjin.findViewById(R.id.rc_As);
        rc_As.setText(Rc!=null&&Rc.getAs()!=null?Rc.getAs()+"":"");
        // Display only, and also parsed with Integer.parseInt by the receiver unless it is empty.
        rc_As.setEnabled(false);
        rc_Rtm = (TextView) mFJYixiangjin.findViewById(R.id.rc_Rtm);
        // Rtm and Itm are set through the UtilChen.getAllTime picker, which writes into the
        // TextView, and the receiver copies the text as it is.
        rc_Rtm.setText(Rc!=null&&Rc.getRtm()!=null?Rc.getRtm()+"":"");
       rc_Rtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilChen.getAllTime(XbJYEDDingGouActivity.this,rc_Rtm);
            }
        });
        rc_Itm = (TextView) mFJYixiangjin.findViewById(R.id.rc_Itm);
        rc_Itm.setText(Rc!=null&&Rc.getItm()!=null?Rc.getItm()+"":"");
        rc_Itm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilChen.getAllTime(XbJYEDDingGouActivity.this,rc_Itm);
            }
        });
        // The form follows the buyer block and comes before the queue and payment blocks.
        mContentHolder.addView(mFJYixiangjin);

        View zhangfzhu = new View(this);
        zhangfzhu.setBackgroundColor(Color.parseColor("#ffffff"));
        mContentHolder.addView(zhangfzhu, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));
        //相同房间排号
        if (Rc!=null&&Rc.getSam()!=null&& Rc.getSam().size()>0){
            for (int i=0;i<Rc.getSam().size();i++){
                XbLineModelView1 mFJMHecw = new XbLineModelView1(this, 2);
                mFJMHecw.bindContent("房间排号" + (i + 1));
                mContentHolder.addView(mFJMHecw.getView());

                XbLineModelView1 mFJPHmodel = new XbLineModelView1(this, 1);
                mFJPHmodel.bindContent("房间排号", "" + Rc.getSam().get(i).getRsn());
                mContentHolder.addView(mFJPHmodel.getView());

                XbLineModelView1 mFJPHKHmodel = new XbLineModelView1(this, 1);
                mFJPHKHmodel.bindContent("客户", Rc.getSam().get(i).getCna());
                mContentHolder.addView(mFJPHKHmodel.getView());

                XbLineModelView1 mFJPHYYRmodel = new XbLineModelView1(this, 1);
                mFJPHYYRmodel.bindContent("预约日期", Rc.getSam().get(i).getOt());
                mContentHolder.addView(mFJPHYYRmodel.getView());

                XbLineModelView1 mFJPHSXRmodel = new XbLineModelView1(this, 1);
                mFJPHSXRmodel.bindContent("失效日期", Rc.getSam().get(i).getIt());
                mContentHolder.addView(mFJPHSXRmodel.getView());

                XbLineModelView1 mFJPHSLYRmodel = new XbLineModelView1(this, 1);
                mFJPHSLYRmodel.bindContent("售楼员", Rc.getSam().get(i).getSna());
                mContentHolder.addView(mFJPHSLYRmodel.getView());
            }
            View yijinx = new View(this);
            yijinx.setBackgroundColor(Color.parseColor("#999999"));
            mContentHolder.addView(yijinx, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));

            View yiwej = new View(this);
            yiwej.setBackgroundColor(Color.parseColor("#00000000"));
            mContentHolder.addView(yiwej, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(10));
        }
        //款项流水
        if (Rc!=null&&Rc.getPays()!=null&& Rc.getPays().size()>0){
            //款项流水
            XbLineModelView1 kxls = new XbLineModelView1(this, 2);
            // The three totals come from ptol: ssl is income, szc is expense and stol is the
            // balance. Each is shown with 元, or left empty when ptol or the value is null.
            kxls.bindContent("款项流水");
            mContentHolder.addView(kxls.getView());

            XbLineModelView1 hjsr = new XbLineModelView1(this, 1);
            hjsr.bindContent("合计收入",Rc!=null&&Rc.getPtol()!=null&&Rc.getPtol().getSsl()!=null?Rc.getPtol().getSsl()+"元":"");
            hjsr.yanse(R.color.customer1);
            mContentHolder.addView(hjsr.getView());

            XbLineModelView1 hjzc = new XbLineModelView1(this, 1);
            hjzc.bindContent("合计支出",Rc!=null&&Rc.getPtol()!=null&&Rc.getPtol().getSzc()!=null?Rc.getPtol().getSzc()+"元":"");
            hjzc.yanse(R.color.customer2);
            mContentHolder.addView(hjzc.getView());

            XbLineModelView1 hjkx = new XbLineModelView1(this, 1);
            hjkx.bindContent("合计款项",Rc!=null&&Rc.getPtol()!=null&&Rc.getPtol().getStol()!=null?Rc.getPtol().getStol()+"元":"");
            hjkx.yanse(R.color.customer1);
            mContentHolder.addView(hjkx.getView());

            // Each payment adds a title row, four detail rows and a 1dp grey divider; one more
            // divider closes the block.
            for (int i=0;i<Rc.getPays().size();i++){
                XbLineModelView1 mFJMHecw = new XbLineModelView1(this, 4);
                mFJMHecw.bindBianJi("款项" + (i + 1));
                mContentHolder.addView(mFJMHecw.getView());

                //款项类型
                String ZLleixing =UtilChen.getDictListName(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KUANXIANGLEIXING), Rc.getPays().get(i).getPt());
                // The type name is looked up in the common dictionary under KEY_KUANXIANGLEIXING
                // by the payment's pt code.
                XbLineModelView1 kxlx1 = new XbLineModelView1(this, 1);
                kxlx1.bindContent("款项类型", ZLleixing);
                mContentHolder.addView(kxlx1.getView());
                //款项类型-收支
                XbLineModelView1 kxlx2 = new XbLineModelView1(this, 1);
                // 收/支 comes from KuanXiangSZTSearchListHeads at the index found for szt; the
                // receiver treats szt 0 as income.
                kxlx2.bindContent("收/支", SyConstDict.KuanXiangSZTSearchListHeads.get(UtilChen.getDictListNum(SyConstDict.KuanXiangSZTSearchListHeads, Rc.getPays().get(i).getSzt())).getValue());
                mContentHolder.addView(kxlx2.getView());
                //应收金额
                XbLineModelView1 kxlx3 = new XbLineModelView1(this, 1);
                kxlx3.bindContent("应收金额", Rc.getPays().get(i).getPay()==null?"":Rc.getPays().get(i).getPay()+"");
                mContentHolder.addView(kxlx3.getView());
                //实收金额
                XbLineModelView1 kxlx4 = new XbLineModelView1(this, 1);
                kxlx4.bindContent("实收金额", Rc.getPays().get(i).getAmt()==null?"":Rc.getPays().get(i).getAmt()+"");
                mContentHolder.addView(kxlx4.getView());

                View yiweiw = new View(this);
                yiweiw.setBackgroundColor(Color.parseColor("#999999"));
                mContentHolder.addView(yiweiw, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
            }
            View yiweiw = new View(this);
            yiweiw.setBackgroundColor(Color.parseColor("#999999"));
            mContentHolder.addView(yiweiw, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
        }
        // As with buyers, this row is always added, and new payments come back through
        // ACTION_KUANXIANG_EDIT with extra 1.
        XbLineModelView1 mFJPHjia_model = new XbLineModelView1(this, 5);
        mFJPHjia_model.bindContent5("+新增款项");
        mContentHolder.addView(mFJPHjia_model.getView());

        //图片
        if (XbJYEditXinXiActivity.RcImg) {
            addPhotoSelector(Rc);
        }

    }
    //选择照片
    private void addPhotoSelector(final SyEditRcVm RcMod) {
        RcPsView = new PhotoSelectorView1(this, 9);
        LinearLayout.LayoutParams lparw = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This screen receives the selector's change and take-photo callbacks; onBeforeTakePhoto
        // is the one that stores state.
        RcPsView.setOnSelectedPhotoChangeListener(this);
        RcPsView.setTakePhotoListener(this);
        // Posted so the stored photos are set after the selector's view has been added to the
        // holder below.
        mContentHolder.post(new Runnable() {
            @Override
            public void run() {

                if (RcMod!=null&&RcMod.getImg()!=null){
                    List<File> mPhotoPaths = new ArrayList<>();
                    if (mPhotoPaths.size()>0){
                        mPhotoPaths.clear();
                    }
                    for (int i=0;i<RcMod.getImg().size();i++){
                        // Stored urls are local file paths, as uploadPhoto writes them, so each
                        // one is turned straight back into a File.
                        mPhotoPaths.add(new File(RcMod.getImg().get(i).getUrl()));
                    }
                    RcPsView.setSelectedPhotoList(mPhotoPaths, 1, true);
                }
            }
        });

        // Full width and as tall as its content, at the end of the holder.
        mContentHolder.addView(RcPsView.getView(),lparw);
    }
    private void SaveDate(SyEditTradingVm Vm) {
        // Cleared first so that saves arriving during the request are ignored by the receiver.
        isFangWen = false;
        // A room number is required; without one a toast is shown and saving is allowed again.
        if (StringUtils.isEmpty(Vm.getRc().getRn())){
            UiHelper.showToast(this,"请选择房号!");
            isFangWen = true;
            return;
        }
        ApiInputParams params = new ApiInputParams();
        // The static XinZhengOrBianJi chooses the key: 1 sends the record id as Jid, anything else
        // as Did. The id is the static XbDingDanDetailsActivity.Id.
        if (XbJYEditXinXiActivity.XinZhengOrBianJi == 1) {
            params.put("Jid", XbDingDanDetailsActivity.Id);
        } else
            params.put("Did", XbDingDanDetailsActivity.Id);
        // Only rc is sent, as a JSON string, and not the whole trading record.
        params.put("rc", new Gson().toJson(Vm.getRc()));
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                isFangWen = true;
                // Success shows the message and closes the screen. Other results only show the
                // message.
                if (success) {
                    UiHelper.showToast(XbJYEDDingGouActivity.this, abr.getTitle());
                    finish();
                } else {
                    UiHelper.showToast(XbJYEDDingGouActivity.this, abr.getTitle());
                }
            }
        };
        // The callback shows abr's title itself in both branches.
        mLastCb.setToast(false);

        // The response comes back through mLastCb, which sets isFangWen again.
        OpenApi.SyAddAppointment(params, true, mLastCb);

    }
    /**
     * Handles the image browser, the album and the camera. Browser and album results go to setImg
     * as type 1, which saves after upload; camera results go to addImg as type 2, which does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that cannot be cast to a list of files shows a toast and uploads nothing.
        if (requestCode == UiHelper.REQUEST_CODE_BROWSE_IMAGE && resultCode == RESULT_OK) {
            // 图片浏览
            Object obj = data.getExtras().get(ImageBrowserActivity.RESULT_SELECTED_IMAGES);
            // Only a result that carries the list is processed; a missing extra is ignored without
            // a message.
            if (obj != null) {
                try {
                    setImg((ArrayList<File>) obj,1);
                } catch (Exception e) {
                    UiHelper.showToast(this, "图片上传失败", R.drawable.error);
                }

            }
        } else if (requestCode == UiHelper.REQUEST_CODE_SELECTED_IMAGE && resultCode == RESULT_OK) {
            // 从相册添加
            Object obj = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
            if (obj != null) {
                try {
                    setImg((ArrayList<File>) obj,1);
                } catch (Exception e) {
                    UiHelper.showToast(this, "图片上传失败", R.drawable.error);
                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            //拍照
            if (isThumb) {
                // Thumbnail mode: first try the returned Uri as a file path, and use it if the
                // file exists.
                Uri imageURI = data.getData();
                if (imageURI != null) {
                    File imgFileObj = new File(imageURI.getPath());
                    if (imgFileObj.exists()) // 判断Intent中的Uri是否指向了一个正常的图像文件
                    {
                        addImg(imgFileObj,2);
                        return;
                    }
                }
                // 此时使用的是缩略图，需要用户手动将缩略图存到本地
                Bitmap bmp = null;
                // Otherwise the bitmap under the data extra is saved to a new file named Sy plus
                // the current milliseconds plus .jpg, and that file replaces hdFile.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bmp = (Bitmap) extras.get("data");
                }
                if (bmp != null) {
                    try {
                        hdFile = ImageUtils.saveImage(XbJYEDDingGouActivity.this,
                                "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg",
                                bmp);
                        addImg(hdFile,2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }

            } else {
                // Full-size mode: the camera wrote into the hdFile given in onBeforeTakePhoto, so
                // its existence tells whether the capture worked.
                if (hdFile.exists()) {
                    addImg(hdFile,2);
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            }

        } else if (requestCode == 1024 && resultCode == RESULT_OK) {
            List<File> tempFiles = (List<File>) data.getSerializableExtra("Selected");
            if (tempFiles != null) {
                tempFiles.size();
            }
        }
    }
    /**
     * Builds the record's earlier images from the snapshot, followed by the new file. For example,
     * with a.jpg and b.jpg stored and c.jpg taken the list is [a, b, c], and setImg then strips a
     * and b so only c is uploaded.
     */
    private void addImg(File file,int type) {
        ArrayList<File> mPhotoPaths = new ArrayList<>();
        if (ImgList!=null&&(ImgList.getRc()!=null)){
            if (ImgList.getRc().getImg() != null && ImgList.getRc().getImg().size() > 0) {
                for (int i = 0; i < ImgList.getRc().getImg().size(); i++) {
                    mPhotoPaths.add(new File(ImgList.getRc().getImg().get(i).getUrl()));
                }
            }
        }

        mPhotoPaths.add(file);
        //更新相册
        ImageUtils.scanPhoto(XbJYEDDingGouActivity.this,file.toString());
        // Adds the file to the media store first so the gallery can see it, then uploads as type
        // 2.
        setImg(mPhotoPaths,type);
    }

    /**
     * @param mFilesList
     * @param type 1 相册  2 拍照
     */
    private void setImg(ArrayList<File> mFilesList ,int type) {
        // Stored for uploadPhoto's callback, which picks between replacing and appending images by
        // it.
        imgType = type;
        // Trimming only happens when the snapshot has an rc; otherwise the whole list is uploaded.
        if (mFilesList.size()>0&&(ImgList!=null&&(ImgList.getRc()!=null))) {
            if (ImgList != null && ImgList.getRc().getImg() != null && ImgList.getRc().getImg().size() > 0) {
                // Only the front element is compared with each stored image in turn, so stored
                // files are removed only when they lead the list in the same order. [a, b, c]
                // against a, b becomes [c]; [b, a, c] against a, b becomes [a, c].
                for (int i = 0; i < ImgList.getRc().getImg().size() && mFilesList.size() > 0; i++) {
                    String sb = mFilesList.get(0)+"";
                    String name = ImgList.getRc().getImg().get(i).getUrl();
                    if (sb.equals(name)){
                        mFilesList.remove(0);
                    }
                }
            }
        }
        if (imgType == 1) {
            // mfiles becomes the same list object that was passed in, not a copy.
            mfiles = mFilesList;
        } else {
            // Only the photo just taken: the record's images were taken off the front above.
            mfiles = mFilesList;
        }
        //图片上传成功返回id设置
        if (mfiles != null)
            uploadPhoto();
    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        // Nothing is uploaded for an empty list, so no dialog is shown.
        if (mfiles == null || mfiles.size() == 0) return;
        ApiInputParams apiInputParams = new ApiInputParams();
        // The file token comes from the last logged-in broker in BrokerConfig.
        apiInputParams.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
        apiInputParams.put("Mark", 7);
        apiInputParams.put("Dir", 12);
        File[] tempFiles2 = new File[mfiles.size()];
        final List<File> tempFiles = new ArrayList<>();
        for (int i = 0; i < mfiles.size(); i++) {
            // Each image is compressed with limits of 1024 by 1024. A returned file that is a
            // different object from the source counts as a temporary copy and is deleted after the
            // response.
            File file = ImageUtils.compressImage(BrokerApplication.gApplication, mfiles.get(i).toString(), 1024, 1024);
            if (file != mfiles.get(i)) {
                tempFiles.add(file);
            }
            // tempFiles2 keeps the order of mfiles, which the id pairing in the callback depends
            // on.
            tempFiles2[i] = file;
        }
        final SyMessageDialog mDlg = SyDialogHelper.showLoadingDlg(this, "正在上传照片，请您稍候!");
        OpenApi.uploadRelatedPhoto(apiInputParams, tempFiles2, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // The loading dialog is closed and the temporary copies deleted for every
                // response, success or not.
                mDlg.dismiss();
                if (tempFiles.size() > 0) {
                    for (File f : tempFiles) {
                        f.delete();
                    }
                }
                // Status 1 means success; the extend part holds one id string per uploaded file.
                if (abr != null && abr.getStatusCode() == 1) {
                    String[] tempStr = abr.fromExtend(String[].class);
                    List<SyTradingImg> list = new ArrayList<SyTradingImg>();
                    for (int i = 0; i < tempStr.length; i++) {
                        SyTradingImg img =new SyTradingImg();
                        // Id i is paired with mfiles at index i, and the url stored is the local
                        // path, which addPhotoSelector later reads back as a File.
                        img.setId(tempStr[i]);
                        img.setUrl(""+mfiles.get(i));
                        list.add(img);
                    }
                    RcPsView.setSelectedPhotoList(mfiles, 2, true);
                    // Album and browser picks replace rc's images with the new list and save at
                    // once. Camera shots are added to the existing images and are only saved with
                    // the save button.
                    if (imgType == 1) {
                        //选择相册
                        if (list.size() > 0) {
                            vm.getRc().setImg(list);
                            SaveDate(vm);
                        }
                    } else {
                        //拍照
                        if (vm.getRc() != null && vm.getRc().getImg() != null && vm.getRc().getImg().size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                vm.getRc().getImg().add(list.get(i));
                            }
                        } else {
                            vm.getRc().setImg(list);
                        }
                    }
                    // Clears the snapshot's images so the next addImg does not put the earlier
                    // images in front of the new photo again.
                    ImgList.getRc().setImg(null);
                } else {
                    // On failure the message is built from abr's content followed by its title.
                    UiHelper.showToast(XbJYEDDingGouActivity.this, abr.getContent() + abr.getTitle());
                }
            }
        });

    }
    public void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 100 is the default when no extra is sent; the save and payment branches check
                // for 1.
                final int index = intent.getIntExtra("extra", 100);
                String action  = intent.getAction();
                if (BrokerBroadcast.ACTION_DINGGOU_SAVE.equals(action)){
                    if (index == 1) {
                        // The model carried by the save broadcast gets the current form values
                        // before SaveDate checks its room number.
                        SyEditTradingVm Svm = (SyEditTradingVm) intent.getSerializableExtra("mf");
                        Svm.getRc().setRn(rc_fanghao.getText().toString());
                        Svm.getRc().setYyp(rc_yyr.getText().toString());
                        if (!StringUtils.isEmpty(rc_FJPaiHao.getText().toString()))
                            Svm.getRc().setRs(Integer.parseInt(rc_FJPaiHao.getText().toString()));
                        if (!StringUtils.isEmpty(rc_Ym.getText().toString()))
                            Svm.getRc().setYm(Double.parseDouble(rc_Ym.getText().toString()));
                        if (!StringUtils.isEmpty(rc_As.getText().toString()))
                            Svm.getRc().setAs(Integer.parseInt(rc_As.getText().toString()));
                        if (!StringUtils.isEmpty(rc_Ys.getText().toString()))
                            Svm.getRc().setYs(Integer.parseInt(rc_Ys.getText().toString()));
                        Svm.getRc().setRtm(rc_Rtm.getText().toString());
                        Svm.getRc().setItm(rc_Itm.getText().toString());
                        // Uid is only set after a room was picked on this screen, so an empty Uid
                        // keeps the stored value.
                        if (!StringUtils.isEmpty(Uid)){
                            Svm.getRc().setUid(Uid);
                        }
                        // While a save is pending this branch only updates the model; the shared
                        // tail below still runs and rebuilds the view.
                        if (isFangWen)
                            SaveDate(Svm);
                    }
                } else if (BrokerBroadcast.ACTION_RENCHOU_MFEDIT_SUCCESS.equals(action)) {

                } else if (BrokerBroadcast.ACTION_KUANXIANG_EDIT.equals(action)) {
                    // Extra 1 adds a new payment. num is expected to be 1000, the default that
                    // means no index.
                    if (index == 1) {
                        SyPaymentDetailVm Scj = (SyPaymentDetailVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (Scj != null && num == 1000) {
                            // For the first payment the totals are built from scratch. With szt 0
                            // (income) of 500: ssl 500, stol 500, szc 0. With any other szt and
                            // 500: ssl 0, szc 500, stol -500.
                            if (RcMod.getPays()==null){
                                List<SyPaymentDetailVm> konglist = new ArrayList<SyPaymentDetailVm>();
                                konglist.add(Scj);
                                SyPtolVm ptolVm = new SyPtolVm();
                                if (Scj.getSzt()==0){
                                    ptolVm.setSsl(Scj.getAmt());
                                    ptolVm.setStol(Scj.getAmt());
                                    ptolVm.setSzc(Double.valueOf(0));
                                } else {
                                    ptolVm.setSsl(Double.valueOf(0));
                                    ptolVm.setStol(Double.valueOf(0)-Scj.getAmt());
                                    ptolVm.setSzc(Scj.getAmt());
                                }
                                RcMod.setPtol(ptolVm);
                                RcMod.setPays(konglist);
                            } else {
                                // Later payments update the running totals. With ssl 1000 and szc
                                // 200, an income of 300 gives ssl 1300 and stol 1100. This relies
                                // on ptol existing whenever pays does.
                                SyPtolVm ptolVm = RcMod.getPtol();
                                if (Scj.getSzt()==0){
                                    ptolVm.setSsl(ptolVm.getSsl()+Scj.getAmt());
                                    ptolVm.setStol(ptolVm.getSsl()-ptolVm.getSzc());
                                } else {
                                    ptolVm.setSzc(ptolVm.getSzc()+Scj.getAmt());
                                    ptolVm.setStol(ptolVm.getSsl()-ptolVm.getSzc());
                                }
                                RcMod.setPtol(ptolVm);
                                RcMod.getPays().add(Scj);
                            }
                        }
                    } else {
                        // Any other extra edits the payment at index num and recomputes the totals
                        // from the whole list through UtilChen.getPtolVm.
                        SyPaymentDetailVm Scj = (SyPaymentDetailVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (Scj != null) {
                            RcMod.getPays().set(num, Scj);
                            RcMod.setPtol(UtilChen.getPtolVm(RcMod.getPays()));
                        }
                    }
                    // Puts RcMod back on vm, which keeps the two the same object for the rebuild
                    // below.
                    vm.setRc(RcMod);
                } else if (BrokerBroadcast.ACTION_RENCHOU_MFEDIT.equals(action)) {
                    // Extra 3 appends a buyer, creating the list if needed. Extra 2 replaces the
                    // buyer at num, where 1000 means no index and does nothing.
                    final int extra = intent.getIntExtra("extra", 100);
                    if (extra==3){
                        SyTradingBuyerVm Scj = (SyTradingBuyerVm) intent.getSerializableExtra("mf");
                        if (Scj != null) {
                            if (vm.getRc().getBuyer()==null){
                                List<SyTradingBuyerVm> pay = new ArrayList<>();
                                pay.add(Scj);
                                vm.getRc().setBuyer(pay);
                            } else {
                                vm.getRc().getBuyer().add(Scj);
                            }
                        }
                    } else if (extra == 2){
                        SyTradingBuyerVm Scj = (SyTradingBuyerVm) intent.getSerializableExtra("mf");
                        int num = intent.getIntExtra("num", 1000);
                        if (Scj != null&&num!=1000) {
                            vm.getRc().getBuyer().set(num,Scj);
                        }
                    }
                } else if (BrokerBroadcast.ACTION_QIUGOU_ADDFH.equals(action)){
                    // The picked room comes as a XiaoKongVm under BUNDLE_TASK_FANGHAO.
                    Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK_FANGHAO);
                    if (obj != null) {
                        XiaoKongVm fh = (XiaoKongVm)obj;
                        // Only accepted on the RENCHOU type. The text uses rn, falling back to RN
                        // when rn is null, and the room id goes to Uid for the tail and the save
                        // branch.
                        if (obj != null&&obj instanceof XiaoKongVm&&Type==XbJYEditXinXiActivity.RENCHOU){
                            String RN = (fh.getRn()==null?fh.getRN():fh.getRn()) + "";
                            rc_fanghao.setText((fh.getRn()==null?fh.getRN():fh.getRn()) + "");
                            Uid = fh.getId();
                        }
                    }
                }
                // Runs after every action so typed values survive the rebuild in bindSaleDemand.
                // An empty disabled field leaves its value as it is.
                vm.getRc().setRn(rc_fanghao.getText().toString());
                // Same copy as in the save branch, applied to vm itself, so nothing typed is lost
                // when the rows are made anew.
                vm.getRc().setYyp(rc_yyr.getText().toString());
                if (!StringUtils.isEmpty(rc_FJPaiHao.getText().toString()))
                    vm.getRc().setRs(Integer.parseInt(rc_FJPaiHao.getText().toString()));
                if (!StringUtils.isEmpty(rc_Ym.getText().toString()))
                    vm.getRc().setYm(Double.parseDouble(rc_Ym.getText().toString()));
                if (!StringUtils.isEmpty(rc_As.getText().toString()))
                    vm.getRc().setAs(Integer.parseInt(rc_As.getText().toString()));
                // The date texts are copied even when empty, unlike the numeric fields.
                vm.getRc().setRtm(rc_Rtm.getText().toString());
                vm.getRc().setItm(rc_Itm.getText().toString());
                // A non-empty rc_Ys sets 应收.
                if (!StringUtils.isEmpty(rc_Ys.getText().toString()))
                    vm.getRc().setYs(Integer.parseInt(rc_Ys.getText().toString()));
                if (!StringUtils.isEmpty(Uid)){
                    vm.getRc().setUid(Uid);
                }
                // Rebuilds the whole screen from vm with the type and Pid kept from the first
                // bind.
                bindSaleDemand(vm, Type,pid);
            }
        };
        // BUNDLE_TASK_FANGHAO, the key of the room-pick extra, is in this list too. No branch
        // matches it as an action, so such a broadcast only runs the shared tail and rebuild.
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_DINGGOU_SAVE,BrokerBroadcast.ACTION_RENCHOU_MFEDIT_SUCCESS,BrokerBroadcast.ACTION_QIUGOU_ADDFH,BrokerBroadcast.BUNDLE_TASK_FANGHAO,BrokerBroadcast.ACTION_RENCHOU_MFEDIT,BrokerBroadcast.ACTION_KUANXIANG_EDIT}, mReceiver);
    }

    public void unregistBroadcast() {
        // The check covers a destroy that happens before registBroadcast has set the receiver.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    @Override
    protected int getContentResId() {
        // The layout must contain the holder, header, image and save button ids that onCreate
        // looks up.
        return R.layout.xb_renchou_item;
    }

    @Override
    protected int getTitlebarResId() {
        // Title bar layout of the base class; onCreate sets its title text to 认筹.
        return R.layout.xb_titlebar_mine;
    }
}
