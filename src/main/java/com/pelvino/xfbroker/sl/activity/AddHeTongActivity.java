/*
 * Shows a contract for signing and then submits the registration. In onCreate it fetches the terms
 * as HTML and shows them in a WebView. btn_back opens DrawActivity with request code 1.
 * onActivityResult uploads the returned signature image, and uploadPhoto passes its id to
 * getQianMing, which asks the server for a signed contract and downloads it as a PDF. A receiver
 * for ACTION_HTXIAZAI then swaps the WebView for the PDFView and sets isTuYa. Only after that does
 * btn_ok let register1 send every registration extra with the signature id (imgId) and contract id
 * (heTongVm) in one join request.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.HeTongVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.dialog.SyDialogHelper;
import com.pelvino.xfbroker.dialog.SyMessageDialog;
import com.pelvino.xfbroker.sl.webview.DownLoadPDF;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.DrawActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the PDFView listener interfaces so that displayFromFile can pass this activity as its
 * page-change, load and draw callback. None of the three callbacks does anything.
 */
public class AddHeTongActivity extends BaseBackActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener,OnDrawListener{
    private PopupWindow mPopupWindow;
    private String LoginName = "";

    private TextView add_qg_tvdf,tv_title;

    /**
     * Account string taken from the "account" extra. It is read again from the intent before each
     * request that sends it as the "an" parameter.
     */
    private String LoginZh = "" ;

    private String id;

    private String PId;

    private String an;

    /**
     * Holds the most recent callback. register1 can then cancel a pending one before starting its
     * own, and getQianMing also replaces it.
     */
    private ApiResponseBase mLastApiResponseBase;
    private Button btn_back,btn_ok;
    private WebView wvDes;
    private RecyclerView mRecyclerView;

    /**
     * Contract returned by the signer-PDF request. register1 sends its id as "htid" and refuses to
     * submit while it is null or has an empty id.
     */
    private HeTongVm heTongVm = null;
    /**
     * First id returned by the signature upload. It is sent as "tyid" to generate the contract and
     * as "byid" in the final registration.
     */
    private String imgId;
    /**
     * Download target without an extension, because displayFromFile appends ".pdf" when it looks
     * for the file.
     */
    private File photo;
    private PDFView pdfView;
    private LinearLayout xy_ll_tt;
    /**
     * Set to true only when the download broadcast reports success, and reset to false on failure.
     * onClick checks it before btn_ok may call register1.
     */
    private boolean isTuYa = false;
    private BroadcastReceiver mReceiver;

    /**
     * Only the account extra is set. getTiaoKuan still has its "an" value, but register1 would
     * find none of the other registration fields.
     */
    public static void show(Context context,String LoginZh) {
        Intent intent = new Intent(context, AddHeTongActivity.class);
        intent.putExtra("account",LoginZh);
        context.startActivity(intent);
    }
    /**
     * Each argument goes into an extra that register1 reads back. V1 chooses account or phone as
     * "account", V2 gates "smsvalid", and V3 gates "InviteCode".
     */
    public static void show(Context context,
                            String Id,
                            String account,
                            String pwd,
                            String name,
                            String phone,
                            String mobilecode,
                            String code,
                            String idcard,
                            String whatIndustry,
                            String IdentityImgFId,
                            String IdentityImgRId,
                            String IconId,
                            String bkid,
                            String bcard,
                            boolean V1,boolean V2,boolean V3
    ) {
        Intent intent = new Intent(context, AddHeTongActivity.class);
        intent.putExtra("Id",Id);
        intent.putExtra("account",account);
        intent.putExtra("pwd",pwd);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        intent.putExtra("mobilecode",mobilecode);
        intent.putExtra("code",code);
        intent.putExtra("Idcard",idcard);
        intent.putExtra("WhatIndustry",whatIndustry);
        intent.putExtra("IdentityImgFId",IdentityImgFId);
        intent.putExtra("IdentityImgRId",IdentityImgRId);
        intent.putExtra("IconId",IconId);
        intent.putExtra("bkid",bkid);
        intent.putExtra("bcard",bcard);
        intent.putExtra("V1",V1);
        intent.putExtra("V2",V2);
        intent.putExtra("V3",V3);

        context.startActivity(intent);
    }

