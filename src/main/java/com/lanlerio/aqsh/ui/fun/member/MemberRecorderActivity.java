/*
 * Lists the account's purchase records. initViews builds the adapter over the records list.
 * onCreate queries the server once, refills that list, refreshes the adapter and shows the empty
 * text when nothing comes back.
 */
package com.lanlerio.aqsh.ui.fun.member;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.MemberRecorderResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The account's purchase records: of the membership, or with "PARAM" 1 of the watches'
 * positioning.
 */
public class MemberRecorderActivity extends BaseActivity {
    /**
     * The adapter owns this list as its data, so the list is changed in place and the adapter
     * notified rather than the list being replaced.
     */
    private final List<MemberRecorderResponse.Record> records = new ArrayList<>();
    private BaseQuickAdapter<MemberRecorderResponse.Record, BaseViewHolder> adapter;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.act_member_recorder;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBarTitle(R.string.buy_member_tran_record);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter = new BaseQuickAdapter<MemberRecorderResponse.Record, BaseViewHolder>(R.layout.item_member_record, records) {
            @Override
            protected void convert(BaseViewHolder holder, MemberRecorderResponse.Record item) {
                holder.setText(R.id.tv_sku, item.sku);
                holder.setText(R.id.tv_price, item.price);
                holder.setText(R.id.tv_time, item.create_time);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The response handler uses adapter and emptyView, which initViews sets, so both must
        // exist before a response arrives.
        super.onCreate(savedInstanceState);
        User user = getApp().getCurrentUser();
        Device device = getApp().getCurrentDevice();
        showLoadingDialog();
        // Without a current device an empty did is sent. PARAM defaults to 0 and is sent as text,
        // so a plain launch asks for "0".
        registerSubscription("queryMemberRecorder", ServerApi.queryMemberRecorder(user.userId, device == null ? "" : device.did,
                String.valueOf(getIntent().getIntExtra("PARAM", 0)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MemberRecorderResponse>(this) {
                    @Override
                    public void onNext(MemberRecorderResponse r) {
                        // Cleared first, so a failed status or missing data leaves an empty list
                        // and shows the empty text rather than stale rows.
                        records.clear();
                        if (r.status == 1 && r.data != null) {
                            records.addAll(r.data);
                        }
                        // Needed because the adapter holds this same list and is not told about
                        // the addAll otherwise.
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
