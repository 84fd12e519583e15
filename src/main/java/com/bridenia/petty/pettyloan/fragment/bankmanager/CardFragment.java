/*
 * Lists only the cards whose type is the savings-card text. It builds on BaseBankFragment and
 * takes its data from card lists posted on the default EventBus. Subscription lasts from onCreate
 * to onDestroy, and each received list is filtered into the same list the base adapter displays.
 */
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

public class CardFragment extends BaseBankFragment {
    private ArrayList<BankInfoBean> bankCardList;

    @Override
    public ArrayList<BankInfoBean> initList() {
        bankCardList = new ArrayList<>();
        return bankCardList;
    }

    @Override
    public EmptyRecyclerView initRecylerView(View inflate) {
        return (EmptyRecyclerView) inflate.findViewById(R.id.rvIcCard);
    }

    @Override
    public int initViewId() {
        return R.layout.ic_card_fragment;
    }

    /**
     * EventBus matches on the class only, so any ArrayList posted on the default bus reaches this
     * method. By default it runs on the posting thread, so the post must come from the main thread
     * for the view refresh.
     */
    @Subscribe
    public void onEvent(ArrayList<BankInfoBean> list) {
        LogUtil.e("CardFragment获取到了？");
        // Each posted list is the whole card list, so the matches replace what was shown. A null
        // list only refreshes the view.
        if (list != null) {
            bankCardList.clear();
            for (BankInfoBean info : list) {
                String bankCardType = info.getBankCardType();
                // Cards of any other type, including credit cards, are dropped here.
                if ("储蓄卡".equals(bankCardType)) {
                    bankCardList.add(info);
                }
            }
        }
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events stop once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
