/*
 * Adds a RecyclerView to the layout's R.id.container and routes both row binding and row clicks to
 * the activity itself. showItems swaps in a new adapter on every call. Because the list is built
 * in initViews, showItems can only be called after initViews.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.ItemAdapter;
import com.lanlerio.aqsh.adapter.ItemBinder;
import com.lanlerio.aqsh.utils.RecyclerHelper;
import com.lanlerio.aqsh.view.list.RecyclerOnlyView;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen whose content is one list of item_setting rows, which the screen binds and answers.
 */
public abstract class ItemListActivity<P> extends BaseActivity<P> implements RecyclerOnlyView, ItemBinder,
        RecyclerHelper.ItemClickListener {
    /**
     * The list currently shown; showItems replaces it as a whole.
     */
    protected List<?> items = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void initViews() {
        // Runs the inherited setup first. R.id.container must be reachable through findViewById by
        // the time the list is added, or the cast and addView fail.
        super.initViews();
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.container)).addView(recyclerView);
        RecyclerHelper.with(recyclerView).setItemClickListener(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A fresh adapter is made on each call. For example, calling it with a new list of three rows
     * replaces all old rows; nothing is merged.
     */
    public void showItems(List<?> items) {
        this.items = items;
        recyclerView.setAdapter(new ItemAdapter(this, items, this, R.layout.item_setting));
    }
}
