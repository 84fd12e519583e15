/*
 * Shows the user's cards on three ViewPager pages, all cards, debit cards and credit cards, and
 * keeps the pager and a RadioGroup pointing at the same page. CardManagerPresenter loads the card
 * list on every resume and answers through onSuccess, which broadcasts the list over EventBus to
 * the page fragments. The add button opens BankManagerPopupWindow with this activity as its
 * listener, leading to the debit or credit add screens. Setting a default card reports back
 * through setDefaultSuccess, which reloads the list.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.BankPageAdapter;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.customview.BankManagerPopupWindow;
import com.bridenia.petty.pettyloan.fragment.bankmanager.AllBankFragment;
import com.bridenia.petty.pettyloan.fragment.bankmanager.CardFragment;
import com.bridenia.petty.pettyloan.fragment.bankmanager.CreditFragment;
import com.bridenia.petty.pettyloan.mvp.presenter.CardManagerPresenter;
import com.bridenia.petty.pettyloan.mvp.view.CardMaganerView;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 银行卡管理Activity
 */

public class BankManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, BankManagerPopupWindow.BtnClickListener, CardMaganerView {

    private CardManagerPresenter mPresenter;
    private RadioButton rbAll;
    private RadioButton rbIcCard;
    private RadioButton rbCreditCard;
    private ViewPager vpBank;
    private TextView tvBankAdd;
    private BankManagerPopupWindow bankManagerPopupWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_manager;
    }

    /**
     * Public so other code can reach the shared presenter; it is null until initView has run.
     */
    public CardManagerPresenter getmPresenter() {
        return mPresenter;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        findViewById(R.id.ivBankBack).setOnClickListener(this);
        tvBankAdd = (TextView) findViewById(R.id.tvBankAdd);
        tvBankAdd.setOnClickListener(this);
        RadioGroup rgBank = (RadioGroup) findViewById(R.id.rgBank);
        rbAll = (RadioButton) findViewById(R.id.rbAll);
        rbIcCard = (RadioButton) findViewById(R.id.rbIcCard);
        rbCreditCard = (RadioButton) findViewById(R.id.rbCreditCard);
        rgBank.setOnCheckedChangeListener(this);
        vpBank = (ViewPager) findViewById(R.id.vpBank);
        ArrayList<Fragment> list = new ArrayList<>();
        AllBankFragment allBankFragment = new AllBankFragment();
        list.add(allBankFragment);
        list.add(new CardFragment());
        list.add(new CreditFragment());
        // Created in initView so it exists before the first onResume calls getCardList.
        mPresenter = new CardManagerPresenter(this);

        BankPageAdapter adapter = new BankPageAdapter(getSupportFragmentManager(), list);
        vpBank.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so none is destroyed while another is shown.
        vpBank.setOffscreenPageLimit(3);
        // 添加Listener
        vpBank.addOnPageChangeListener(this);

        bankManagerPopupWindow = new BankManagerPopupWindow(this);
        bankManagerPopupWindow.setOnBtnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCardList();
    }

    private void getCardList() {
        mPresenter.getDataList();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 页面切换时同步选中对应的RadioButton
        switch (position) {
            case 0:
                // Checking a button fires onCheckedChanged, which asks the pager for the page it
                // already shows, so the two listeners don't bounce.
                rbAll.setChecked(true);
                break;
            case 1:
                rbIcCard.setChecked(true);
                break;
            case 2:
                rbCreditCard.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button IDs map to pages 0, 1 and 2, which must match the order the fragments were added
        // in initView.
        switch (checkedId) {
            case R.id.rbAll:
                vpBank.setCurrentItem(0);
                break;
            case R.id.rbIcCard:
                vpBank.setCurrentItem(1);
                break;
            case R.id.rbCreditCard:
                vpBank.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBankBack:
                finish();
                break;
            case R.id.tvBankAdd:
                // The popup opens anchored to the add text.
                bankManagerPopupWindow.showAsView(tvBankAdd);
                break;
        }
    }

    /**
     * 添加银行卡点击事件
     */
    @Override
    public void tvAddCradClick() {
        Intent intent = new Intent(BankManagerActivity.this, AddIcCardActivity.class);
        startActivity(intent);
    }

    /**
     * 添加信用卡点击事件
     */
    @Override
    public void tvAddCreditCardClick() {
        Intent intent = new Intent(BankManagerActivity.this, AddCreditActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSuccess(final ArrayList<BankInfoBean> list) {
        // The pages subscribe when the pager first lays out, which may come after the answer:
        // posting through the pager hands the list on only after that layout.
        vpBank.post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    EventBus.getDefault().post(list);
                } else {
                    // A null answer is replaced with an empty ArrayList, so subscribers still get
                    // an event of the same type and can clear their lists.
                    ArrayList<BankInfoBean> tempList = new ArrayList<>();
                    EventBus.getDefault().post(tempList);
                }
            }
        });
    }

    @Override
    public void netErr(String err) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        ToastUtils.showToast(err + "");
    }

    /**
     * 设置默认成功后提示
     */
    @Override
    public void setDefaultSuccess() {
        // Reloads the list so the pages show the new default card.
        getCardList();
        ToastUtils.showToast(this, "已设置默认提现卡");
    }
}
