/*
 * Runs a registration form for joining a company account. Loading a page sends the company id
 * field to the app-info API, sets the API server URLs from the reply, then fetches the invite and
 * SMS switches; that reply refreshes the validation image and shows or hides the invite, account
 * and SMS-code rows. One shared text watcher enables the submit button from the rows that are
 * visible. Submitting either calls the join API directly or, for identities "1031" and "1005",
 * checks the extended fields and uploaded photos and then opens AddHeTongActivity. Photos go
 * through a four-slot scheme keyed by imgNum, with server ids kept per slot. A registered
 * broadcast finishes the screen when a registration success is announced.
 */
package com.pelvino.xfbroker.sl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiRequest;
import com.pelvino.api.ApiStatus;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.api.bean.SyAreaVm;
import com.pelvino.api.bean.SyCityVm;
import com.pelvino.api.bean.SyDictVm1;
import com.pelvino.api.bean.SyOpenRegComOrInvite;
import com.pelvino.api.bean.SySecondAreaVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.dialog.SyDialogHelper;
import com.pelvino.xfbroker.dialog.SyMessageDialog;
import com.pelvino.xfbroker.gongban.view.PhotoSelectorView;
import com.pelvino.xfbroker.task.GuangBoTask;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.activity.ImageAddActivity;
import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;
import com.pelvino.xfbroker.util.AddRegionalSelection;
import com.pelvino.xfbroker.util.ImageUtils;
import com.pelvino.xfbroker.util.OptionsPickerView1;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.DrawActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseBackActivity implements OnClickListener, UiHelper.TakePhotoListener {

    /**
     * Set from the server's invite switch in getData: true when invite registration is open, false
     * when it is closed.
     */
    private boolean isZhuCe = true; //默认是有注册的
    /**
     * Runs the SMS countdown on the main thread; onDestroy drops its pending callbacks so no tick
     * touches the button after the screen is gone.
     */
    Handler handler = new Handler();
    /**
     * Seconds left on the SMS countdown; set to 60 after each successful send and decremented once
     * per tick.
     */
    int num = 60;
    /**
     * The value num is reset to when the countdown reaches zero, ready for the next send.
     */
    private final static int time = 60;
    private String companyId;
    private String account;
    private String pwd;
    private String sure_pwd;
    private String name;
    /**
     * Callback of the join request in flight; a new submit cancels it before storing its own, so
     * only the latest request is held here.
     */
    private ApiResponseBase mLastApiResponseBase;
    private RadioButton btnJR;
    private RadioButton btnZC;
    private RadioGroup lp_rg;
    private LinearLayout ll_register_gs;
    private LinearLayout ll_account;
    /**
     * The visibility of this invite row and of ll_mobile_code acts as the form's mode switch:
     * updateEditText picks its required fields from it, and both join paths pick their request
     * parameters from it.
     */
    private LinearLayout ll_code; //邀请码
    private LinearLayout ll_mobile_code;//手机验证码
    private EditText edtPwd;
    private EditText edtSurePwd;
    /**
     * Static, so the identity set by show(Context, String) survives into onCreate. The
     * one-argument show() clears it.
     */
    private static String id = "";
    /**
     * Submit button; it starts disabled and is enabled by the text watcher, by the identity check
     * in initView, by showFunction's dismiss listener and by the join reply.
     */
    private Button btnRegister;
    /**
     * Set true on each submit; the first error reply shows one dialog and clears it, so a second
     * error reply to the same submit stays silent.
     */
    private boolean toast;
    private PtrScrollContent mPtrScroll;
    private LinearLayout rootView;
    private TextView register_tv_ht;
    private String code;
    private String mobile_code;
    private Button btn_mobile_code;
    private CleanableEditText edtCompanyId;
    private CleanableEditText edtAccount;
    private CleanableEditText edtName;
    private CleanableEditText edtPhone;
    private CleanableEditText edtCode;
    private CleanableEditText edt_mobile_code;
    private TextView edt_sshq;
    private EditText edtQuYu;
    private SyAreaVm selectAreaVm;
    private SySecondAreaVm selectSecondAreaVm;
    private SyCityVm selectCityVm;
    private TextView login_zc_tv;
    private LinearLayout zc_ll_mj, zc_ll_mj1;
    private CleanableEditText edt_tuijianren;
    private CleanableEditText edt_yhkh;
    private CleanableEditText edt_sfz;
    private String phone;
    private EditText edt_validImg;
    private PhotoSelectorView psView;
    private Bitmap bitmap;
    private ImageView iv_Code;
    private BroadcastReceiver mReceiver;
    private ImageView register_iv1, register_iv2, register_iv3, register_iv4, rb_male;
    /**
     * Filled by onBeforeTakePhoto before the camera opens; onActivityResult reads both to decide
     * whether the picture comes back inside the Intent or sits in hdFile.
     */
    private boolean isThumb;
    private File hdFile;
    /**
     * One photo per slot, indexed like imgNum: slot 0 belongs to register_iv1 up to slot 3 for
     * register_iv4. The matching id field holds the server id returned for that slot's upload.
     */
    private File file0, file1, file2, file3;
    private String id0, id1, id2, id3;
    /**
     * Toggled between 0 and 1 by the rb_male image. Being static, it keeps its value across later
     * instances of this screen in the same process.
     */
    private static int isChek = 0;//默认不选中
    private boolean isTuiJian = true, isTuPian = true;
    /**
     * Slot 0 to 3 of the image last tapped. uploadPersonCard reads it when a photo arrives, and
     * the upload callback reads it again when the server reply arrives.
     */
    private int imgNum = 0;
    /**
     * Industry entries built by getZC from the server's key/value map and handed to the picker
     * behind edt_sshq; the same list object is cleared and refilled on each load.
     */
    private List<SyDictVm1> Type = new ArrayList<>();
    /**
     * Replaced by the server's TreeMap in getZC, so its entries iterate in ascending key order.
     */
    private Map<String, String> map = new TreeMap<>();
    private GuangBoTask gjTask;
    private CleanableEditText edt_yhmc;
    private CleanableEditText edt_yhss;
    private SyMessageDialog dlg;
    /**
     * Region data from the latest picker opening. cityList and the three option lists share their
     * first index, and options2Items and options3Items also share their second index.
     */
    private List<SyCityVm> cityList = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<SySecondAreaVm> CityList = new ArrayList<>();
    /**
     * First- and second-level region names from the last picker choice, passed on to
     * AddHeTongActivity by register1.
     */
    private String Sheng = "";
    private String Shi = "";
    /**
     * The four photo image listeners open the photo dialog only while this is true;
     * onActivityResult and uploadPersonCard set it back to true.
     */
    private boolean IsOnCk = true;

    /**
     * Called before the camera starts. With isThumb true, onActivityResult looks for a file URI or
     * a bitmap in the result Intent; otherwise it expects the full picture in the hdFile stored
     * here.
     */
    @Override
    public void onBeforeTakePhoto(boolean isThumb, File hdFile) {
        this.isThumb = isThumb;
        this.hdFile = hdFile;
    }

    /**
     * Opens the default join form by clearing the static identity. The context must be an
     * Activity, because it is cast for the slide-in transition.
     */
    public static void show(Context context) {
        id = "";
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
    }

    /**
     * Identity "1031" or "1005" selects the extended form in initView, getData and onClick; any
     * other value gives the default form. The context must be an Activity for the cast.
     */
    public static void show(Context context, String identity) {
        id = identity;
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
    }

    /**
     * mPtrScroll is assigned only in getContentView, so it has to exist by the time super.onCreate
     * returns. loadInitialPage receives the current network state, and the container's page
     * requests are routed to getData. The industry list and the success broadcast are set up
     * alongside.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPtrScroll.loadInitialPage(BrokerApplication.isNetworkConnected());
        getZC();
        //广播
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the countdown callbacks removed before super.onDestroy,
        // so neither reaches this activity after it is torn down.
        unregistBroadcast();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected View getContentView() {
        // The layout sits inside a pull-to-refresh container whose page requests call getData, so
        // a refresh repeats the app-info, switch and validation-image requests.
        mPtrScroll = new PtrScrollContent(this, R.layout.activity_register2) {
            @Override
            protected void getPage(int pageIndex, boolean pullToRefresh) {
                getData(pageIndex, pullToRefresh);
            }
        };
        mPtrScroll.setBackgroundResource(R.mipmap.splash_img);
        return mPtrScroll.getView();
    }


    @Override
    protected int getTitlebarResId() {
        return R.layout.zc_select_activity;
    }

    /**
     * Finds the views and wires the photo slots, the region and industry pickers and the submit
     * button. It then shows or hides rows for the static identity; getData later adjusts the same
     * rows from the server switches.
     */
    @Override
    protected void initView() {
        btnJR = (RadioButton) findViewById(R.id.btn_jrgs);
        btnZC = (RadioButton) findViewById(R.id.btn_zcgs);
        lp_rg = (RadioGroup) findViewById(R.id.rg_register_titlebar);
        ll_register_gs = (LinearLayout) findViewById(R.id.ll_register_gs);
        zc_ll_mj = (LinearLayout) findViewById(R.id.zc_ll_mj);
        zc_ll_mj1 = (LinearLayout) findViewById(R.id.zc_ll_mj1);
        login_zc_tv = (TextView) findViewById(R.id.login_zc_tv);
        register_iv1 = (ImageView) findViewById(R.id.register_iv1);
        edt_tuijianren = (CleanableEditText) findViewById(R.id.edt_tuijianren);
        // The four image listeners differ only in the slot they store in imgNum before opening the
        // photo dialog; the picture that comes back through onActivityResult is filed under that
        // slot.
        register_iv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsOnCk) {
                    imgNum = 0;
                    UiHelper.showPhotoActionDlg1(RegisterActivity.this, login_zc_tv, 1, null, RegisterActivity.this);
                } else {
                    return;
                }
            }
        });
        register_iv2 = (ImageView) findViewById(R.id.register_iv2);
        register_iv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (IsOnCk) {
                    imgNum = 1;
                    UiHelper.showPhotoActionDlg1(RegisterActivity.this, login_zc_tv, 1, null, RegisterActivity.this);
                } else {
                    return;
                }
            }
        });
        register_iv3 = (ImageView) findViewById(R.id.register_iv3);
        register_iv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsOnCk) {
                    imgNum = 2;
                    UiHelper.showPhotoActionDlg1(RegisterActivity.this, login_zc_tv, 1, null, RegisterActivity.this);
                } else {
                    return;
                }
            }
        });
        register_iv4 = (ImageView) findViewById(R.id.register_iv4);
        register_iv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsOnCk) {
                    imgNum = 3;
                    UiHelper.showPhotoActionDlg1(RegisterActivity.this, login_zc_tv, 1, null, RegisterActivity.this);
                } else {
                    return;
                }
            }
        });
        rb_male = (ImageView) findViewById(R.id.rb_male);
        rb_male.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isChek++;
                // （0+1）%2=1 ，  （1+1）%2=0
                isChek = isChek % 2;
                if (isChek == 1) {
                    rb_male.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_check_ok));
                } else if (isChek == 0) {
                    rb_male.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.login_check_false));
                }
            }
        });
        edtQuYu = (EditText) findViewById(R.id.edt_area);
        // Not focusable, so a tap opens the region picker instead of a keyboard.
        // AddRegionalSelection.setDate supplies the region tree; a null or empty tree only shows a
        // wait toast.
        edtQuYu.setFocusable(false);
        edtQuYu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRegionalSelection ad = new AddRegionalSelection();
                SyCityVm[] syCityVms = ad.setDate();
                ShowArea(syCityVms);
            }
        });
        edtCompanyId = (CleanableEditText) findViewById(R.id.edt_company_id1);
        // Prefilled from ApiUrl.getCId(); getData sends this field's text as the id of the
        // app-info request.
        edtCompanyId.setText(ApiUrl.getCId());
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        edtAccount = (CleanableEditText) findViewById(R.id.edt_company_id);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        edtSurePwd = (EditText) findViewById(R.id.edt_que_pwd);
        edtName = (CleanableEditText) findViewById(R.id.edt_name);
        edtPhone = (CleanableEditText) findViewById(R.id.edt_phone);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        // The invite and SMS rows start hidden; getData shows them once the server switches are
        // known.
        ll_code.setVisibility(View.GONE);
        edtCode = (CleanableEditText) findViewById(R.id.edt_code);
        edt_validImg = (EditText) findViewById(R.id.edtvalidImg);
        iv_Code = (ImageView) findViewById(R.id.code);
        iv_Code.setOnClickListener(this);
        edt_yhkh = (CleanableEditText) findViewById(R.id.edt_yhkh);
        edt_yhss = (CleanableEditText) findViewById(R.id.edt_yhss);
        edt_yhmc = (CleanableEditText) findViewById(R.id.edt_yhmc);
        ll_mobile_code = (LinearLayout) findViewById(R.id.ll_mobile_code);
        ll_mobile_code.setVisibility(View.GONE);
        edt_mobile_code = (CleanableEditText) findViewById(R.id.edt_checkCode);
        btn_mobile_code = (Button) findViewById(R.id.btn_Getcheck);
        btn_mobile_code.setOnClickListener(this);
        btnRegister = (Button) findViewById(R.id.btn_login);
        btnRegister.setOnClickListener(this);
        // Disabled until the text watcher finds the required fields filled, except in the extended
        // form, where the identity check below enables it at once.
        btnRegister.setEnabled(false);
        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_false_bg_selector));
        register_tv_ht = (TextView) findViewById(R.id.register_tv_ht);
        register_tv_ht.setOnClickListener(this);
        edt_sshq = (TextView) findViewById(R.id.edt_sshq);

        edt_sshq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 12 matches the onActivityResult branch that writes the HunYin extra
                // back into this field; Type is the list getZC filled.
                CommonDictSelectActivity2.select(RegisterActivity.this, 12, edt_sshq.getText().toString(), Type);
            }
        });
        edt_sfz = (CleanableEditText) findViewById(R.id.edt_sfz);
        // Identity "1031" shows both extended sections, hides the account and invite rows and
        // enables submit at once, because register1 checks the extended fields itself. "1005" does
        // the same but leaves the invite row to getData. Any other identity hides the title radio
        // group and both extended sections.
        if (("1031").equals(id)) {
            login_zc_tv.setVisibility(View.GONE);
            zc_ll_mj.setVisibility(View.VISIBLE);
            zc_ll_mj1.setVisibility(View.VISIBLE);
            btnRegister.setEnabled(true);
            ll_code.setVisibility(View.GONE);
            ll_account.setVisibility(View.GONE);
        } else if (("1005").equals(id)) {
            login_zc_tv.setVisibility(View.GONE);
            zc_ll_mj.setVisibility(View.VISIBLE);
            ll_account.setVisibility(View.GONE);
            zc_ll_mj1.setVisibility(View.VISIBLE);
            btnRegister.setEnabled(true);
        } else {
            lp_rg.setVisibility(View.GONE);
            login_zc_tv.setVisibility(View.VISIBLE);
            zc_ll_mj.setVisibility(View.GONE);
            zc_ll_mj1.setVisibility(View.GONE);
        }
        updateEditText();
    }


    private void updateEditText() {
        // One watcher is shared by eight fields, so typing in any of them rechecks the whole set.
        // Both rows shown needs password, confirmation, name, phone, company id, invite code and
        // SMS code; invite only needs account, password, confirmation, name, phone, company id and
        // invite code; SMS only drops account and invite; neither needs account, password,
        // confirmation, name, phone and company id.
        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Row visibility is read only when text changes, so rows shown or hidden by
                // getData take effect on the next keystroke.
                if (ll_code.getVisibility() == View.VISIBLE && ll_mobile_code.getVisibility() == View.VISIBLE) {

                    if (!(StringUtils.isEmpty(edtPwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtSurePwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtName.getText().toString()))
                            && !(StringUtils.isEmpty(edtPhone.getText().toString()))
                            && !(StringUtils.isEmpty(edtCompanyId.getText().toString()))
                            && !(StringUtils.isEmpty(edtCode.getText().toString()))
                            && !(StringUtils.isEmpty(edt_mobile_code.getText().toString()))) {

                        btnRegister.setEnabled(true);
                        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_bg_selector));
                        btnRegister.setOnClickListener(RegisterActivity.this);
                    } else {
                        btnRegister.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.btn_blue_round_false_bg_selector));
                    }
                }
                else if (ll_code.getVisibility() == View.VISIBLE && ll_mobile_code.getVisibility() == View.GONE) {
                    if (!(StringUtils.isEmpty(edtAccount.getText().toString()))
                            && !(StringUtils.isEmpty(edtPwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtSurePwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtName.getText().toString()))
                            && !(StringUtils.isEmpty(edtPhone.getText().toString()))
                            && !(StringUtils.isEmpty(edtCompanyId.getText().toString()))
                            && !(StringUtils.isEmpty(edtCode.getText().toString()))) {

                        btnRegister.setEnabled(true);
                        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_bg_selector));
                        btnRegister.setOnClickListener(RegisterActivity.this);
                    } else {
                        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_false_bg_selector));
                    }
                }
                else if (ll_code.getVisibility() == View.GONE && ll_mobile_code.getVisibility() == View.VISIBLE) {
                    if (!(StringUtils.isEmpty(edtPwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtSurePwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtName.getText().toString()))
                            && !(StringUtils.isEmpty(edtPhone.getText().toString()))
                            && !(StringUtils.isEmpty(edtCompanyId.getText().toString()))
                            && !(StringUtils.isEmpty(edt_mobile_code.getText().toString()))) {

                        btnRegister.setEnabled(true);
                        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_bg_selector));
                        btnRegister.setOnClickListener(RegisterActivity.this);
                    } else {
                        btnRegister.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.btn_blue_round_false_bg_selector));
                    }
                }
                else {
                    if (!(StringUtils.isEmpty(edtAccount.getText().toString()))
                            && !(StringUtils.isEmpty(edtPwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtSurePwd.getText().toString()))
                            && !(StringUtils.isEmpty(edtName.getText().toString()))
                            && !(StringUtils.isEmpty(edtPhone.getText().toString()))
                            && !(StringUtils.isEmpty(edtCompanyId.getText().toString()))) {
                        btnRegister.setEnabled(true);
                        btnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_round_bg_selector));
                        btnRegister.setOnClickListener(RegisterActivity.this);
                    } else {
                        btnRegister.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.btn_blue_round_false_bg_selector));
                    }
                }
            }
        };
        edtCompanyId.addTextChangedListener(tw);
        edtAccount.addTextChangedListener(tw);
        edtPwd.addTextChangedListener(tw);
        edtSurePwd.addTextChangedListener(tw);
        edtName.addTextChangedListener(tw);
        edtPhone.addTextChangedListener(tw);
        edtCode.addTextChangedListener(tw);
        edt_mobile_code.addTextChangedListener(tw);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned activity re-enables photo taps. Three results are handled: a gallery pick,
        // a camera shot, and the industry picker with request code 12.
        IsOnCk = true;
        if (requestCode == UiHelper.REQUEST_CODE_SELECTED_IMAGE_CARD && resultCode == RESULT_OK) {

            // The gallery result carries a list of File objects; only the first is uploaded, and
            // an exception from the cast is swallowed, leaving the slot unchanged.
            Object o = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
            if (o != null) {
                try {
                    ArrayList<File> jieduantupian = (ArrayList<File>) o;
                    if (jieduantupian.size() > 0 && jieduantupian != null) {
                        uploadPersonCard(jieduantupian.get(0));
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_TAKE_PHOTO_CARD && resultCode == RESULT_OK) {
            if (isThumb) {
                // A returned URI whose path names an existing file is uploaded directly. Otherwise
                // the thumbnail bitmap under the "data" extra is saved as "Sy" plus the current
                // milliseconds plus ".jpg", and that saved file is uploaded.
                Uri photoUri = data.getData();
                if (photoUri != null) {
                    File file = new File(photoUri.getPath());
                    if (file.exists()) {
                        uploadPersonCard(file);
                        return;
                    }
                }
                Bitmap bitmap = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = (Bitmap) extras.get("data");
                }
                if (bitmap != null) {
                    try {
                        hdFile = ImageUtils.saveImage(RegisterActivity.this,
                                "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
                        uploadPersonCard(hdFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.showToast(RegisterActivity.this, "拍照失败", R.drawable.error);
                }
            } else {
                // Full-size mode: the picture is expected in hdFile; after the upload starts, the
                // file is also passed to ImageUtils.scanPhoto.
                if (hdFile != null && hdFile.exists()) {
                    uploadPersonCard(hdFile);
                    ImageUtils.scanPhoto(RegisterActivity.this, hdFile.toString());
                } else {
                    UiHelper.showToast(RegisterActivity.this, "拍照失败", R.drawable.error);
                }
            }

        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            String HunYin = data.getStringExtra("HunYin");
            edt_sshq.setText(HunYin);
        }
    }

    /**
     * Puts the photo into the slot named by imgNum and starts its upload; a null file is ignored.
     * hdFile is pointed at this file as well. If starting the upload throws, an error toast shows
     * and the slot's file is cleared.
     */
    private void uploadPersonCard(File f) {
        IsOnCk = true;
        if (f != null) {
        } else {
            return;
        }
        hdFile = f;
        isTuPian = false;
        try {
            String path = hdFile + "";
            // An imgNum outside 0 to 3 stores nothing and uploads nothing.
            switch (imgNum) {
                case 0:
                    file0 = f;
                    uploadPhoto(file0);
                    break;
                case 1:
                    file1 = f;
                    uploadPhoto(file1);
                    break;
                case 2:
                    file2 = f;
                    uploadPhoto(file2);
                    break;
                case 3:
                    file3 = f;
                    uploadPhoto(file3);
                    break;
            }
        } catch (Exception ex) {
            UiHelper.showToast(RegisterActivity.this, "照片上传失败", R.drawable.error);
            clearSlot();
        }
    }

    /**
     * Runs the page load as a chain: app info for the typed company id, then the API server URLs
     * from it, then the registration switches. The switch reply refreshes the validation image,
     * shows or hides the invite, account and SMS rows, and ends the pull-to-refresh. Without a
     * network connection it returns before any request.
     */
    @SuppressLint("NewApi")
    protected void getData(final int pageIndex, final boolean pullToRefresh) {
        if (!BrokerApplication.isNetworkConnected()) {
            return;
        }

        ApiInputParams params = new ApiInputParams();

        params.put("id", edtCompanyId.getText().toString());

        OpenApi.getAppInfo(params, true, new IApiCallback() {
            @Override
            public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    AppInfoVm appInfoVm = abr.fromExtend(AppInfoVm.class);
                    if (appInfoVm != null) {
                        OpenApi.setServerUrl(appInfoVm.getAppCommonUrl(), appInfoVm.getAppUrl(), appInfoVm.getDownloadUrl(), appInfoVm.getUploadUrl());
                        // The switch request is made only after the server URLs from app info have
                        // been set.
                        OpenApi.getVerification(new ApiInputParams(), new IApiCallback() {
                            @Override
                            public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
                                // The validation image is refreshed on every switch reply,
                                // whatever its status.
                                initValidImg();
                                if (abr != null && abr.getStatusCode() == 1) {
                                    SyOpenRegComOrInvite syOpenRegComOrInvite = abr.fromExtend(SyOpenRegComOrInvite.class);
                                    if (syOpenRegComOrInvite == null) {
                                        return;
                                    }

                                    boolean isOpenInvite = syOpenRegComOrInvite.isIsOpenInvite();
                                    boolean isMobileValidCode = syOpenRegComOrInvite.isIsMobileValidCode();

                                    // Trace for the default identity with invite on and SMS off:
                                    // the invite row is shown here, the account row in the SMS-off
                                    // branch below, and the SMS row is hidden, so the watcher
                                    // requires the account and the invite code. With identity
                                    // "1031" this branch leaves the invite row hidden as initView
                                    // set it.
                                    if (isOpenInvite) {
                                        isZhuCe = true;
                                        if (("1031").equals(id)) {
                                            ll_account.setVisibility(View.GONE);
                                        } else {
                                            ll_code.setVisibility(View.VISIBLE);
                                        }
                                        login_zc_tv.setVisibility(View.VISIBLE);
                                        login_zc_tv.setText("注册");
                                    } else {
                                        if (("1031").equals(id)) {
                                            ll_account.setVisibility(View.GONE);
                                        }
                                        isZhuCe = false;
                                        ll_code.setVisibility(View.GONE);
                                        lp_rg.setVisibility(View.GONE);
                                        login_zc_tv.setVisibility(View.VISIBLE);
                                        login_zc_tv.setText("注册");
                                    }

                                    // SMS on: the account row is hidden and the phone number
                                    // becomes the login account, which the join request then sends
                                    // under the account key. With SMS off, the account row comes
                                    // back except for the two extended identities.
                                    if (isMobileValidCode) {//开启手机验证
                                        ll_account.setVisibility(View.GONE);
                                        ll_mobile_code.setVisibility(View.VISIBLE);
                                        edtPhone.setHint("请输入电话号码(登录账号)");
                                    } else {//关闭
                                        if (("1031").equals(id) || ("1005").equals(id)) {
                                            ll_account.setVisibility(View.GONE);
                                        } else {
                                            ll_account.setVisibility(View.VISIBLE);
                                        }
                                        ll_mobile_code.setVisibility(View.GONE);
                                        edtPhone.setHint("请输入电话号码(登录账号)");
                                    }

                                } else {
                                    // A null or non-success switch reply falls back to the account
                                    // row alone, with no invite or SMS row.
                                    ll_account.setVisibility(View.VISIBLE);
                                    ll_mobile_code.setVisibility(View.GONE);
                                    ll_code.setVisibility(View.GONE);
                                    edtPhone.setHint("请输入电话号码(登录账号)");
                                }
                                mPtrScroll.loadComplete();
                            }
                        });

                    }
                } else {
                    // App info failed: the refresh is ended and, unless the activity is already
                    // destroyed, a non-cancelable dialog offers one button that closes the screen.
                    mPtrScroll.loadComplete();
                    if (isDestroy()) {
                        return;
                    }
                    SyMessageDialog dlg = new SyMessageDialog(RegisterActivity.this, 1);
                    dlg.setMessageText("抱歉，当前网络错误");
                    dlg.setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {
                        @Override
                        public void onClick(SyMessageDialog dialog) {
                            close();
                        }
                    });
                    dlg.show();
                    dlg.setCancelable(false);
                }
            }
        });
    }

    /**
     * Decodes the file, scales it with DrawActivity.compressScale and saves the result through
     * addSignatureToGallery1; that saved copy is uploaded with Dir set to 0. A loading dialog
     * stays until the reply. On status 1 the first string of the reply array is the slot's server
     * id, and the slot's picture is drawn into its image at 60 by 30.
     */
    private void uploadPhoto(File SingaturePath) {
        if (SingaturePath != null) {
        } else {
            return;
        }

        String path = "" + SingaturePath;
        Bitmap dstBitmap = DrawActivity.compressScale(BitmapFactory.decodeFile(path));
        DrawActivity.setContext(RegisterActivity.this);
        File f = DrawActivity.addSignatureToGallery1(dstBitmap);

        ApiInputParams params = new ApiInputParams();


        params.put("Dir", 0);


        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(RegisterActivity.this, "正在上传照片，请您稍候!");

        OpenApi.AppUploadRelatedPhoto(params, f, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                dlg.dismiss();

                if (abr != null && abr.getStatusCode() == 1) {
                    // The slot is read from imgNum when the reply arrives, not when the upload
                    // began.
                    String[] lp = abr.fromExtend(String[].class);
                    switch (imgNum) {
                        case 0:
                            id0 = lp[0];
                            UiHelper.setImage(file0, register_iv1, 60, 30, null);
                            break;
                        case 1:
                            id1 = lp[0];
                            UiHelper.setImage(file1, register_iv2, 60, 30, null);
                            break;
                        case 2:
                            id2 = lp[0];
                            UiHelper.setImage(file2, register_iv3, 60, 30, null);
                            break;
                        case 3:
                            id3 = lp[0];
                            UiHelper.setImage(file3, register_iv4, 60, 30, null);
                            break;
                    }
                } else {
                    // A failed upload empties its slot, so the form asks for the photo again.
                    clearSlot();
                }
            }
        });
    }

    /**
     * Nulls the file of the current slot and keeps its id. register1's check of file3 and the
     * extended request's checks of file0 to file2 then treat the slot as empty.
     */
    private void clearSlot() {
        if (imgNum == 0) {
            file0 = null;
        } else if (imgNum == 1) {
            file1 = null;
        } else if (imgNum == 2) {
            file2 = null;
        } else if (imgNum == 3) {
            file3 = null;
        }
    }

    /**
     * Validation-image URL of the latest request, rebuilt on each initValidImg call.
     */
    private String url = null;

    private void initValidImg() {

        // The current time in milliseconds goes into the query so each image URL differs. A base
        // URL without a trailing slash gets one added, so both forms give a single slash before
        // Account. The image cache for the new URL is then cleared.
        Date date = new Date();
        if (!ApiUrl.BASE_SERVER_URL.endsWith("/")) {
            url = ApiUrl.BASE_SERVER_URL + "/Account/SmsCodeValidImg?" + String.valueOf(date.getTime()) + "&platform=xf";
        } else {
            url = ApiUrl.BASE_SERVER_URL + "Account/SmsCodeValidImg?"
                    + String.valueOf(date.getTime()) + "&platform=xf";
        }

        OpenApi.delImageCache(url);

        ApiInputParams params = new ApiInputParams();

        ApiResponseBase b = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // The picture bytes are read from the static ApiRequest.data rather than from abr;
                // with no bytes, the loading placeholder is shown instead.
                if (ApiRequest.data != null && ApiRequest.data.length > 0) {
                    Bitmap bm = BitmapFactory.decodeByteArray(ApiRequest.data, 0, ApiRequest.data.length);
                    iv_Code.setImageBitmap(bm);

                } else {
                    iv_Code.setImageDrawable(getResources().getDrawable(R.drawable.imgloading));
                }
            }
        };
        // Failures stay silent; the placeholder image is the only sign of one.
        b.setToast(false);
        OpenApi.getSmeCodeImg(params, url, true, b);
    }

    //注册
    protected void register() {
        // Submit is disabled at once so it cannot fire twice; showFunction's dismiss listener or
        // the join reply enables it again.
        btnRegister.setEnabled(false);
        toast = true;
        companyId = edtCompanyId.getText().toString();
        account = edtAccount.getText().toString();
        pwd = edtPwd.getText().toString();
        sure_pwd = edtSurePwd.getText().toString();
        name = edtName.getText().toString();
        phone = edtPhone.getText().toString();
        // The phone is filtered with StringUtils.filterSymbol before the empty check, so the
        // filtered number is what gets checked and sent.
        phone = StringUtils.filterSymbol(phone);
        code = edtCode.getText().toString();
        mobile_code = edt_mobile_code.getText().toString();

        // The button stays enabled once every field was filled, so a field cleared later is
        // checked here.
        if (TextUtils.isEmpty(name)) {
            showFunction("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showFunction("请输入电话号码(登录账号)");
            return;
        }
        // The account length is checked only while its row is shown; with SMS verification on, the
        // phone stands in for it. Example: "abc12" has 5 characters and is rejected.
        if (ll_account.getVisibility() == View.VISIBLE && (account.length() < 6 || account.length() > 32)) {
            showFunction("账号长度为6至32个字节");
            return;
        }

        // A mismatch is reported before length: "abcdefg" typed twice passes this check and then
        // fails the 8 to 16 rule with 7 characters.
        if (!pwd.equals(sure_pwd)) {
            showFunction("两次输入密码不一致");
            return;
        }
        if (pwd.length() < 8 || pwd.length() > 16) {
            showFunction("密码长度为8至16个字节");
            return;
        }
        register(companyId, account, pwd, name, phone, mobile_code, code);
    }

    private void register(String companyId,
                          String account,
                          String password,
                          String name,
                          String phone,
                          String smsvalid,
                          String inviteCode
    ) {

        if (!BrokerApplication.isNetworkConnected()) {
            return;
        }

        // Builds the join request from the visible rows, mirroring the watcher's modes: the
        // account or the phone under the account key, the SMS code only while its row is shown,
        // and the invite code only while its row is shown.
        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在为您处理...");

        btnRegister.setEnabled(false);
        ApiInputParams params = new ApiInputParams();

        params.put("password", password);
        params.put("name", name);
        params.put("phone", phone);

        if (ll_account.getVisibility() == View.VISIBLE) {
            //手机验证码未开启
            params.put("account", account);
        } else {
            //手机验证码已经开启
            params.put("account", phone);
        }

        if (ll_mobile_code.getVisibility() == View.VISIBLE) {
            params.put("smsvalid", smsvalid);//手机验证码
        }

        if (ll_code.getVisibility() == View.VISIBLE) {
            params.put("InviteCode", inviteCode);//邀请码
        }

        // The earlier join callback is cancelled before the new one is stored, so only the new one
        // is kept as the current request.
        if (mLastApiResponseBase != null) {
            mLastApiResponseBase.cancel();
        }

        mLastApiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                dlg.dismiss();
                RegisterActivity.this.btnRegister.setEnabled(true);
                // Status 1 shows a success toast and closes the screen; status 0 shows the
                // server's title; a null reply or any other status shows a fixed failure message.
                // The toast flag limits the error dialog to one per submit.
                if (abr != null && abr.getStatusCode() == 1) {
                    UiHelper.showToast(RegisterActivity.this, "加入成功!", R.drawable.ok);
                    close();
                } else if (abr != null && abr.getStatusCode() == 0) {
                    if (toast) {
                        showFunction(abr.getTitle());
                        toast = false;
                    }
                } else {
                    if (toast) {
                        showFunction("加入失败!");
                        toast = false;
                    }
                }
            }
        };
        // setToast(false) leaves error reporting to this callback.
        mLastApiResponseBase.setToast(false);
        OpenApi.getJoinCompany(params, mLastApiResponseBase);
    }

    /**
     * Extended-form submit. It checks name, phone, matching passwords of at least 6 characters,
     * edt_sfz, edt_sshq and the region field, then requires the slot 3 photo. Past these checks it
     * sends nothing itself; it opens AddHeTongActivity with the form values, the photo ids, the
     * edt_yhkh, edt_yhss and edt_yhmc texts, the three row visibilities and the picked region
     * names, with the phone passed twice.
     */
    protected void register1() {
        toast = true;
        companyId = edtCompanyId.getText().toString();
        account = edtAccount.getText().toString();
        pwd = edtPwd.getText().toString();
        sure_pwd = edtSurePwd.getText().toString();
        name = edtName.getText().toString();
        phone = edtPhone.getText().toString();
        phone = StringUtils.filterSymbol(phone);
        code = edtCode.getText().toString();
        mobile_code = edt_mobile_code.getText().toString();

        if (TextUtils.isEmpty(edtName.getText().toString())) {//非空验证
            showFunction("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(edtPhone.getText().toString())) {//非空验证
            showFunction("请输入电话号码(登录账号)");
            return;
        }
        if (!pwd.equals(sure_pwd)) {
            showFunction("两次输入密码不一致");
            return;
        }
        if (pwd.length() < 6) {
            showFunction("密码长度至少为6个字节");
            return;
        }
        if (TextUtils.isEmpty(edt_sfz.getText().toString())) {//非空验证
            showFunction("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(edt_sshq.getText().toString())) {//非空验证
            showFunction("请输入所属行业");
            return;
        }
        if (TextUtils.isEmpty(edtQuYu.getText().toString())) {//非空验证
            showFunction("请选择区域");
            return;
        }

        // Slot 3 is register_iv4; a failed upload clears this file, so the submit stops here until
        // that photo is uploaded again.
        if (file3 == null) {//非空验证
            showFunction("请上传个人免冠照片");
            return;
        }
        //注册
        AddHeTongActivity.show(RegisterActivity.this, companyId, phone, pwd, name, phone, mobile_code, code, edt_sfz.getText().toString().trim(),
                edt_sshq.getText().toString().trim(), id0, id1, id3, id2, edt_yhkh.getText().toString(),
                ll_account.getVisibility() == View.VISIBLE ? true : false, ll_mobile_code.getVisibility() == View.VISIBLE ? true : false
                , ll_code.getVisibility() == View.VISIBLE ? true : false, Sheng, Shi, edt_tuijianren.getText().toString(), edt_yhss.getText().toString(),
                edt_yhmc.getText().toString());

    }

    /**
     * Extended join request built here. It sends the default parameters plus edt_sfz as Idcard,
     * edt_sshq as WhatIndustry, the ids of slots 0 to 2 whose files are set, slot 3's id as bkid
     * and edt_yhkh's text as bcard. The success toast shows the server's title rather than fixed
     * text.
     */
    private void register1(String companyId,
                           String account,
                           String password,
                           String name,
                           String phone,
                           String smsvalid,
                           String inviteCode,
                           String idCard,//身份证
                           String WhatIndustry,
                           String IdentityImgFId,
                           String IdentityImgRId,
                           String IconId,
                           String bankId,
                           String bankCard
    ) {

        if (!BrokerApplication.isNetworkConnected()) {
            return;
        }

        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在为您处理...");

        btnRegister.setEnabled(false);
        ApiInputParams params = new ApiInputParams();

        params.put("password", password);
        params.put("name", name);
        params.put("phone", phone);

        if (ll_account.getVisibility() == View.VISIBLE) {
            //手机验证码未开启
            params.put("account", account);
        } else {
            //手机验证码已经开启
            params.put("account", phone);
        }

        if (ll_mobile_code.getVisibility() == View.VISIBLE) {
            params.put("smsvalid", smsvalid);//手机验证码
        }

        if (ll_code.getVisibility() == View.VISIBLE) {
            params.put("InviteCode", inviteCode);//邀请码
        }

        if (edt_sfz.getText().toString() != "") {
            params.put("Idcard", edt_sfz.getText().toString().trim());
        }

        if (edt_sshq.getText().toString() != "") {
            params.put("WhatIndustry", edt_sshq.getText().toString().trim());
        }

        // A slot's id is sent only while that slot still holds a file, so a slot cleared after a
        // failed upload is left out.
        if (file0 != null) {
            params.put("IdentityImgFId", "" + id0);
        }
        if (file1 != null) {
            params.put("IdentityImgRId", "" + id1);
        }
        if (file2 != null) {
            params.put("IconId", "" + id2);
        }
        if (mLastApiResponseBase != null) {
            mLastApiResponseBase.cancel();
        }

        params.put("bkid", "" + id3);
        params.put("bcard", "" + edt_yhkh.getText().toString());
        mLastApiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                dlg.dismiss();
                RegisterActivity.this.btnRegister.setEnabled(true);
                if (abr != null && abr.getStatusCode() == 1) {
                    UiHelper.showToast(RegisterActivity.this, abr.getTitle(), R.drawable.ok);
                    close();
                } else if (abr != null && abr.getStatusCode() == 0) {
                    if (toast) {
                        showFunction(abr.getTitle());
                        toast = false;
                    }
                } else {
                    if (toast) {
                        showFunction("加入失败!");
                        toast = false;
                    }
                }
            }
        };
        mLastApiResponseBase.setToast(false);
        OpenApi.getJoinCompany(params, mLastApiResponseBase);
    }

    /**
     * Shows a one-button message dialog unless the activity is destroyed. Dismissing it re-enables
     * submit, undoing the disable at the start of register() after a failed check.
     */
    @SuppressLint("NewApi")
    private void showFunction(String text) {

        if (isDestroy()) {
            return;
        }

        SyMessageDialog dlg = new SyMessageDialog(this, 1).setTitleText(text)
                .setPositiveButton("知道了", null);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RegisterActivity.this.btnRegister.setEnabled(true);
                dialog.dismiss();
            }
        });

        dlg.show();
    }

    /**
     * Identities "1031" and "1005" submit through register1, which opens AddHeTongActivity; any
     * other identity goes through register(), which calls the join API. A tap on the validation
     * image reloads it, and register_tv_ht fetches the agreement.
     */
    @Override
    public void onClick(View v) {
        if (v == btnRegister) {
            if (("1031").equals(id)) {
                register1();
            } else if (("1005").equals(id)) {
                register1();
            } else {
                register();
            }
        } else if (v == btn_mobile_code) {
            getMobileCheckCode();
        } else if (v == iv_Code) {
            initValidImg();
        } else if (v == register_tv_ht) {
            getXY();
        }
    }

    /**
     * The empty check uses the filtered phone, while the raw text is what gets sent.
     */
    private void getMobileCheckCode() {
        if (!StringUtils.isEmpty(StringUtils.filterSymbol(edtPhone.getText().toString()))) {
            getphonecheckNum(edtPhone.getText().toString());
        } else {
            UiHelper.showToast(this, "请输入正确的手机号码!", R.drawable.error);
        }
    }

    /**
     * Requests an SMS code for registration, sending the text typed in edt_validImg as vcode. On
     * success the button is locked and the countdown starts; on failure the server's title, or
     * else its content, is shown and the validation image is refreshed.
     */
    @SuppressLint("NewApi")
    private void getphonecheckNum(String phone) {
        ApiInputParams params = new ApiInputParams();
        params.put("phone", phone);
        params.put("isRegister", true);
        params.put("vcode", edt_validImg.getText().toString());
        params.put("noVerify", true);

        OpenApi.getSendSmsVerfiyCode(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                if (abr != null) {
                    if (abr.getStatusCode() == 1) {
                        UiHelper.showToast(RegisterActivity.this, "获取验证码成功", R.drawable.ok);
                        num = 60;
                        btn_mobile_code.setClickable(false);
                        btn_mobile_code.setEnabled(false);
                        //开始计时
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Countdown trace: the first tick runs a second after success with
                                // num 60, shows 60 and leaves 59; the sixtieth tick shows 1 and
                                // leaves 0; the sixty-first finds 0, resets num to time and
                                // restores the button about 61 seconds after the send. Each tick
                                // posts the next one before it updates the text.
                                if (num == 0) {
                                    num = time;
                                    btn_mobile_code.setClickable(true);
                                    btn_mobile_code.setEnabled(true);
                                    btn_mobile_code.setText("获取验证码");
                                } else {
                                    handler.postDelayed(this, 1000);
                                    //每一秒发一次更新请求
                                    btn_mobile_code.setText(num + "秒后重试");
                                    num--;
                                }
                            }
                        }, 1000);
                    } else {
                        String msg = null;
                        if (abr != null) {
                            if (abr.getTitle() != null) {
                                msg = abr.getTitle();
                            } else if (abr.getContent() != null) {
                                msg = abr.getContent();
                            }
                            if (msg != null && msg.length() > 0) {
                                UiHelper.showToast(RegisterActivity.this, msg, R.drawable.error);
                            }
                        }
                        initValidImg();//获取验证码失败的时候，刷新一次图片验证码
                    }
                } else {
                    // A null reply shows a fixed failure toast and leaves the validation image as
                    // it is.
                    UiHelper.showToast(RegisterActivity.this, "获取验证码失败", R.drawable.error);
                }
            }
        });
    }


    // 用户协议
    @SuppressLint("NewApi")
    private void getXY() {
        // Only a status 1 reply opens the agreement dialog, and failures stay silent. The extend
        // text is handed to showChangePasswordDlg unchanged.
        OpenApi.GetRegisterNoticeAgreement(new ApiInputParams(), false, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    showChangePasswordDlg(abr.getExtend());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back and the title-bar button both go through close(), so they use the same slide-out as
        // a successful join.
        close();
    }

    @Override
    protected void onLeftButtonClick() {
        close();
    }

    private void close() {
        // The transition is set right after finish(), so this exit slides right, opposite the
        // slide-left entry in show(). The broadcast receiver calls finish() alone and skips it.
        finish();
        overridePendingTransition(R.anim.translate_to_right, R.anim.translate_to_right_hide);
    }

    private void showChangePasswordDlg(String mStr) {
        // Drops the first and last characters; for example, a value wrapped in quote marks loses
        // the quotes. The text therefore needs at least two characters, or substring throws. An
        // empty result, or one that holds only the empty list element, shows no dialog.
        mStr = mStr.substring(1, mStr.length() - 1);
        if (StringUtils.isEmpty(mStr) || mStr.equals("<ul class=\"tinyMCEMore\" name=\"TinyMCEMore\"></ul>")) {
        } else {
            // Double CRLF pairs are collapsed first, then the pattern below removes the line
            // breaks that remain.
            mStr = mStr.replace("\r\n\r\n", "\r\n");
            // Tabs and line breaks are removed; the spaces inside tags and text stay.
            String rel = "\t|\r|\n";
            Pattern p = Pattern.compile(rel);
            Matcher m = p.matcher(mStr);
            mStr = m.replaceAll("");

            // Also removes backslash-r backslash-n written out as literal characters; for example,
            // the eight characters a, b, backslash, r, backslash, n, c, d become abcd.
            mStr = mStr.replaceAll("\\\\r\\\\n", "");

            View contentView = LayoutInflater.from(this).inflate(R.layout.panel_demand_description, null);
            LinearLayout xy_ll_tt = (LinearLayout) contentView.findViewById(R.id.xy_ll_tt);
            xy_ll_tt.setVisibility(View.GONE);

            TextView title = (TextView) contentView.findViewById(R.id.tv_title);
            title.setText(R.string.xinfang_miaoxu);
            final WebView mWebView = (WebView) contentView.findViewById(R.id.wv_miaoxu);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            // The agreement is wrapped in a style block that hides br elements, sizes lists and
            // stretches images to full width, then loaded as UTF-8 HTML with a null base URL.
            mWebView.loadDataWithBaseURL(null, "<style>br{display:none;}ul{font-size:16px; line-height:1.8;}p { margin:20px 0;}strong,b{ font-family:'gilory-blod' }img {width: 100%; height: auto;} .tinyMCEMore .tinyTitle p, .tinyMCEMore .tinyTitle2 p{ font-weight:bold; line-height:2; font-size:16px;}  .tinyTitle{ font-size:18px; } @font-face { font-family: 'gilory-light';  /* project id 759550 */ src: url('https://cdn.example/XfjJsCssCommon/Style/common/gilroy-light.otf'); }@font-face { font-family: 'gilory-blod';  /* project id 759550 */ src: url('https://cdn.example/XfjJsCssCommon/Style/common/gilroy-extrabold.otf'); } body{ font-family: 'gilory-light'; }</style><body>" + mStr + "</body>", "text/html", "utf-8", null);

            // The dialog is kept in the dlg field so the positive button's listener can dismiss
            // it; it takes 85% of the width and 75% of the height.
            dlg = new SyMessageDialog(this, 0);
            dlg.setWidthRatio(0.85f);
            dlg.setHeightRatio(0.75f);
            dlg.setCustomView(contentView).setColseable(false).setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                @Override
                public void onClick(SyMessageDialog dialog) {
                    dlg.dismiss();
                }
            }).setNegativeButton("取消", null);
            dlg.show();

        }
    }

    private void getZC() {
        // Fetches the industry dictionary. On status 1 the extend is read as a TreeMap and turned
        // into SyDictVm1 key/value pairs in ascending key order. Type is cleared first, so a
        // repeat call does not duplicate entries; a failed reply leaves the earlier list in place.
        OpenApi.GetRegisterIndustry(new ApiInputParams(), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    map = abr.fromExtend(TreeMap.class);
                    if (map != null) {
                        Set mSet = map.entrySet();
                        if (Type != null && Type.size() > 0) {
                            Type.clear();
                        }
                        for (Iterator it = mSet.iterator(); it.hasNext(); ) {
                            Map.Entry mEntry = (Map.Entry) it.next();
                            SyDictVm1 syDictVm = new SyDictVm1();
                            // Keys and values are cast to String, so the map must hold strings.
                            syDictVm.setKey((String) mEntry.getKey());
                            syDictVm.setValue((String) mEntry.getValue());
                            Type.add(syDictVm);
                        }
                    }
                }
            }
        });
    }

    //广播
    private void registBroadcast() {
        // Finishes directly, without close()'s animation, when an ACTION_RLOGIN broadcast carries
        // BUNDLE_RSUCCESS true; false, or a missing key, which Bundle reads as false, leaves the
        // screen open.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();

                boolean rsucc = bundle.getBoolean(BrokerBroadcast.BUNDLE_RSUCCESS);

                if (rsucc) {
                    //如果注册成功，退出注册界面！
                    finish();
                }
            }
        };

        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_RLOGIN, mReceiver);
    }

    private void unregistBroadcast() {
        // The receiver is nulled after unregistering, so a second call does nothing.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void ShowArea(SyCityVm[] syCityVm) {
        // Rebuilds the picker lists from the region tree. Each second-level entry gets its own
        // third-level list, possibly empty, so options3Items has the same shape as options2Items.
        // Example: a first level A with second levels B (areas x and y) and C (none) gives
        // options1 [A], options2 [[B, C]] and options3 [[[x, y], []]].
        if (syCityVm != null && syCityVm.length > 0) {
            // cityList wraps the array, giving it the same first index as the option lists.
            cityList = Arrays.asList(syCityVm);
            // 每次打开重新构建选项，避免重复条目
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            for (int i = 0; i < syCityVm.length; i++) {
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                SyCityVm cm = syCityVm[i];
                options1Items.add(cm.getName());
                List<SySecondAreaVm> mSecondAreas = cm.getSecondAreas();
                if (mSecondAreas != null && mSecondAreas.size() > 0) {
                    for (int j = 0; j < mSecondAreas.size(); j++) {
                        SySecondAreaVm smq = mSecondAreas.get(j);
                        options2Items_01.add(smq.getName());
                        List<SyAreaVm> areas = smq.getAreas();
                        ArrayList<String> options3Items_01_01 = new ArrayList<>();
                        if (areas != null && areas.size() > 0) {
                            for (int l = 0; l < areas.size(); l++) {
                                SyAreaVm syAreaVm = areas.get(l);
                                options3Items_01_01.add(syAreaVm.getName());
                            }
                        }
                        options3Items_01.add(options3Items_01_01);
                    }
                }
                options2Items.add(options2Items_01);
                options3Items.add(options3Items_01);
            }
            OptionsPickerView1 pvOptions = new OptionsPickerView1.Builder(this, new OptionsPickerView1.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Sheng and Shi store the picked names. A third name is taken only when its
                    // list is non-empty, and the picker's options3 index chooses it.
                    String opt1tx = options1Items.get(options1);
                    Sheng = opt1tx;
                    String opt2tx = options2Items.get(options1).get(option2);
                    Shi = opt2tx;
                    ArrayList<String> areas3 = options3Items.get(options1).get(option2);
                    String opt3tx = areas3.isEmpty() ? "" : areas3.get(options3);

                    selectCityVm = cityList.get(options1);
                    if (selectCityVm != null) {
                        List<SySecondAreaVm> secondAreas = selectCityVm.getSecondAreas();
                        if (secondAreas != null && secondAreas.size() > 0) {
                            // options3 comes from the picker and is not checked against the third
                            // list here.
                            if (option2 >= 1 && option2 <= secondAreas.size()) {
                                selectSecondAreaVm = secondAreas.get(option2 - 1);
                                if (selectSecondAreaVm != null) {
                                    List<SyAreaVm> areas = selectSecondAreaVm.getAreas();
                                    if (options3 >= 1 && options3 <= areas.size()) {
                                        selectAreaVm = areas.get(options3 - 1);
                                    }
                                }
                            }
                        }
                    }

                    // The field shows "first - second" whenever the second name is non-empty; for
                    // example, A and B give "A - B". With an empty second name only the first
                    // shows, and the third name does not reach the field.
                    if (opt2tx.length() > 0) {
                        if (opt3tx.length() > 0) {
                            opt3tx = opt1tx + " - " + opt2tx;
                            edtQuYu.setText(opt3tx);
                        } else {
                            opt3tx = opt1tx + " - " + opt2tx;
                            edtQuYu.setText(opt3tx);
                        }
                    } else {
                        edtQuYu.setText(opt1tx);
                    }
                }
            }).setTitleText("区域选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(18).build();
            // The picker is given only the first two levels.
            pvOptions.setPicker(options1Items, options2Items);
            pvOptions.show();
        } else {
            // A null or empty tree shows a wait toast instead of the picker.
            UiHelper.showToast(RegisterActivity.this, "请稍后，正在为你加载区域数据...");
        }
    }
}
