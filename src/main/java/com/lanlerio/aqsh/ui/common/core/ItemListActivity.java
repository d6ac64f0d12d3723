package com.lanlerio.aqsh.ui.common.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.ItemAdapter;
import com.lanlerio.aqsh.adapter.ItemBinder;
import com.lanlerio.aqsh.utils.RecyclerHelper;
import com.lanlerio.aqsh.view.list.RecyclerOnlyView;
import com.lanlerio.digmakids2.R;

import java.util.List;

/** A screen whose content is one list of setting rows, bound and clicked by the screen. */
public abstract class ItemListActivity<T> extends BaseActivity<T> implements RecyclerOnlyView, ItemBinder, RecyclerHelper.ItemClickListener {
    protected RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.act_item_list;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerHelper.with(recyclerView).setItemClickListener(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showItems(List<?> items) {
        recyclerView.setAdapter(new ItemAdapter(this, items, this, R.layout.item_setting));
    }
}
