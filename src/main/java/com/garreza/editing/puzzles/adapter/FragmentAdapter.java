/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, with
 * optional tab titles. The page count is the fragment list size, and page i is the stored fragment
 * at index i.
 */
package com.garreza.editing.puzzles.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garreza.editing.puzzles.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    private ArrayList<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Custom titles are used only when the list is non-null and matches the fragment count one
        // to one. For example, 3 fragments with 2 titles fall back to the base class title.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    /**
     * Keeps the caller's lists by reference, so later changes to those lists change the count and
     * titles this adapter reports.
     */
    protected FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
