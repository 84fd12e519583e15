/*
 * Shows one repayment order passed in as a RepayBean, lets the user choose a bank card, and starts
 * the payment through the presenter and MobileSecurePayer. The presenter is created in initView
 * during onCreate, because onResume uses it to reload the card list, and that list comes back
 * through refreshBankList. The button asks the presenter for payment JSON; getRepayJsonSuccess
 * hands it to doPay, which checks it on a worker thread and passes it to MobileSecurePayer with
 * mHandler as the callback. On success, returnPayResult stores "0" under "repayResultState" and
 * opens RepayResultActivity. State shared with other screens goes through SharedPerferenceUtil
 * under keys such as moneyOrder, noOrder, userBankId and repayResultState.
 */
package com.bridenia.petty.pettyloan.activity.repay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.ActiveRepayBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.customview.BankCardPopupWindow;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.lianlian.utils.BaseHelper;
import com.bridenia.petty.pettyloan.mvp.presenter.OrderRepayPresenter;
import com.bridenia.petty.pettyloan.mvp.view.OrderRepayView;
import com.bridenia.petty.pettyloan.utils.MobileSecurePayer;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 个人中心的"主动还款"界面，对应的界面为activity_order_repay
 * 每次进来都刷新银行卡 onResume()
 * 弹出窗口选择银行卡 customview-->BankCardPopupWindow
 */
public class OrderRepayActivity extends AppCompatActivity implements View.OnClickListener, OrderRepayView {

    /**
     * Set in initView, which runs in onCreate, so it already exists when onResume first calls
     * getBankList.
     */
    private OrderRepayPresenter presenter;
    /**
     * 以下'tv'为textview,'iv'为imageview
     */
    private TextView tvOrderId;
    private TextView tvRepayState;
    private TextView tvRepayMoney;
    private TextView tvRepayDay;
    private TextView tvRepayDate;
    private TextView tvRepayOverDays;
    private TextView tvRepayOverDate;
    private TextView tvRepayShouldPay;
    private ImageView ivRepayRight;

