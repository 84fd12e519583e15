/*
 * Provides the shared list screen for bank cards, with subclasses supplying the layout, the
 * recycler view and the backing list. onCreateView inflates the subclass layout and attaches an
 * adapter built over the subclass's own list instance, so subclasses change what is shown by
 * editing that list and notifying the adapter. A tap on a card either reports that it is already
 * default or stores its number and type and asks the host's presenter to make it default.
 */
package com.bridenia.petty.pettyloan.fragment.bankmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.cardmanager.BankManagerActivity;
import com.bridenia.petty.pettyloan.adapter.BankManagerRVAdapter;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.ArrayList;

public abstract class BaseBankFragment extends Fragment implements BankManagerRVAdapter.OnItemClickListener {

    private EmptyRecyclerView recyclerView;
    private ArrayList<BankInfoBean> bankList;
    private BankManagerRVAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so layout params in its root element are
        // ignored.
        View inflate = inflater.inflate(initViewId(), null);
        View emptyView = inflater.inflate(R.layout.empty_view_layout, null);
        recyclerView = initRecylerView(inflate);
        bankList = initList();
        // The adapter keeps the same list object returned by initList, which lets subclass changes
        // show after notifyDataSetChanged.
        mAdapter = new BankManagerRVAdapter(bankList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
        return inflate;
    }

    /**
     * Called once per onCreateView, and the list it returns must be the one the subclass later
     * fills.
     */
    public abstract ArrayList<BankInfoBean> initList();

    public abstract EmptyRecyclerView initRecylerView(View inflate);

    public abstract int initViewId();

    public BankManagerRVAdapter getAdapter() {
        return mAdapter;
    }

    public EmptyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onItemClick(BankInfoBean bankInfoBean) {
        if (bankInfoBean != null) {
            String defaultBankCard = bankInfoBean.getDefaultBankCard();
            // A defaultBankCard of "0" is treated as already default, so only a toast is shown.
            if ("0".equals(defaultBankCard)) {
                ToastUtils.showToast(getActivity(), "" + getActivity().getResources().getString(R.string.thostIsDefault));
            } else {
                // Number and type are saved before setDefault is called. The host must be a
                // BankManagerActivity, or the cast throws.
                SharedPerferenceUtil.saveData(getActivity(), "bankCardNo", bankInfoBean.getBankCardNo());
                SharedPerferenceUtil.saveData(getActivity(), "bankCardType", bankInfoBean.getBankCardType());
                ((BankManagerActivity) getActivity()).getmPresenter().setDefault();
            }
        }
    }
}
