/*
 * Shows the loan order screen. The amount and period chosen earlier are read back from shared
 * preferences. On every resume, the amount list, the period list and the amount-to-fee table are
 * rebuilt from stored product settings. The net payout and total repayment are recomputed locally
 * whenever the amount or period changes. The presenter fetches bank cards, coupons, rate details,
 * fees and agreement URLs, and calls back into the refresh methods. Submitting validates the form,
 * stores the period and amount, and calls commitOrder; its success shows a fee dialog whose
 * confirm calls commitOrder2, and that success opens PerfectDataActivity.
 */
package com.bridenia.petty.pettyloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.cardmanager.AddIcCardActivity;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.bean.CommitOrderBean;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;
import com.bridenia.petty.pettyloan.bean.FeeBean;
import com.bridenia.petty.pettyloan.bean.RateBean;
import com.bridenia.petty.pettyloan.bean.RateDialogBean;
import com.bridenia.petty.pettyloan.customview.BankCardPopupWindow;
import com.bridenia.petty.pettyloan.customview.BorrowFragmentDialog;
import com.bridenia.petty.pettyloan.customview.DiscountPopupWindow;
import com.bridenia.petty.pettyloan.customview.FeePopupWindow;
import com.bridenia.petty.pettyloan.customview.SecondFeeDialog;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.CommitBorrowInfoPresenter;
import com.bridenia.petty.pettyloan.mvp.view.CommitBorrowInfoView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交借款信息
 */
public class CommitBorrowInfoActivity extends AppCompatActivity implements View.OnClickListener, CommitBorrowInfoView, DiscountPopupWindow.OnDialogItemClickListener, BankCardPopupWindow.OnBankDialogItemClickListener {

