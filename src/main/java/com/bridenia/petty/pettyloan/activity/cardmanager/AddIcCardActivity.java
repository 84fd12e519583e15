/*
 * Collects a bank card holder's name, ID number, card number and mobile, checks them, stores them
 * in shared preferences and asks AddIcCardPresent to register the card. The steps run in a fixed
 * order: commitIcCardInfo reports back through commitIcCardInfoSuccess, LLPayAdd signs the
 * returned JSON on a worker thread through MobileSecurePayer, and mHandler receives the sign
 * result. mHandler then calls present.addCard, and addCardSuccess stores the encrypted ID and
 * closes the screen. Separately, leaving the card number field looks up the card's bank and shows
 * its name.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.bean.AddIcCardBean;
import com.bridenia.petty.pettyloan.bean.CardBean;
import com.bridenia.petty.pettyloan.customview.SuppotBankListWindows;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.presenter.AddIcCardPresent;
import com.bridenia.petty.pettyloan.mvp.view.AddIcCardView;
import com.bridenia.petty.pettyloan.utils.AppUtils;
import com.bridenia.petty.pettyloan.utils.MobileSecurePayer;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIcCardActivity extends BaseActivity implements View.OnClickListener, AddIcCardView {

    private EditText etAddName;
    private EditText etAddID;
    private EditText etAddCard;
    private EditText etAddMobile;
    private EditText etAddCode;
    private TextView tvBankName;
    Button btnAdd;
    private AddIcCardPresent present;
    /**
     * Passed to MobileSecurePayer.setTestMode in LLPayAdd; nothing in this class changes it, so it
     * stays false.
     */
    private boolean isTestServer = false;
    /**
     * Built during field initialisation on the thread that creates the activity. The no-argument
     * Handler binds to that thread's Looper, so sign results posted to it run there and not on the
     * LLPayAdd worker.
     */
    private Handler mHandler = createHandler();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_ic_card;
    }

    @Override
    public void initView() {
        // Created first because the focus listener and onClick both call it.
        present = new AddIcCardPresent(this);

        TopBar tbAddCard = (TopBar) findViewById(R.id.tbAddCard);
        tbAddCard.setTopLeft(R.mipmap.back);
        tbAddCard.setTopTitle(getResources().getString(R.string.userAddCard));

        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText("姓        名");

        etAddName = (EditText) findViewById(R.id.etAddName);
        etAddID = (EditText) findViewById(R.id.etAddID);
        etAddCard = (EditText) findViewById(R.id.etAddCard);
        etAddMobile = (EditText) findViewById(R.id.etAddMobile);
        etAddCode = (EditText) findViewById(R.id.etAddCode);
        tvBankName = (TextView) findViewById(R.id.tvAddBankName);


        TextView tvAddBankList = (TextView) findViewById(R.id.tvAddBankList);
        TextView tvAddGetCode = (TextView) findViewById(R.id.tvAddGetCode);
        btnAdd = (Button) findViewById(R.id.btnBottom);
        btnAdd.setText(getResources().getString(R.string.add));


        tvAddBankList.setOnClickListener(this);
        tvAddGetCode.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        findViewById(R.id.llCCV2).setVisibility(View.GONE);

        // 添加银行卡焦点
        etAddCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点时进行请求
                if (!hasFocus) {
                    // getCardBeanInfo takes no arguments, so the trimmed card number is stored
                    // under bankNo before the call; getCardBeanInfoSuccess later shows the bank
                    // name.
                    SharedPerferenceUtil.saveData(AddIcCardActivity.this, "bankNo", etAddCard.getText().toString().trim());
                    present.getCardBeanInfo();
                }
            }
        });

        initData();
    }

    /**
     * 初始化界面信息(名字, 身份证)
     */
    private void initData() {
        String realName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "realName", "");
        String cardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "cardId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        // Same key recipe as addCardSuccess uses to encrypt, so an ID stored there decrypts here.
        String desKey = "DES_KEY_" + randomCode;
        // Fields are prefilled and locked only when both name and ID were stored; otherwise the
        // user types them.
        if (!StringUtil.isTextEmpty(realName) && !StringUtil.isTextEmpty(cardId)) {
            try {
                // If decryption throws, cardId keeps the stored encrypted text and that is what
                // gets shown.
                cardId = DesUtil2.decrypt(cardId, desKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            etAddName.setText(realName);
            etAddID.setText(cardId);
            // Clearing both focus flags makes the prefilled fields read-only for touch and
            // keyboard.
            etAddName.setFocusable(false);
            etAddName.setFocusableInTouchMode(false);
            etAddID.setFocusable(false);
            etAddID.setFocusableInTouchMode(false);
        }
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBottom:// 立即添加
                // The values are read untrimmed, so surrounding spaces count toward the length
                // checks below.
                String name = etAddName.getText().toString();
                String idCard = etAddID.getText().toString();
                String bankCardNo = etAddCard.getText().toString();
                String mobile = etAddMobile.getText().toString();
                if (StringUtil.isTextEmpty(name) || StringUtil.isTextEmpty(idCard)
                        || StringUtil.isTextEmpty(bankCardNo) || StringUtil.isTextEmpty(mobile)) {
                    ToastUtils.showToast("请补全信息!");
                } else {
                    // The checks cover length only. For example, a 17-character ID is rejected,
                    // while 15 or 18 characters pass; the card needs at least 16 characters and
                    // the mobile at least 11.
                    if (idCard.length() != 15 && idCard.length() != 18) {
                        ToastUtils.showToast("请输入正确位数的身份证号!");
                        return;
                    } else if (bankCardNo.length() < 16) {
                        ToastUtils.showToast("请输入正确的银行卡号");
                        return;
                    } else if (mobile.length() < 11) {
                        ToastUtils.showToast("请输入正确的手机号码");
                        return;
                    }
                    // All four values are saved before commitIcCardInfo, which is called with no
                    // arguments.
                    SharedPerferenceUtil.saveData(this, "holderName", name);
                    SharedPerferenceUtil.saveData(this, "realCardId", idCard);
                    SharedPerferenceUtil.saveData(this, "bankNo", bankCardNo);
                    SharedPerferenceUtil.saveData(this, "bankMobile", mobile);

                    present.commitIcCardInfo();
                }
                break;
            case R.id.tvAddBankList:// 请选择支持银行列表
                // 如果键盘打开就关闭键盘
                if (isSoftInputShow(AddIcCardActivity.this)) {
                    // The keyboard is hidden first so the bank list popup, anchored to btnAdd, is
                    // not covered by it.
                    closeKeyBoard();
                }
                SuppotBankListWindows supportWindows = new SuppotBankListWindows(AddIcCardActivity.this);
                supportWindows.showPop(btnAdd);
                break;

        }
    }

    public void closeKeyBoard() {
        InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (im != null) {
            // Uses the decor view's window token; does nothing if the input method service is
            // unavailable.
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 连连支付 签名
     */
    public void LLPayAdd(final String json) {
        // Parsing and the sign call run off the main thread. The sign result returns through
        // mHandler with code 3.
        new Thread(new Runnable() {
            public void run() {
                JSONObject objSign = null;
                try {
                    objSign = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable input becomes an empty object, so ret_code reads as "" and the
                    // failure branch runs.
                    objSign = new JSONObject();
                }
                String retcode = objSign.optString("ret_code", "");
                // Only the exact code "0000" proceeds to signing; any other code, including an
                // empty one, is shown as a failure.
                if ("0000".equals(retcode)) {
                    MobileSecurePayer msp = new MobileSecurePayer();
                    msp.setCallbackHandler(mHandler, 3);
                    msp.setTestMode(isTestServer);
                    msp.doTokenSign(objSign, AddIcCardActivity.this);
                } else {
                    showResult(objSign);
                }
            }
        }).start();
    }

    /**
     * 连连支付添加银行卡返回失败显示提示
     */
    private void showResult(JSONObject obj) {
        // Runs on the LLPayAdd worker thread, which has no Looper; prepare gives it one so the
        // toast call can be made there.
        Looper.prepare();
        ToastUtils.showToast(this, "创单失败：" + obj.optString("ret_code")
                + " 返回报文:" + obj.toString());
        // the toast is posted to the main looper, so this thread's looper ends once it is idle
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

    /**
     * 连连支付 签名结果回调
     */
    private Handler createHandler() {
        // Codes 1, 2 and 3 are all handled the same way; LLPayAdd registers 3. Any other code is
        // passed to the base handler untouched.
        return new Handler() {
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                    case 2:
                    case 3:
                        JSONObject objContent = AppUtils.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        // A "0000" ret_code in the sign result counts as a verified signature;
                        // anything else, including a missing code, shows the failure toast.
                        if ("0000".equals(retCode)) {
                            // 验签成功
                            present.addCard();// 银行卡添加成功时上传
                        } else {
                            // 验签失败
                            ToastUtils.showToast(AddIcCardActivity.this, "银行卡添加失败,请换卡或稍后再试!");
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 判断软键盘是否打开的方法   true   为打开
     *
     * @param activity
     * @return
     */
    public static boolean isSoftInputShow(Activity activity) {
        // Returns false when the window has no decor view yet. The keyboard counts as shown when
        // the input method manager is active and the window has a focused view.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getWindow().getCurrentFocus() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void commitIcCardInfoSuccess(AddIcCardBean bean) {
        String jsonData = bean.getJsonData();
        // The presenter's JSON payload goes straight into the signing step.
        LLPayAdd(jsonData);
    }

    @Override
    public void getCardBeanInfoSuccess(CardBean cardBean) {
        // A null bean clears any bank name left from an earlier card number.
        if (cardBean == null) {
            tvBankName.setText("");
        } else {
            String logoCode = cardBean.getLogoCode();
            String bankName = cardBean.getBankName();
            // The logo code and bank name are stored as well as shown.
            SharedPerferenceUtil.saveData(this, "logoCode", logoCode);
            SharedPerferenceUtil.saveData(this, "bankName", bankName);
            tvBankName.setText(bankName);
        }
    }


    @Override
    public void addCardSuccess(String response) {
        // Reads the ID as plain text from the field and encrypts it with the same key that
        // initData decrypts with, so the next visit prefills and locks the fields. If encryption
        // throws, the plain ID is stored.
        String realCardId = etAddID.getText().toString();
        String realName = etAddName.getText().toString();
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String desKey = "DES_KEY_" + randomCode;
        try {
            realCardId = DesUtil2.encrypt(realCardId, desKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "cardId", realCardId);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "realName", realName);
        ToastUtils.showToast("银行卡添加成功!");
        // Closing returns to the card list screens, which reload their data in onResume.
        finish();
    }

}
