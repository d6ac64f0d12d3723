/*
 * Binds the tab row to a ViewPager in both directions. A page change selects the matching tab
 * through pageListener, and a tab selection moves the pager through the listener set in the
 * constructor. The tabs carry only the pages' titles, with icon ids of 0.
 */
package com.lanlerio.common.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.lanlerio.common.tabLayout.entity.TabItem;
import com.lanlerio.common.tabLayout.listener.OnTabSelectListener;
import com.lanlerio.common.tabLayout.listener.TabEntity;

import java.util.ArrayList;

/**
 * Tabs titled after a pager's pages, kept in step with the pager both ways.
 */
public class SlidingTabLayout extends CommonTabLayout {
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Runs on every setCurrentTab call, including the one at the end of setViewPager.
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops it from driving this row after a switch.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        ArrayList<TabEntity> titles = new ArrayList<>();
        // Titles are read once here, so the tabs do not follow later adapter changes.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(new TabItem(String.valueOf(pager.getAdapter().getPageTitle(i)), 0, 0));
        }
        setTabData(titles);
        setCurrentTab(pager.getCurrentItem());
    }
}
