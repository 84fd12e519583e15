/*
 * Signs a user in with a phone number and an SMS code. initView requests permissions, starts
 * FMAgent, binds the views and sends every click through onClick. sendCode, getAgreementUrl and
 * userLogin each build a map from CommonValue.getMap(), add a funCode and other fields, and pass
 * it to LoginPresenter. The presenter answers through the LoginView callbacks sendSuccess,
 * loginSuccess and agreementUrlSuccess. A successful login copies the returned profile into
 * SharedPerferenceUtil storage, sets the push alias from the stored device id and closes the
 * screen.
 */
package com.bridenia.petty.pettyloan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;
import cn.tongdun.android.shell.inter.FMCallback;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.LoginDataBean;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.presenter.LoginPresenter;
import com.bridenia.petty.pettyloan.mvp.view.LoginView;
import com.bridenia.petty.pettyloan.utils.AppUtils;
import com.bridenia.petty.pettyloan.utils.ExampleUtil;
import com.bridenia.petty.pettyloan.utils.JpushUtil;
import com.bridenia.petty.pettyloan.utils.LogUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, LoginView, FMCallback {

    TextView tvGetCode;
    /**
     * Created in initView; sendCode, getAgreementUrl and userLogin all call it, so none of them
     * may run before initView.
     */
    private LoginPresenter loginPresenter;
    private EditText etNumber;
    private EditText etCode;
    private Button btnLogin;
    private CheckBox checkBoxAgreement;
    private EditText etQuickCode;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Checks only the length, not the characters: any text of 11 or more characters passes, while
     * a 10-character entry gets a toast and no request. AppUtils.tvSendCode receives the code view
     * before the request is made, whatever the request's outcome.
     */
    private void sendCode() {
        String phone = etNumber.getText().toString();
        if (phone.length() < 11) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        AppUtils.tvSendCode(tvGetCode);

        // The three request builders differ mainly by funCode: 100003 here, 100014 in
        // getAgreementUrl and 100002 in userLogin.
        String funCode = "100003";
        Map<String, String> map = CommonValue.getMap();
        map.put("funCode", funCode);
        map.put("mobile", phone);

        loginPresenter.sendCode(map);
    }

    @Override
    public void initView() {
        // Runtime permissions exist only from API 23 (M); older versions grant them at install
        // time. Request code 100 tags the answer to this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, 100);
        }

        // If init throws, only the stack trace is printed and the screen still builds; userLogin
        // calls FMAgent.onEvent either way.
        try {
            FMAgent.init(this, FMAgent.ENV_PRODUCTION);
        } catch (FMException e) {
            e.printStackTrace();
        }


        TopBar tbLogin = (TopBar) findViewById(R.id.tbLogin);
        tbLogin.setTopLeft(R.mipmap.login_close);
        tbLogin.setTopTitle(getResources().getString(R.string.userLogin));

        loginPresenter = new LoginPresenter(this);
        etNumber = (EditText) findViewById(R.id.etNumber);
        etCode = (EditText) findViewById(R.id.etCode);
        etQuickCode = (EditText) findViewById(R.id.etQuickCode);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        TextView tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        checkBoxAgreement = (CheckBox) findViewById(R.id.checkboxAgreement);

        // The checkbox only fades the login button (alpha 0.3 unchecked, 1 checked) and never
        // disables it; onClick enforces the agreement. The listener fires only on changes, so the
        // starting alpha comes from the layout.
        checkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btnLogin.setAlpha(0.3f);
                } else {
                    btnLogin.setAlpha(1f);

                }

            }
        });

        // These three entries only show a toast in onClick and start no sign-in.
        findViewById(R.id.llWeChat).setOnClickListener(this);
        findViewById(R.id.llQQ).setOnClickListener(this);
        findViewById(R.id.llSign).setOnClickListener(this);

        btnLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        tvGetCode.setOnClickListener(this);


        // Only the code and number fields are watched, so AppUtils.checkString re-evaluates
        // btnLogin from those two; edits to the invite code field do not trigger it.
        etCode.addTextChangedListener(this);
        etNumber.addTextChangedListener(this);

    }

    @Override
    public void doWhat() {
        super.doWhat();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvAgreement:
                // protocolType "4" is stored before the request, and getAgreementUrl sends the
                // same "4" as protoType.
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "protocolType", "4");
                getAgreementUrl();

                break;

            case R.id.tvGetCode:
                sendCode();
                break;

            case R.id.btnLogin:
                // With the box unchecked the click ends here, so userLogin and its FMAgent event
                // never run.
                if (!checkBoxAgreement.isChecked()) {
                    ToastUtils.showToast("请阅读并同意协议内容!");
                    return;
                }
                userLogin();
                break;

            case R.id.llWeChat:

                ToastUtils.showToast(LoginActivity.this, "微信登陆");

                break;

            case R.id.llQQ:

                ToastUtils.showToast(LoginActivity.this, "QQ登陆");

                break;

            case R.id.llSign:

                ToastUtils.showToast(LoginActivity.this, "新浪登陆");

                break;

        }

    }

    /**
     * The reply arrives in agreementUrlSuccess, which opens WebViewActivity.
     */
    private void getAgreementUrl() {
        Map<String, String> map = CommonValue.getMap();
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", "100014");
        map.put("protoType", "4");


        loginPresenter.getAgreementUrl(map);
    }

    /**
     * The checks run in a fixed order: an empty phone fails first, then an empty code, then a
     * phone shorter than 11. For example, "12345" with a code reaches the third message. The
     * length check guarantees at least 11 characters, so the later four-character substring cannot
     * go out of range.
     */
    private void userLogin() {

        FMAgent.onEvent(this);
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        String authCode = etCode.getText().toString();

        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast("请输入正确的验证码");
            return;
        }

        // An empty invite field yields "", which is sent as recommendCode.
        String inviteCode = "" + etQuickCode.getText().toString();


        String phoneNumber = etNumber.getText().toString();
        if (phoneNumber.length() < 11) {
            ToastUtils.showToast("请输入正确的手机号!");
            return;
        }
        // Takes the last four characters, e.g. "13800138000" gives "8000".
        String phoneLastFour = phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());


        Map<String, String> map = CommonValue.getMap();



        // The same suffix (last four digits plus CommonValue.randomNum) goes into both the DES key
        // and the randomCode parameter. With a phone ending "8000" and randomNum 57, randomCode is
        // "800057" and the key is the fixed prefix followed by "800057".
        String randomNum = ""+ CommonValue.randomNum;
        String desKey = "abcd#$%^" + phoneLastFour +randomNum;
        String randomCode =phoneLastFour+randomNum;

        // The device id is read once from the IMEI and cached under "deviceId"; later logins reuse
        // it. If getImei returns "", the stored value equals the default, so the next login tries
        // the IMEI again.
        String deviceId = (String) SharedPerferenceUtil.getData(this, "deviceId", "");
        if("".equals(deviceId)){
            deviceId = ExampleUtil.getImei(this, "");
            SharedPerferenceUtil.saveData(this,"deviceId",deviceId);
        }
        Log.e("123456", "userLogin: "+deviceId);

        // Only the mobile number is encrypted; checkCode and recommendCode go as typed. If
        // encryption throws, no request is sent and the user sees no message.
        try {
            String encryptPhone = DesUtil2.encrypt(phoneNumber, desKey);    //手机号加密

            map.put("funCode", "100002");
            map.put("mobile", encryptPhone);
            map.put("checkCode", authCode);
            map.put("randomCode", randomCode);
            map.put("deviceId", deviceId);
            map.put("sourceId", "kdb_android");
            map.put("recommendType", "");
            map.put("recommendCode", inviteCode);

            loginPresenter.userLogin(map);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Fires for both watched fields after every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {

        AppUtils.checkString(btnLogin, etCode, etNumber);

    }

    @Override
    public void sendSuccess() {
        ToastUtils.showToast("验证码发送成功");

    }

    /**
     * Each value is stored as text through + "", so a null field is saved as the string "null".
     * isLogin is stored as a boolean, which is how MainActivity reads it. realPhone comes from the
     * input field, not from the response's mobile.
     */
    @Override
    public void loginSuccess(LoginDataBean loginDataBean) {
        LogUtil.e("登录成功：" + loginDataBean.toString());

        ToastUtils.showToast(this, "登录成功");

        String realPhone = etNumber.getText().toString();
        SharedPerferenceUtil.saveData(this, "realPhone", realPhone);
        SharedPerferenceUtil.saveData(this, "isLogin", true);
        SharedPerferenceUtil.saveData(this, "tokenId", loginDataBean.getTokenId() + "");
        SharedPerferenceUtil.saveData(this, "userName", loginDataBean.getUserName() + "");
        SharedPerferenceUtil.saveData(this, "userId", loginDataBean.getUserId() + "");
        SharedPerferenceUtil.saveData(this, "realName", loginDataBean.getRealName() + "");
        SharedPerferenceUtil.saveData(this, "randomCode", loginDataBean.getRandomCode() + "");
        SharedPerferenceUtil.saveData(this, "province", loginDataBean.getProvince() + "");
        SharedPerferenceUtil.saveData(this, "mobile", loginDataBean.getMobile() + "");
        SharedPerferenceUtil.saveData(this, "email", loginDataBean.getEmail() + "");
        SharedPerferenceUtil.saveData(this, "contact2Relation", loginDataBean.getContact2Relation() + "");
        SharedPerferenceUtil.saveData(this, "contact2Name", loginDataBean.getContact2Name() + "");
        SharedPerferenceUtil.saveData(this, "contact2Mobile", loginDataBean.getContact2Mobile() + "");
        SharedPerferenceUtil.saveData(this, "contact1Relation", loginDataBean.getContact1Relation() + "");
        SharedPerferenceUtil.saveData(this, "contact1Name", loginDataBean.getContact1Name() + "");
        SharedPerferenceUtil.saveData(this, "contact1Mobile", loginDataBean.getContact1Mobile() + "");
        SharedPerferenceUtil.saveData(this, "commentmarriaged", loginDataBean.getCommentmarriaged() + "");
        SharedPerferenceUtil.saveData(this, "cardType", loginDataBean.getCardType() + "");
        SharedPerferenceUtil.saveData(this, "cardId", loginDataBean.getCardId() + "");
        SharedPerferenceUtil.saveData(this, "address", loginDataBean.getAddress() + "");
        SharedPerferenceUtil.saveData(this, "orderId", loginDataBean.getOrderId() + "");

        // Uses the device id that userLogin stored. finish() then returns to whichever screen
        // started this one.
        String deviceId = (String) SharedPerferenceUtil.getData(this, "deviceId", "");
        Log.e("123456", "loginSuccess: "+deviceId);
        JpushUtil.setAlias(LoginActivity.this, deviceId);

        finish();
    }

    /**
     * The URL travels through the "url" storage key, not the intent. MainActivity's update dialogs
     * write the same key, so the last write wins.
     */
    @Override
    public void agreementUrlSuccess(AgreementUrlBean bean) {
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        SharedPerferenceUtil.saveData(LoginActivity.this, "url", bean.getProtocolUrl());
        startActivity(intent);
    }

    @Override
    public void onEvent(String s) {

    }
}