    /**
     * Set in onCreate to the most recently created screen; this class never resets it.
     */
    public static CommitBorrowInfoActivity instance;
    private LinearLayout ll_bottom1;
    private LinearLayout ll_bottom2;
    private CommitBorrowInfoPresenter presenter;
    private TextView tvMoney;
    private TextView tvDays;
    private TextView tvRedPackage;
    private TextView tvFee;
    private TopBar topBar;
    private TextView tvMoneySelect;
    private TextView tvDaysSelect;
    private TextView tvTotalMoney;
    private TextView tvBankNo;
    private CheckBox checkBoxAutoRepay;
    private CheckBox checkBoxAgreement;
    private TextView tvAgreement;
    private TextView tvAgreement2;
    private TextView tvAgreement3;
    private Button btnNext;
    private TextView tvRealMoney;
    private TextView tvServiceFee;
    private TextView tvAgreement4;
    /**
     * Cards from the last refreshBankList call, passed as they are to the card picker; null until
     * the first response arrives.
     */
    private List<BankBean> bankBeanList;
    /**
     * This and the next two fields are filled only by refreshFee from the server's fee result.
     */
    private String serviceFee;
    private String actualMoney;
    private String actualArrival;
    /**
     * Choices shown by selectMoney and selectPeriod, rebuilt by initProductInfo on each resume.
     */
    private List<String> moneyList;
    private List<String> timeList;
    /**
     * Maps amount text to fee text; rebuilt from omnibusFee on each resume and looked up again
     * whenever a new amount is picked.
     */
    private Map<String, String> feeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.activity_commit_borrow_info);
        // initView runs before onResume, so the presenter and views already exist when onResume
        // uses them.
        initView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Requested again on each resume, so a card added in AddIcCardActivity shows up when the
        // user comes back.
        presenter.getBankData();
        // Product limits and steps as stored; the defaults apply only when a key was never saved.
        int loanMaxAmount = (int) SharedPerferenceUtil.getData(this, "loanMaxAmount", 0);
        int loanMinAmount = (int) SharedPerferenceUtil.getData(this, "loanMinAmount", 0);
        int loanPace = (int) SharedPerferenceUtil.getData(this, "loanPace", 0);
        String loanPeriodType = (String) SharedPerferenceUtil.getData(this, "loanPeriodType", "");
        int stagesMaxNum = (int) SharedPerferenceUtil.getData(this, "stagesMaxNum", 0);
        int stagesMixNum = (int) SharedPerferenceUtil.getData(this, "stagesMixNum", 0);
        int stagesPace = (int) SharedPerferenceUtil.getData(this, "stagesPace", 0);
        String omnibusFee = (String) SharedPerferenceUtil.getData(this, "omnibusFee", "");
        // omnibusFee is a comma list of amount_fee pairs, e.g. "500_30,1000_60" gives {500→30,
        // 1000→60}. An entry without "_" (the "" of a table never stored) is skipped. For a
        // duplicate amount, the later pair wins.
        String[] splits = omnibusFee.split(",");
        int length = splits.length;
        feeMap = new HashMap<String, String>();
        for (int i=0;i<length;i++){
            String[] split = splits[i].split("_");
            if (split.length > 1) {
                feeMap.put(split[0], split[1]);
            }
        }
        initProductInfo(loanMaxAmount, loanMinAmount, loanPace, loanPeriodType, stagesMaxNum, stagesMixNum, stagesPace);

        // The amount label may carry a "¥ " prefix, which is stripped so the text matches feeMap's
        // plain keys, e.g. "¥ 1000" becomes "1000".
        String moneyText = tvMoneySelect.getText().toString();
        String number = moneyText;
        if(moneyText.contains("¥")){
            number = moneyText.replace("¥ ", "");
        }
        String fee ="";
        if (feeMap != null) {
            if (feeMap.containsKey(number)) {
                fee = feeMap.get(number);
                tvServiceFee.setText(fee);
                tvAgreement4.setText("*同意《星河信息系统服务协议》即在获得借款时支付" + fee + "元技术服务费");
            }else{
                fee="0";
            }
        }
        // Net payout is the amount minus the fee, e.g. amount 1000 with an entry of 60 shows 940,
        // and with no entry it shows 1000.
        tvRealMoney.setText("" + (Integer.parseInt(number) - Integer.parseInt(fee)));
        // Total repayment is recomputed for the period currently shown.
        cacFee(moneyText);
    }

    /**
     * Takes the period from tvDaysSelect and the daily rate from fintrstRate (default "0"), and
     * adds the interest to the amount. For example, 1000 over 14 days at rate 5 gives
     * 14*5*1000/10000 = 7, so the total is 1007.0. The decimal part shows because the sum is a
     * double.
     */
    private void cacFee(String money) {
        double fintrstRate = Double.parseDouble((String) SharedPerferenceUtil.getData(this, "fintrstRate", "0"));
        //总还款=借款金额+利息=借款金额+借款金额*日利率*借款时长 日利率 ‱
        double totalMoney = Integer.parseInt(tvDaysSelect.getText().toString())*fintrstRate*Integer.parseInt(money)/10000.0+Integer.parseInt(money);
        tvTotalMoney.setText(""+totalMoney);
    }

    /**
     * Fills moneyList and timeList as arithmetic sequences from min to max, stepping by the pace.
     * Every loanPeriodType value falls through to the same default branch, so the type does not
     * change the result. Integer division leaves out a max that whole steps do not reach exactly.
     */
    private void initProductInfo(int loanMaxAmount, int loanMinAmount, int loanPace, String loanPeriodType, int stagesMaxNum, int stagesMixNum, int stagesPace) {
        int num;
        int value;
        moneyList = new ArrayList<>();
        timeList = new ArrayList<>();
        switch (loanPeriodType) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            default:
                //金额范围
                num = (loanMaxAmount - loanMinAmount) / loanPace+1;
                for (int i = 0; i < num; i++) {
                    value = loanMinAmount + loanPace * i;
                    moneyList.add(""+value);
                }
                //期数范围
                num = (stagesMaxNum - stagesMixNum) / stagesPace+1;
                for (int i = 0; i < num; i++) {
                    value = stagesMixNum + stagesPace * i;
                    timeList.add(""+value);
                }
                break;
        }
    }

    /**
     * Creates the presenter first, then binds the views and listeners, and last shows the amount
     * and period saved under moneySelect and daySelect. An empty saved value leaves its label
     * empty, and next() then refuses to submit.
     */
    private void initView() {
        presenter = new CommitBorrowInfoPresenter(this);
        presenter.getBankData();
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTopLeft(R.mipmap.back);
        topBar.setTopTitle(getResources().getString(R.string.orderCommitBorrowInfo));
        btnNext = (Button) findViewById(R.id.btnNext);
        // The button starts in the color27 state; checkBoxChangeListener changes it afterwards.
        btnNext.setBackgroundColor(getResources().getColor(R.color.color27));
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvDays = (TextView) findViewById(R.id.tvDays);
        tvRedPackage = (TextView) findViewById(R.id.tvRedPackage);
        tvFee = (TextView) findViewById(R.id.tvFee);
        tvMoneySelect = (TextView) findViewById(R.id.tvMoneySelect);
        tvRealMoney = (TextView) findViewById(R.id.tvRealMoney);
        tvDaysSelect = (TextView) findViewById(R.id.tvDaysSelect);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvServiceFee = (TextView) findViewById(R.id.tvServiceFee);
        tvBankNo = (TextView) findViewById(R.id.tvBankNo);
        checkBoxAutoRepay = (CheckBox) findViewById(R.id.checkboxAutoRepay);
        checkBoxAgreement = (CheckBox) findViewById(R.id.checkboxAgreement);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        tvAgreement2 = (TextView) findViewById(R.id.tvAgreement2);
        tvAgreement3 = (TextView) findViewById(R.id.tvAgreement3);
        tvAgreement4 = (TextView) findViewById(R.id.tvAgreement4);

        tvRealMoney.getPaint().setFakeBoldText(true);

        checkBoxChangeListener();

        tvFee.setOnClickListener(this);
        tvBankNo.setOnClickListener(this);
        tvRedPackage.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvAgreement2.setOnClickListener(this);
        tvAgreement3.setOnClickListener(this);

        ll_bottom1 = (LinearLayout) findViewById(R.id.ll_bottom1);
        ll_bottom2 = (LinearLayout) findViewById(R.id.ll_bottom2);
        ll_bottom1.setOnClickListener(this);
        ll_bottom2.setOnClickListener(this);

        String loanAmount = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "moneySelect", "");
        String dayNum = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "daySelect", "");
        tvMoneySelect.setText(""+loanAmount);
        tvDaysSelect.setText(""+dayNum);
    }

    /**
     * Keeps the next button's color in step with both boxes: color27 only while both agreement and
     * auto-repay are checked, color136 otherwise. Only the color changes; the button stays
     * clickable, and next() checks both boxes again.
     */
    private void checkBoxChangeListener() {
        checkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The fee notice is visible only while the agreement box is checked.
                    tvAgreement4.setVisibility(View.VISIBLE);
                    if (checkBoxAutoRepay.isChecked()) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.color27));
                    } else {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.color136));
                    }
                } else {
                    btnNext.setBackgroundColor(getResources().getColor(R.color.color136));
                    tvAgreement4.setVisibility(View.INVISIBLE);
                }
            }
        });
        checkBoxAutoRepay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkBoxAgreement.isChecked()) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.color27));
                    } else {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.color136));
                    }
                } else {
                    btnNext.setBackgroundColor(getResources().getColor(R.color.color136));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                next();
                break;
            case R.id.tvAgreement:
                // The protocol type is stored before the URL request is sent; refreshAgreementUrl
                // then opens WebViewActivity.
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "protocolType", "2");//协议类型 1-借款服务协议 2-风险提示书 3-服务协议
                presenter.getAgreementUrlData();
                break;
            case R.id.tvAgreement2:
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "protocolType", "1");//协议类型 1-借款服务协议 2-风险提示书 3-服务协议
                presenter.getAgreementUrlData();
                break;
            case R.id.tvAgreement3:
                SharedPerferenceUtil.saveData(MyApp.getAppContext(), "protocolType", "3");//协议类型 1-借款服务协议 2-风险提示书 3-服务协议
                presenter.getAgreementUrlData();
                break;
            case R.id.tvBankNo:
                // Empty card text means refreshBankList has shown no default card, so the user is
                // sent to add a card instead of picking from the list.
                String bankNo = tvBankNo.getText().toString();
                if(StringUtil.isTextEmpty(bankNo)) {
                    startActivity(new Intent(this, AddIcCardActivity.class));
                }else {
                    BankCardPopupWindow popupWindow = new BankCardPopupWindow(this, bankBeanList);
                    popupWindow.showPop(btnNext);
                    popupWindow.setOnBankDialogItemClickListener(this);
                }
                break;
            case R.id.tvRedPackage:
                // Coupons come back in refreshDiscountDialog, and rate details in refreshRate.
                presenter.getDiscountData();
                break;
            case R.id.tvFee:
                presenter.getRateData();
                break;
            case R.id.ll_bottom1:
                selectMoney();
                break;
            case R.id.ll_bottom2:
                selectPeriod();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user pick a period from timeList and recomputes the total for the current amount;
     * the net payout does not change, because the fee depends only on the amount.
     */
    private void selectPeriod() {
        BorrowFragmentDialog dialog = new BorrowFragmentDialog(this, timeList);
        dialog.showPop(ll_bottom2);
        dialog.setOnDialogItemClickListener(new BorrowFragmentDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String string) {
                tvDaysSelect.setText(string);
                cacFee(tvMoneySelect.getText().toString());
            }
        });
    }

    /**
     * Picking an amount refreshes its fee from feeMap, then the net payout, then the total
     * repayment.
     */
    private void selectMoney() {
        BorrowFragmentDialog dialog = new BorrowFragmentDialog(this, moneyList);
        dialog.showPop(ll_bottom1);
        dialog.setOnDialogItemClickListener(new BorrowFragmentDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(String string) {
                tvMoneySelect.setText(string);
                // Only "¥" is removed here, so a picked "1000" or "¥1000" looks up the key "1000".
                String number = string.replace("¥", "");
                // As in onResume, an amount with no fee entry counts as zero fee, and the fee text
                // and notice are left unchanged.
                String fee = "0";
                if (feeMap.containsKey(number)) {
                    fee = feeMap.get(number);
                    tvServiceFee.setText(fee);
                    tvAgreement4.setText("*同意《星河信息系统服务协议》即在获得借款时支付" + fee + "元技术服务费");
                }
                // E.g. picking 1500 with the entry 1500_90 shows 1410.
                tvRealMoney.setText(""+(Integer.parseInt(tvMoneySelect.getText().toString())-Integer.parseInt(fee)));
                cacFee(tvMoneySelect.getText().toString());
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty amount, period or total, then the
     * agreement box, then auto-repay, then a missing bank card. Only when all pass are the period
     * and amount stored under stagesNum and loanAmount, before commitOrder is called.
     */
    private void next() {
        if (tvMoneySelect.getText().toString().equals("") ||
                tvDaysSelect.getText().toString().equals("") ||
                tvTotalMoney.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.correctMoneyOrDay), Toast.LENGTH_SHORT).show();
        } else {
            if (!checkBoxAgreement.isChecked()) {
                Toast.makeText(this, getResources().getString(R.string.agreement), Toast.LENGTH_SHORT).show();
            } else {
                if (!checkBoxAutoRepay.isChecked()) {
                    Toast.makeText(this, getResources().getString(R.string.autoRepay), Toast.LENGTH_SHORT).show();
                }else{
                    String bankNo = tvBankNo.getText().toString();
                    if(StringUtil.isTextEmpty(bankNo)){
                        ToastUtils.showToast("请添加到账银行卡");
                    }else {
                        SharedPerferenceUtil.saveData(this, "stagesNum", tvDaysSelect.getText().toString());
                        SharedPerferenceUtil.saveData(this, "loanAmount", tvMoneySelect.getText().toString());
                        presenter.commitOrder();
                    }
                }
            }
        }
    }

    @Override
    public void refreshDiscountDialog(List<DiscountDialogBean> list) {
        // A new popup is created for each response, with this activity as listener, so a chosen
        // coupon lands in onDialogItemClick.
        DiscountPopupWindow discountDialog = new DiscountPopupWindow(this, list);
        discountDialog.showPop(btnNext);
        discountDialog.setOnDialogItemClickListener(this);
    }

    @Override
    public void refreshRate(RateBean rateBean) {
        // Builds four label/value rows in a fixed order: loan type, fee makeup, daily fee, review
        // fee.
        List<RateDialogBean> list=new ArrayList<>();

        RateDialogBean bean1=new RateDialogBean();
        bean1.setTitle("借款类型 :");
        bean1.setName(rateBean.getLoanType());
        list.add(bean1);
        RateDialogBean bean2=new RateDialogBean();
        bean2.setTitle("费用构成 :");
        bean2.setName(rateBean.getFeeCon());
        list.add(bean2);
        RateDialogBean bean3=new RateDialogBean();
        bean3.setTitle("每日费用 :");
        bean3.setName(rateBean.getDailyFee());
        list.add(bean3);
        RateDialogBean bean4=new RateDialogBean();
        bean4.setTitle("审核费用 :");
        bean4.setName(rateBean.getCreditFee());
        list.add(bean4);

        FeePopupWindow feeDialog=new FeePopupWindow(this, list);
        feeDialog.showPop(btnNext);
    }

    @Override
    public void refreshFee(FeeBean feeBean) {
        serviceFee=feeBean.getServiceFee();
        actualMoney=feeBean.getActualMoney();
        actualArrival=feeBean.getActualArrival();
        tvRealMoney.setText(actualArrival);
        tvServiceFee.setText(serviceFee);
        tvTotalMoney.setText(actualMoney);
    }

    @Override
    public void refreshBankList(List<BankBean> list) {
        this.bankBeanList=list;
        if(list!=null){
            for (BankBean bean : list) {
                if(bean.getDefaultState().equals("1")){
                    tvBankNo.setText(bean.getBankName()+"    "+bean.getBankNo());
                    String userBankId = bean.getUserBankId();
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "userBankId", userBankId);
                }
            }
        }
    }

    @Override
    public void refreshAgreementUrl(AgreementUrlBean bean) {
        String userProtocol = bean.getProtocolUrl();
        // The URL is stored under url, and the intent carries no extras.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "url", userProtocol);
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void commitOrderSuccess(CommitOrderBean bean) {
        String orderId = bean.getOrderId();
        String loanAmount = bean.getLoanAmount();
        String loanPeriodType = bean.getLoanPeriodType();
        String omnibusFee = bean.getOmnibusFee();
        String principal = bean.getPrincipal();
        String principalAndInterest = bean.getPrincipalAndInterest();
        String stagesNum = bean.getStagesNum();
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "orderId", orderId);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanAmount", loanAmount);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "omnibusFee2", omnibusFee);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "loanPeriodType", loanPeriodType);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "stagesNum", stagesNum);

        SecondFeeDialog dialog = new SecondFeeDialog(this);
        dialog.showDialog();
        dialog.setData(loanAmount, stagesNum, "", principal, principalAndInterest, omnibusFee);
        dialog.setOnConfirmClickListener(new SecondFeeDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.commitOrder2();
            }
        });
    }

    @Override
    public void commitOrder2Success(CommitOrderBean bean) {
        // Opens the next data step once the second commit succeeds; this screen is not finished
        // here.
        startActivity(new Intent(this,PerfectDataActivity.class));
    }

    @Override
    public void onDialogItemClick(DiscountDialogBean bean) {
        tvRedPackage.setText(bean.getCouponContent());
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "redPacket", bean.getPkRedPacket());
        // The fee request reads the amount and period chosen on this screen.
        SharedPerferenceUtil.saveData(this, "stagesNum", tvDaysSelect.getText().toString());
        SharedPerferenceUtil.saveData(this, "loanAmount", tvMoneySelect.getText().toString());
        presenter.getFeeData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBankDialogItemClick(BankBean bean) {
        String userBankId = bean.getUserBankId();
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "userBankId", userBankId);
        tvBankNo.setText(bean.getBankName() + "    " + bean.getBankNo());
    }
}
