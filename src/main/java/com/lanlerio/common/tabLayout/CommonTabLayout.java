/*
 * Draws a horizontal row of equal-width TextView tabs from TabEntity data and keeps one of them
 * selected. setTabData rebuilds the children and their click handlers. A click on another tab goes
 * through setCurrentTab, which restyles every tab before calling onTabSelect; a click on the
 * current tab calls onTabReselect instead. The children must stay TextViews in the same order as
 * tabs, because updateTabs casts them and indexes tabs by child position.
 */
package com.lanlerio.common.tabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerio.common.tabLayout.listener.OnTabSelectListener;
import com.lanlerio.common.tabLayout.listener.TabEntity;

import java.util.ArrayList;

/**
 * A row of tabs, each an icon over a title. setCurrentTab selects a tab and tells the listener;
 * tapping the selected tab tells it onTabReselect.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED = Color.rgb(3, 123, 255);
    private static final int UNSELECTED = Color.GRAY;
    private final ArrayList<TabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Starts at 0 and is kept across setTabData.
     */
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<TabEntity> data) {
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                // With no listener set, a click on the current tab falls through to setCurrentTab,
                // which only restyles the row.
                if (index == currentTab && listener != null) {
                    listener.onTabReselect(index);
                } else {
                    setCurrentTab(index);
                }
            });
            // A width of 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        updateTabs();
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED : UNSELECTED);
            // An icon id of 0 leaves the top drawable empty.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon(), 0, 0);
        }
    }
}
