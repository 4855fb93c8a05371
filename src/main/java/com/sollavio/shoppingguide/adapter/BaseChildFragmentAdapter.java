package com.sollavio.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a pager, with their titles.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> pages = new ArrayList<>();
    private List<Long> ids = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setData(List<String> titles, List<? extends Fragment> pages) {
        List<Long> positions = new ArrayList<>();
        for (long position = 0; position < pages.size(); position++) {
            positions.add(position);
        }
        setData(titles, pages, positions);
    }

    /**
     * ids name what each page shows: a page made before keeps its fragment while its id stays,
     * wherever it moves, and a page of a new id is made anew.
     */
    public void setData(List<String> titles, List<? extends Fragment> pages, List<Long> ids) {
        this.titles = titles;
        this.pages = pages;
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    /** A made page is found by its id, which ends the tag FragmentPagerAdapter gave it. */
    @Override
    public int getItemPosition(Object page) {
        String tag = ((Fragment) page).getTag();
        int position = ids.indexOf(Long.valueOf(tag.substring(tag.lastIndexOf(':') + 1)));
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