    /**
     * Same extras as the previous overload, plus region, recommender and bank fields. register1
     * sends these as RegisterProvince, RegisterCity, TuiJianRen, BankOfDeposit and BankSubBranch.
     */
    public static void show(Context context,
                            String Id,
                            String account,
                            String pwd,
                            String name,
                            String phone,
                            String mobilecode,
                            String code,
                            String idcard,
                            String whatIndustry,
                            String IdentityImgFId,
                            String IdentityImgRId,
                            String IconId,
                            String bkid,
                            String bcard,
                            boolean V1,boolean V2,boolean V3,
                            String Qy_Sheng,
                            String Qy_Shi,
                            String TJName,
                            String BankOfDeposit,
                            String BankSubBranch
    ) {
        Intent intent = new Intent(context, AddHeTongActivity.class);
        intent.putExtra("Id",Id);
        intent.putExtra("account",account);
        intent.putExtra("pwd",pwd);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        intent.putExtra("mobilecode",mobilecode);
        intent.putExtra("code",code);
        intent.putExtra("Idcard",idcard);
        intent.putExtra("WhatIndustry",whatIndustry);
        intent.putExtra("IdentityImgFId",IdentityImgFId);
        intent.putExtra("IdentityImgRId",IdentityImgRId);
        intent.putExtra("IconId",IconId);
        intent.putExtra("bkid",bkid);
        intent.putExtra("bcard",bcard);
        intent.putExtra("V1",V1);
        intent.putExtra("V2",V2);
        intent.putExtra("V3",V3);
        intent.putExtra("Qy_Sheng",Qy_Sheng);
        intent.putExtra("Qy_Shi",Qy_Shi);
        intent.putExtra("TJName",TJName);
        intent.putExtra("BankOfDeposit",BankOfDeposit);
        intent.putExtra("BankSubBranch",BankSubBranch);

        context.startActivity(intent);
    }

    /**
     * Only Id and PId go into the intent. pendingFlag is written to a static field after
     * startActivity, so it is shared by every instance rather than carried by the intent.
     */
    public static void show(Context context, String Id, String PId, boolean pendingFlag) {
        Intent intent = new Intent(context, AddHeTongActivity.class);
        intent.putExtra("Id",Id);
        intent.putExtra("PId",PId);
        context.startActivity(intent);
        AddHeTongActivity.pendingFlag = pendingFlag;
    }

    @Override
    protected int getContentResId() {
        return R.layout.panel_demand_xuzhi;
    }

    private static boolean pendingFlag;

    @Override
    protected int getTitlebarResId() {
        return R.layout.xb_titlebar_mine;
    }

