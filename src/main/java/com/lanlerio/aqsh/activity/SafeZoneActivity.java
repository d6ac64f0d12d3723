package com.lanlerio.aqsh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.Rail;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindRailResponse1;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The current watch's safe zones: tap one to change it, delete one, or add one (title bar).
 */
@Router("device/safeZone")
public class SafeZoneActivity extends BaseActivity {
    /** The zones are circles. */
    static final String CIRCLE = "1";
    private final List<Rail> rails = new ArrayList<>();
    private BaseQuickAdapter<Rail, BaseViewHolder> adapter;
    private View emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.act_safe_zone;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.safe_zone_title);
    }

    @Override
    protected void initViews() {
        TextView add = (TextView) findViewById(R.id.tv_right);
        add.setText(R.string.safe_zone_add);
        add.setOnClickListener(v -> open("SecurityGuard://device/addSafeZone?PARAM=0"));
        emptyText = findViewById(R.id.tv_zone_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Rail, BaseViewHolder>(R.layout.item_safe_zone, rails) {
            @Override
            protected void convert(BaseViewHolder helper, Rail item) {
                helper.setText(R.id.tv_zone_name, item.name);
                helper.setText(R.id.tv_zone_address, getString(R.string.safe_zone_radius, item.address, item.radius));
                helper.addOnClickListener(R.id.tv_zone_delete);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> open("SecurityGuard://device/addSafeZone?PARAM=" + rails.get(position).id));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Rail rail = rails.get(position);
            SgAlertDialog.newInstance(getString(R.string.safe_zone_delete_tip, rail.name), v -> delete(rail))
                    .show(getSupportFragmentManager(), "delete");
            return true;
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        Device device = getApp().getCurrentDevice();
        registerSubscription("rails", ServerApi.queryRailInfo(getApp().getCurrentUser().loginname, device.did, CIRCLE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FindRailResponse1>(this) {
                    @Override
                    public void onNext(FindRailResponse1 response) {
                        rails.clear();
                        if (response.status == 1 && response.data != null) {
                            rails.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(rails.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    /** Flag 0 switches the zone off for good. */
    private void delete(Rail rail) {
        showLoadingDialog();
        registerSubscription("delete", ServerApi.updateFenceSetting(getApp().getCurrentUser().loginname, getApp().getCurrentDevice().did, getApp().getCurrentUser().userId,
                        rail.id, rail.name, rail.radius, rail.address, CIRCLE, rail.lat, rail.lng, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.status != 1) {
                            showShortToast(response.message);
                        }
                        load();
                    }
                }));
    }
}
