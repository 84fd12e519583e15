/*
 * Backs a ViewPager with the fragment list given at construction; each page position is the list
 * index, so list order is page order.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the card manager (all cards, debit cards, credit cards).
 */
public class BankPageAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied; getCount reads its current size on every call.
     */
    private ArrayList<Fragment> fragmentList;

    public BankPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