    /**
     * Registers the download receiver here, before any signature exists, so a broadcast that
     * arrives after the upload chain cannot be missed. onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        id = intent.getStringExtra("Id");
        LoginZh = intent.getStringExtra("account");
        LoginName = intent.getStringExtra("name");
        getTiaoKuan();
        registBroadcast();
    }

    @Override
    public void onClick(View v) {
        // Despite its name, btn_back starts the signature screen with request code 1.
        // onActivityResult handles that same code.
        if (v == btn_back) {
            DrawActivity.select(AddHeTongActivity.this,1);
        } else if (v == btn_ok) {
            // Ensures the contract PDF was downloaded and shown before registration is sent.
            // Otherwise the user only gets a toast.
            if(isTuYa){
                register1();
            }else{
                UiHelper.showToast(AddHeTongActivity.this,"请手写签名！");
            }
        }
    }



    @Override
    protected void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("合同条款");
        xy_ll_tt = findViewById(R.id.xy_ll_tt);
        // The layout section xy_ll_tt starts hidden and nothing shown here makes it visible again.
        xy_ll_tt.setVisibility(View.GONE);
        wvDes = (WebView) findViewById(R.id.wv_miaoxu);
        pdfView = (PDFView) findViewById(R.id.pdf_view);

    }
    /**
     * Loads photo plus ".pdf". For a photo path ending in a 14-digit timestamp, the file read is
     * that timestamp followed by ".pdf". If that file does not exist, nothing is loaded and no
     * message is shown.
     */
    private void displayFromFile(File file) {
        File ff = new File(file+".pdf");
        if (ff.exists()){
            pdfView.fromFile(ff)
                    .defaultPage(1)
                    .onPageChange(this)
                    .onLoad(this)
                    .onDraw(this)
                    .enableSwipe(true)
                    .load();
        }
    }
    /**
     * Needed for the onPageChange callback; page changes trigger no work.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Needed for the onLoad callback; nothing happens when loading finishes.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * mkdirs also returns false when the directory already exists, so the error is logged on every
     * reuse. The File is returned in either case.
     */
    public static File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStorageDirectory(), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * The network check returns before the loading dialog is created. After that, every early
     * return dismisses the dialog first, so it is never left open.
     */
    private void register1() {
        try {
            if (BrokerApplication.isNetworkConnected() == false){
                return;
            }
            final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在为您处理...");
            Intent intent = getIntent();

            ApiInputParams params = new ApiInputParams();
            params.put("password", intent.getStringExtra("pwd"));
            params.put("name", intent.getStringExtra("name"));
            params.put("phone", intent.getStringExtra("phone"));
            // The boolean extras default to true when absent. With V1 false, the phone number is
            // sent as the account instead.
            if (intent.getBooleanExtra("V1",true)){
                params.put("account", intent.getStringExtra("account"));
            }else{
                params.put("account", intent.getStringExtra("phone"));
            }
            if (intent.getBooleanExtra("V2",true)){
                params.put("smsvalid", intent.getStringExtra("mobilecode"));
            }
            if (intent.getBooleanExtra("V3",true)){
                params.put("InviteCode", intent.getStringExtra("code"));
            }
            if(!StringUtils.isEmpty(intent.getStringExtra("Idcard"))){
                params.put("Idcard", intent.getStringExtra("Idcard"));
            }
            if(!StringUtils.isEmpty(intent.getStringExtra("WhatIndustry"))){
                params.put("WhatIndustry", intent.getStringExtra("WhatIndustry"));
            }
            if(intent.getStringExtra("IdentityImgFId") !=null){
                params.put("IdentityImgFId", "" + intent.getStringExtra("IdentityImgFId"));
            }
            if(intent.getStringExtra("IdentityImgRId") !=null){
                params.put("IdentityImgRId", "" + intent.getStringExtra("IdentityImgRId"));
            }
            if(intent.getStringExtra("Qy_Sheng") !=null){
                params.put("RegisterProvince", "" + intent.getStringExtra("Qy_Sheng"));
            }
            if(intent.getStringExtra("Qy_Shi") !=null){
                params.put("RegisterCity", "" + intent.getStringExtra("Qy_Shi"));
            }
            if(intent.getStringExtra("TJName") !=null){
                params.put("TuiJianRen", "" + intent.getStringExtra("TJName"));
            }
            if(intent.getStringExtra("IconId") !=null){
                params.put("IconId", "" + intent.getStringExtra("IconId"));
            }
            if(intent.getStringExtra("bkid") !=null){
                params.put("bkid", "" + intent.getStringExtra("bkid"));
            }
            if(intent.getStringExtra("bcard") !=null){
                params.put("bcard", "" + intent.getStringExtra("bcard"));
            }
            // An empty imgId means no signature upload has succeeded yet, so the request is
            // abandoned before any network call.
            if (StringUtils.isEmpty(imgId)){
                dlg.dismiss();
                UiHelper.showToast(this,"请手写签名");
                return;
            }
            params.put("byid", imgId);
            // A missing contract means getQianMing has not yet returned a usable result. The same
            // toast is reused for this case.
            if (heTongVm == null){
                dlg.dismiss();
                UiHelper.showToast(this,"请手写签名");
                return;
            }
            if (heTongVm != null && !StringUtils.isEmpty(heTongVm.getId())){
                params.put("htid", heTongVm.getId());
            }else{
                dlg.dismiss();
                UiHelper.showToast(this,"请手写签名");
                return;
            }
            if(intent.getStringExtra("BankOfDeposit") !=null){
                params.put("BankOfDeposit", "" + intent.getStringExtra("BankOfDeposit"));
            }
            if(intent.getStringExtra("BankSubBranch") !=null){
                params.put("BankSubBranch", "" + intent.getStringExtra("BankSubBranch"));
            }
            // Cancels any earlier callback so that a second tap cannot leave two responses
            // competing to finish the activity.
            if (mLastApiResponseBase != null) {
                mLastApiResponseBase.cancel();
            }
            mLastApiResponseBase = new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn data) {
                    dlg.dismiss();

                    // Every outcome finishes the activity after broadcasting. Only status 1
                    // broadcasts true as the first argument; status 0 and any other result
                    // broadcast false.
                    if (data != null && data.getStatusCode() == 1) {
                        UiHelper.showToast(AddHeTongActivity.this, data.getTitle());
                        BrokerBroadcast.broadcastLogin1(true, success, data.getTitle());
                        finish();
                    } else if (data != null && data.getStatusCode() == 0) {
                        UiHelper.showToast(AddHeTongActivity.this, data.getTitle());

                        BrokerBroadcast.broadcastLogin1(false, success, data.getTitle());
                        finish();
                    } else {
                        // A null response has no title, so a fixed failure text is used for both
                        // the toast and the broadcast.
                        String title = data == null ? "加入失败!" : data.getTitle();
                        UiHelper.showToast(AddHeTongActivity.this, title);
                        BrokerBroadcast.broadcastLogin1(false, success, title);
                        finish();
                    }

                }
            };
            // Disables the base callback's own toast, because each branch above shows its own
            // message.
            mLastApiResponseBase.setToast(false);

