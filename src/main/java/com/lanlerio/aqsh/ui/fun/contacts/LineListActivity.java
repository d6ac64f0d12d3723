package com.lanlerio.aqsh.ui.fun.contacts;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.view.list.RecyclerOnlyView;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A list screen of the current watch: the rows that query() reads, each a title over a detail
 * line, read again on each resume; an optional button under the list.
 */
public abstract class LineListActivity<T> extends ContactsActivity implements RecyclerOnlyView {
    protected final List<T> rows = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_line_list;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(itemLayout(), rows) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
                bind(holder, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    public void reload() {
        mAction.request("load", query(), list -> {
            rows.clear();
            if (list != null) {
                rows.addAll(list);
            }
            adapter.notifyDataSetChanged();
            loaded();
        });
    }

    /** Runs after the rows are shown. */
    protected void loaded() {
    }

    protected int itemLayout() {
        return R.layout.item_line;
    }

    /** The rows, from the server. */
    protected abstract Observable<List<T>> query();

    /** Shows a contact: name over number. */
    protected void bind(BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_name, ((Contact) item).name);
        holder.setText(R.id.tv_phone, ((Contact) item).phone);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
