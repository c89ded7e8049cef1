/*
 * Supplies tab pages from a prepared fragment list, with each page title taken by position from a
 * fixed five-entry array.
 */
package com.galvedex.busrojeju.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles match fragments by index, so a position of 5 or more throws
     * ArrayIndexOutOfBoundsException, and the fragment list has to follow this same order.
     */
    private String[] titles = new String[]{"즐겨찾기", "정류장", "버스", "주변검색", "날씨"};

    private ArrayList<Fragment> fragments;

    public TabPagerAdapter(Context con, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
