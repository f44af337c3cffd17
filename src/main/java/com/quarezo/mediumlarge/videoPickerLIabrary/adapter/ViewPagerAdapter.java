/*
 * Holds the pager's pages in two parallel lists, where a fragment and its tab title share an
 * index. Only addFrag fills them, and the pager reads both back by position.
 */
package com.quarezo.mediumlarge.videoPickerLIabrary.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with tab titles; each page's feed URL is given to its fragment as the
 * "newsType" argument.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * The fragment's earlier arguments are replaced by this new bundle, and both lists grow
     * together so that their indexes stay aligned.
     */
    public void addFrag(Fragment fragment, String title, String url) {
        Bundle args = new Bundle();
        args.putString("newsType", url);
        fragment.setArguments(args);
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the number of addFrag calls, so a position passed to getItem or
        // getPageTitle stays below it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
