/*
 * Shows the user's cards in one EmptyRecyclerView list, reloaded through CardManagerPresenter each
 * time the screen resumes. Tapping a card makes it the default: its number and type go into shared
 * preferences, then setDefault is called, and setDefaultSuccess confirms with a toast and reloads.
 * The add button opens only AddIcCardActivity.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.BankManagerRVAdapter;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.mvp.presenter.CardManagerPresenter;
import com.bridenia.petty.pettyloan.mvp.view.CardMaganerView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;

public class NewBankListActivity extends BaseActivity implements View.OnClickListener, CardMaganerView, BankManagerRVAdapter.OnItemClickListener {


    private BankManagerRVAdapter mAdapter;
    private CardManagerPresenter mPresenter;
    /**
     * Created in initView and handed to the adapter; onSuccess clears and refills it in place,
     * then notifies the adapter.
     */
    private ArrayList<BankInfoBean> dateList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_bank_list;
    }

    @Override
    protected void initView() {
        dateList = new ArrayList<>();
        findViewById(R.id.ivBankBack).setOnClickListener(this);
        TextView tvBankAdd = (TextView) findViewById(R.id.tvBankAdd);
        tvBankAdd.setOnClickListener(this);
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findViewById(R.id.rvBankList);
        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BankManagerRVAdapter(dateList, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
        mPresenter = new CardManagerPresenter(this);
    }

    private void initEmptyView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the reload against onResume running before initView has created the presenter.
        if (mPresenter != null) {
            mPresenter.getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBankBack:
                finish();
                break;
            case R.id.tvBankAdd:
                startActivity(new Intent(this, AddIcCardActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(ArrayList<BankInfoBean> list) {
        // A null list leaves the cards already shown in place.
        if (list != null) {
            dateList.clear();
            dateList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netErr(String err) {
        ToastUtils.showToast(err + "");
    }

    @Override
    public void setDefaultSuccess() {
        ToastUtils.showToast("" + getResources().getString(R.string.thostDefaultSuccess));
        if (mPresenter != null) {
            mPresenter.getDataList();
        }
    }

    @Override
    public void onItemClick(BankInfoBean bankInfoBean) {
        // 设置默认保存数据，内容为默认卡的No
        if (bankInfoBean != null) {
            String defaultBankCard = bankInfoBean.getDefaultBankCard();
            // For example, a card whose flag is "0" gets the already-default message and no
            // request is sent; any other value, including null, goes on to set it as default.
            if ("0".equals(defaultBankCard)) {
                ToastUtils.showToast(this, "" + getResources().getString(R.string.thostIsDefault));
            } else {
                // Number and type are saved before setDefault, which is called with no arguments.
                SharedPerferenceUtil.saveData(this, "bankCardNo", bankInfoBean.getBankCardNo());
                SharedPerferenceUtil.saveData(this, "bankCardType", bankInfoBean.getBankCardType());
                mPresenter.setDefault();
            }
        }
    }
}