            OpenApi.getJoinCompany(params, mLastApiResponseBase);
        } catch (Exception e) {
        }
    }

    /**
     * Failures are silent: only status 1 renders the terms, and any other response or exception
     * leaves the WebView empty.
     */
    private void getTiaoKuan() {
        try {
            Intent intent = getIntent();
            LoginZh = intent.getStringExtra("account");

            ApiInputParams params = new ApiInputParams();
            params.put("an", "" + LoginZh);

            OpenApi.GetRegisterTiaoKuanAgreement(params, true, new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn data) {
                    if (data != null && data.getStatusCode() == 1) {
                        showTiaoKuan(data.getExtend());
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    //内容
    private void showTiaoKuan(String Extend_str) {
        try {
            // Drops the first and last character of the extend string; a 10-character value keeps
            // its middle 8. A string shorter than 2 characters throws, and the catch below
            // swallows it.
            String result = Extend_str.substring(1, Extend_str.length()-1);

            // Nothing is rendered for empty content or for the bare placeholder list that marks an
            // empty editor field.
            if (StringUtils.isEmpty(result) == false && !result.equals("<ul class=\"tinyMCEMore\" name=\"TinyMCEMore\"></ul>")){
                result = result.replace("\r\n\r\n", "\r\n");
                // Tabs and line breaks are removed; the spaces inside tags and text stay.
                Pattern p = Pattern.compile("\t|\r|\n");
                Matcher m = p.matcher(result);
                result  = m.replaceAll("");
                result = result.replaceAll("\\\\r\\\\n","");

                // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                wvDes.getSettings().setSupportZoom(true);
                wvDes.getSettings().setBuiltInZoomControls(false);
                // Wraps the fragment in a fixed style block that hides br tags, sets font sizes
                // and stretches images to full width.
                String  html = "<style>br{display:none;}ul{font-size:16px; line-height:1.8;}p { margin:20px 0;}strong,b{ font-family:'gilory-blod' }img {width: 100%; height: auto;} .tinyMCEMore .tinyTitle p, .tinyMCEMore .tinyTitle2 p{ font-weight:bold; line-height:2; font-size:16px;}  .tinyTitle{ font-size:18px; } @font-face { font-family: 'gilory-light';  /* project id 759550 */ src: url('https://cdn.example/XfjJsCssCommon/Style/common/gilroy-light.otf'); }@font-face { font-family: 'gilory-blod';  /* project id 759550 */ src: url('https://cdn.example/XfjJsCssCommon/Style/common/gilroy-extrabold.otf'); } body{ font-family: 'gilory-light'; }</style><body>"+result+"</body>";
                // A null base URL means the page has no origin for relative links.
                wvDes.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1, the signature screen, is handled. A cancelled result is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    String photoUrl = data.getStringExtra("QianMing");
                    // A null data intent or a missing QianMing extra throws here, and the empty
                    // catch drops it without any message.
                    File file = new File(data.getStringExtra("QianMing"));
                    // The toast branch is taken only when the extra is an empty string, since new
                    // File("") converts back to "".
                    if (StringUtils.isEmpty(file.toString()) == true){
                        UiHelper.showToast(this,"签名失败");
                    }else{
                        uploadPhoto(file);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    private void uploadPhoto(File file) {
        try {
            ApiInputParams params = new ApiInputParams();
            // Sends a fixed Dir value of 0 with the file.
            params.put("Dir", 0);
            final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在上传照片，请您稍候!");
            OpenApi.AppUploadRelatedPhoto(params, file, new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn data) {
                    dlg.dismiss();

                    if (data != null && data.getStatusCode() == 1) {
                        // The extend is parsed as a string array, and only its first id is kept as
                        // the signature id.
                        String[] ids = data.fromExtend(String[].class);
                        imgId = ids[0];
                        // Continues the chain: the uploaded signature id is used right away to
                        // request the signed contract.
                        getQianMing(imgId);
                    } else {
                        UiHelper.showToast(AddHeTongActivity.this, data == null ? "签名上传失败" : data.getTitle());
                    }
                }
            });
        } catch (Exception ex) {
        }

    }
    private void getQianMing(String id){
        try {
            Intent intent = getIntent();
            LoginZh = intent.getStringExtra("account");

            ApiInputParams params = new ApiInputParams();
            // Sends the account as "an" and the uploaded signature id as "tyid".
            params.put("an", LoginZh);
            params.put("tyid", id);
            mLastApiResponseBase = new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn data) {
                    if (data != null && data.getStatusCode() == 1) {
                        heTongVm = data.fromExtend(HeTongVm.class);
                        if (heTongVm != null){
                            // The 14-digit local timestamp is also used as the format string. With
                            // no % specifiers, String.format returns it unchanged and ignores the
                            // millisecond argument.
                            String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

                            photo = new File(getAlbumStorageDir("getPDF"),
                                    String.format(format, System.currentTimeMillis()));
                            // Drops the last character of the download base. For example, a base
                            // ending in "/" followed by an htUrl starting with "/" joins with a
                            // single slash.
                            String downLoadPicSuffix = ApiUrl.FILE_DOWNLOAD_SERVER_URL.substring(0, ApiUrl.FILE_DOWNLOAD_SERVER_URL.length() - 1);
                            Handler onDownLoadPdfHandler = new Handler();
                            // The download runs in DownLoadPDF. Its outcome reaches this activity
                            // through the ACTION_HTXIAZAI receiver, which later reads photo plus
                            // ".pdf".
                            DownLoadPDF.getInstance().downLoadPDF(AddHeTongActivity.this, downLoadPicSuffix + heTongVm.getHtUrl(), photo + "", onDownLoadPdfHandler);
                        }else{
                            UiHelper.showToast(AddHeTongActivity.this, data.getTitle());
                        }
                    } else if (data != null && data.getStatusCode() == 0) {
                        UiHelper.showToast(AddHeTongActivity.this, data.getTitle());
                    } else {
                        UiHelper.showToast(AddHeTongActivity.this, data == null ? "合同生成失败" : data.getTitle());
                    }
                }
            };
            mLastApiResponseBase.setToast(false);

            OpenApi.AppRegisterSignerTkPdf(params, true, mLastApiResponseBase);


        } catch (Exception e) {
        }
    }
    //    订阅
    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no download broadcast reaches views that are
        // being destroyed.
        unregistBroadcast();
        super.onDestroy();
    }
    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The boolean extra decides whether to show the downloaded PDF (true) or fall back
                // to the terms page (false).
                boolean htsuccess = intent.getExtras().getBoolean(BrokerBroadcast.BUNDLE_HTSUCCESS);
                if (htsuccess){
                    try {
                        // Waits 200 ms inside onReceive before setting isTuYa and loading the file
                        // from photo.
                        Thread.sleep(200);
                        isTuYa = true;
                        displayFromFile(photo);
                        wvDes.setVisibility(View.GONE);
                        pdfView.setVisibility(View.VISIBLE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }else {
                    // On failure, isTuYa is cleared so btn_ok is blocked again, and the terms
                    // WebView replaces the PDF.
                    isTuYa = false;
                    wvDes.setVisibility(View.VISIBLE);
                    pdfView.setVisibility(View.GONE);
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_HTXIAZAI, mReceiver);
    }

    private void unregistBroadcast() {
        // The null check and reset make repeated calls harmless.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
