/*
 * Pairs two parallel lists by position: getItem returns fragment i and getPageTitle returns title
 * i, while the page count comes from the fragment list alone.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Notice pages with their titles; TabLayout.setupWithViewPager reads the tab labels from getPageTitle.
 */
public class NoticeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    /**
     * Must hold at least as many entries as fragmentList; a shorter list makes getPageTitle throw
     * IndexOutOfBoundsException for the last pages.
     */
    private List<String> titles;

    public NoticeFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