    private LinearLayout llOrderIsOver;
    private LinearLayout ll_repay_order;
    private TextView tvOrderRepay;
    private TextView tvRepayMoney2;
    private TextView tvBankName;
    private TextView tvBankNo;
    //bottom button
    private Button btnNext;
    /**
     * Stays null until the first refreshBankList call, and a card popup opened before then gets
     * null.
     */
    private List<BankBean> bankBeanList;
    /**
     * 标记: 是否连接到测试服务器
     */
    private boolean isTestServer = false;
    /**
     * Built during field initialisation, when the activity is constructed on the main thread, so
     * the no-argument Handler binds to the main looper and handleMessage can touch views and the
     * presenter.
     */
    private Handler mHandler = createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_order_repay);
        initView();
    }

    /**
     * 刷新银行卡
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so cards added elsewhere show up; the answer
        // arrives in refreshBankList.
        presenter.getBankList();
    }

    private void initView() {
        presenter = new OrderRepayPresenter(this);
        //top bar
        TopBar tbRepayOrder = (TopBar) findViewById(R.id.tbOrderRepay);
        tbRepayOrder.setTopLeft(R.mipmap.back);
        tbRepayOrder.setTopTitle(getResources().getString(R.string.orderRepay));
        //获取intent传过来的值
        Intent intent = getIntent();
        // The caller must put a RepayBean under "repayBean"; it is used below without a null
        // check.
        RepayBean itemBean = (RepayBean) intent.getSerializableExtra("repayBean");
        // 初始化组件
        tvOrderId = (TextView) findViewById(R.id.tvRepayOrderId);
        tvRepayState = (TextView) findViewById(R.id.tvRepayState);
        tvRepayMoney = (TextView) findViewById(R.id.tvRepayMoney);
        tvRepayDay = (TextView) findViewById(R.id.tvRepayDay);
        tvRepayDate = (TextView) findViewById(R.id.tvRepayDate);
        tvRepayOverDays = (TextView) findViewById(R.id.tvRepayOverDays);
        tvRepayOverDate = (TextView) findViewById(R.id.tvRepayOverDate);
        tvRepayShouldPay = (TextView) findViewById(R.id.tvRepayShouldPay);
        ivRepayRight = (ImageView) findViewById(R.id.ivRepayRight);


        llOrderIsOver = (LinearLayout) findViewById(R.id.llOrderIsOver);
        ll_repay_order = (LinearLayout) findViewById(R.id.ll_repay_order);
        tvOrderRepay = (TextView) findViewById(R.id.tvOrderRepay);
        tvRepayMoney2 = (TextView) findViewById(R.id.tvRepayMoney2);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankNo = (TextView) findViewById(R.id.tvBankNo);

        //底部的Button
        btnNext = (Button) findViewById(R.id.btnBottom);
        btnNext.setText("确认还款");
        tvBankNo.setOnClickListener(this);
        tvBankName.setOnClickListener(this);
        // The only "-" in the pattern is a literal and the fields give digits, so split yields two
        // parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月-dd");
        //得到的格式为"yyyy年MM月-dd"，split后为{"yyyy年MM月","dd"}
        String[] dateParts = sdf.format(itemBean.getRepayTime()).split("-");

        /**
         *  设置可视性
         */
        tvRepayState.setVisibility(View.INVISIBLE);
        /**
         * 设置属性的值
         */
        double realPayMoney = itemBean.getRealPayMoney();
        String outOrderId = itemBean.getOutOrderId();
        // Concatenation prints the double as is, so 500 shows as "500.0".
        tvRepayMoney.setText(realPayMoney + "");
        tvRepayDate.setText("还款日期:" + dateParts[0]);
        tvRepayOverDays.setText(itemBean.getRepayDay());
        // The day label gets only the day of month, dateParts[1]. Year and month go to the date line.
        tvRepayDay.setText(dateParts[1]);
        tvOrderId.setText("订单号:" + outOrderId);
        // The cast drops the fraction, so 500.75 is saved as 500.
        SharedPerferenceUtil.saveData(this, "moneyOrder", (int) realPayMoney);
        Log.e("123456", "initView: moneyOrder == " + realPayMoney);
        // 保存订单号
        SharedPerferenceUtil.saveData(this, "noOrder", outOrderId);
        tvRepayMoney2.setText(realPayMoney + "");
        //点击监听
        btnNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBottom:
                // The answer arrives in getRepayJsonSuccess, which starts doPay.
                presenter.getRepayJson();
                break;
            case R.id.tvBankName:
            case R.id.tvBankNo:
                // A new popup is built on each tap, using whatever bankBeanList holds at that
                // moment.
                BankCardPopupWindow popupWindow = new BankCardPopupWindow(this, bankBeanList);
                popupWindow.showPop(btnNext);
                // The listener is set after showPop; this works because it is only called later,
                // when the user taps a card.
                popupWindow.setOnBankDialogItemClickListener(new BankCardPopupWindow.OnBankDialogItemClickListener() {
                    @Override
                    public void onBankDialogItemClick(BankBean bankBean) {
                        tvBankName.setText(bankBean.getBankName());
                        tvBankNo.setText(bankBean.getBankNo());
                        // The card is written to preferences before presenter.modifyBankCard() is
                        // called, so anything that reads these keys at that point sees the new
                        // card.
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "bankName", bankBean.getBankName());
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "bankNo", bankBean.getBankNo());
                        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "userBankId", bankBean.getUserBankId());
                        presenter.modifyBankCard();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 刷新银行卡列表，默认显示defaultState == 1的那张
     *
     * @param bankBeanList
     */
    @Override
    public void refreshBankList(List<BankBean> bankBeanList) {
        // The list is kept even when it is null, so a later popup always gets the latest answer.
        this.bankBeanList = bankBeanList;
        if (bankBeanList != null) {
            for (BankBean bean : bankBeanList) {
                // The loop does not stop at the first match, so if several cards are marked "1",
                // the last one wins the labels and userBankId.
                if (bean.getDefaultState().equals("1")) {
                    tvBankName.setText(bean.getBankName());
                    tvBankNo.setText(bean.getBankNo());
                    String userBankId = bean.getUserBankId();
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "userBankId", userBankId);
                    SharedPerferenceUtil.saveData(this, "userBankId", bean.getUserBankId());
                }
            }
        }
    }

    /**
     * The answer to a card change is ignored here, because the popup listener has already updated
     * the labels.
     */
    @Override
    public void modifyBankCard(String str) {
    }

    /**
     * 获取还款接口json之后的回调
     *
     * @param json
     */
    @Override
    public void getRepayJsonSuccess(ActiveRepayBean json) {
        doPay(json.getJsonData());
    }

    /**
     * 连连还款回调后的处理
     *
     * @param result
     */
    @Override
    public void returnPayResult(String result) {
        // The success fragment in RepayResultActivity depends on "0" being written before that
        // activity starts.
        ToastUtils.showToast("主动还款成功");
        SharedPerferenceUtil.saveData(this, "repayResultState", "0");
        startActivity(new Intent(this, RepayResultActivity.class));
        // Finishing removes this screen, so Back from the result screen does not return to a paid
        // order.
        finish();
    }

    /**
     * 连连支付
     *
     * @param json
     */
    public void doPay(final String json) {
        // JSON parsing and the MobileSecurePayer call run off the main thread; a new thread is
        // made for each payment.
        Thread thread = new Thread(new Runnable() {
            // 请求报文
            JSONObject params = null;

            @Override
            public void run() {

                // 解析服务器返回的报文
                try {
                    params = new JSONObject(json);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Bad JSON becomes an empty object, whose ret_code reads as "", so it goes to
                    // the failure dialog.
                    params = new JSONObject();
                }

                Log.e("连连支付", "result == " + params.toString());
                // 判断创单是否成功
                String retcode = params.optString("ret_code", "");
                if ("0000".equals(retcode)) {
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // The what value 1 is one of the two codes that handleMessage acts on.
                    msp.setCallbackHandler(mHandler, 1);
                    msp.setTestMode(isTestServer);
                    msp.doPay(params, OrderRepayActivity.this);
                } else {
                    // Runs on the worker thread, which is why showResult sets up its own looper.
                    showResult(params);

                }
            }
        });
        // 启动线程
        thread.start();
    }


    /**
     * 创单失败的提示对话框
     */
    private void showResult(JSONObject result) {
        // 在子线程中显示对话框，需要准备Looper
        Looper.prepare();
        // Looper.prepare throws if a thread already has a looper; it works here because each doPay
        // call starts a new thread.
        BaseHelper.showDialog(this, "创单提示",
                "创单失败：" + result.optString("ret_code") + " " + "返回报文:" + result.toString(),
                android.R.drawable.ic_dialog_alert);
        // the dialog is shown from the main looper, so this thread's looper ends once it is idle
        Looper.myLooper().quitSafely();
        // Because quitSafely ran first, loop() handles only the messages already due and then
        // returns, which lets the worker thread end.
        Looper.loop();
    }

    /**
     * The anonymous Handler holds a reference to the activity; this annotation silences the lint
     * warning about that.
     */
    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 响应信息
                String retMsg = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                    case 3: {
                        // 支付响应信息为json格式
                        JSONObject objContent = BaseHelper.string2JSON(retMsg);
                        String retCode = objContent.optString("ret_code");

                        // Only ret_code "0000" counts as paid; any other code shows a toast and
                        // leaves the user on this screen to try again.
                        if ("0000".equals(retCode)) {
                            // 支付成功
                            presenter.returnPayResult();
                        } else {
                            // 支付失败
                            ToastUtils.showToast("主动还款失败");
                        }
                        break;
                    }
                }
                // Other what values go to the default Handler, which does nothing with them.
                super.handleMessage(msg);
            }
        };
    }
}
