package com.bridenia.petty.pettyloan.fragment.bankmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.customview.EmptyRecyclerView;
import com.bridenia.petty.pettyloan.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All-cards tab. It shows every card of the list posted on EventBus, debit and credit alike.
 */
public class AllBankFragment extends BaseBankFragment {
    private ArrayList<BankInfoBean> bankCardList;

    @Override
    public ArrayList<BankInfoBean> initList() {
        bankCardList = new ArrayList<>();
        return bankCardList;
    }

    @Override
    public EmptyRecyclerView initRecylerView(View inflate) {
        return (EmptyRecyclerView) inflate.findViewById(R.id.rvAllBank);
    }

    @Override
    public int initViewId() {
        return R.layout.all_bank_fragment;
    }

    @Subscribe
    public void onEvent(ArrayList<BankInfoBean> list) {
        LogUtil.e("AllBankFragment获取到了？");
        // Each posted list is the whole card list, so it replaces what was shown. A null list
        // only refreshes the view.
        if (list != null) {
            bankCardList.clear();
            bankCardList.addAll(list);
        }
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, paired with the unregister in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
