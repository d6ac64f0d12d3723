package com.lanlerio.aqsh.ui.fun.correct.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.data.entity.CorrectEntry;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.mvp.feature.correct.action.PositionCorrectAction;
import com.lanlerio.aqsh.mvp.feature.correct.contract.IPositionCorrectAction;
import com.lanlerio.aqsh.mvp.feature.correct.contract.IPositionCorrectView;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.DensityUtils;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.List;

@Router("locationCorrect")
public class PositionCorrectActivity extends BaseActivity<IPositionCorrectAction> implements IPositionCorrectView, View.OnClickListener {

    /**
     * Holds the entries after the first two and backs entryAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<CorrectEntry> entries = new ArrayList<>();
    private BaseQuickAdapter<CorrectEntry, BaseViewHolder> entryAdapter;
    private DevicePosition devicePosition;

    /**
     * Their bounds are set in onCreate because setCompoundDrawables draws a drawable within its
     * own bounds, and a fresh drawable has empty bounds.
     */
    private Drawable settingIcon, arrowIcon;

    protected TextView typeText1;
    protected TextView typeText2;
    protected TextView statusText1;
    protected TextView statusText2;
    protected View addCustomView;
    protected RecyclerView recyclerView;
    protected View addCommonlyView;

    @Override
    public IPositionCorrectAction getAction() {
        return new PositionCorrectAction(this);
    }

    @Override
    public void showCorrectEntries(List<CorrectEntry> correctEntries) {
        // Clearing first means a null or empty list leaves the recycler empty, while the two fixed
        // rows keep whatever they showed before.
        entries.clear();
        if (correctEntries != null && !correctEntries.isEmpty()) {
            // Expects at least two entries whenever the list is not empty: indexes 0 and 1 fill
            // the fixed rows whose clicks open types 1 and 2.
            CorrectEntry e0 = correctEntries.get(0),
                    e1 = correctEntries.get(1);
            updateStatus(statusText1, e0.status);
            updateStatus(statusText2, e1.status);

            typeText1.setText(e0.name);
            typeText2.setText(e1.name);

            // Adding custom entries stops at five in total, which is two fixed rows plus three in
            // the list.
            if (correctEntries.size() >= 5) {
                addCustomView.setVisibility(View.GONE);
            } else {
                addCustomView.setVisibility(View.VISIBLE);
            }

            if (correctEntries.size() > 2) {
                addCommonlyView.setVisibility(View.VISIBLE);
                // Example: with four entries, indexes 2 and 3 go into the list, the add-commonly
                // block shows, and add custom stays visible.
                entries.addAll(correctEntries.subList(2, correctEntries.size()));
            } else {
                addCommonlyView.setVisibility(View.GONE);
            }
        }
        // Runs even on null input, so the list view drops the cleared entries.
        entryAdapter.notifyDataSetChanged();
    }

    private void updateStatus(TextView textView, int status) {
        // Status 1 shows the set label with the setting icon on the left, and any other value
        // shows the not-set label; both keep the right arrow.
        if (status == 1) {
            textView.setText(R.string.correct_setted);
            textView.setCompoundDrawables(settingIcon, null, arrowIcon, null);
        } else {
            textView.setText(R.string.correct_no_settting);
            textView.setCompoundDrawables(null, null, arrowIcon, null);
        }
        // Puts 8 dp between the text and its icons, converted to pixels for the screen density.
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 8.0F));

    }


    @Override
    protected void initViews() {
        super.initViews();

        typeText1 = (TextView) findViewById(R.id.tv_type_1);
        typeText2 = (TextView) findViewById(R.id.tv_type_2);
        statusText1 = (TextView) findViewById(R.id.tv_statue_1);
        statusText2 = (TextView) findViewById(R.id.tv_statue_2);
        addCustomView = findViewById(R.id.tv_add_custom);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        addCommonlyView = findViewById(R.id.rl_add_commonly);

        findViewById(R.id.tv_add_custom).setOnClickListener(this);
        findViewById(R.id.rl_home).setOnClickListener(this);
        findViewById(R.id.rl_school).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code, so entries changed on the
        // correction screen show their new status.
        mAction.loadCorrectEntries(devicePosition.did);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_custom:
                // Home is type 1 and school is type 2, so custom types start at 3; with two
                // entries in the list, this opens type 5.
                openCorrect(devicePosition, 3 + entries.size());
                break;
            case R.id.rl_home:
                openCorrect(devicePosition, 1);
                break;
            case R.id.rl_school:
                openCorrect(devicePosition, 2);
                break;
        }
    }

    private void openCorrect(DevicePosition devicePosition, int type) {
        // Does nothing when no position is known.
        if (devicePosition != null) {
            Intent intent = Routers.resolve(getContext(), "SecurityGuard://correct");
            intent.putExtra("PARAM", devicePosition);
            intent.putExtra("PARAM2", type);
            // Request code 100 is not checked in onActivityResult, which reloads on any result.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarTitle(R.string.correct_position_title);

        settingIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct_setting, getTheme());
        arrowIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_right2, getTheme());

        // Intrinsic bounds draw the icon at its natural size beside the status text.
        if (settingIcon != null) {
            settingIcon.setBounds(0, 0, settingIcon.getIntrinsicWidth(), settingIcon.getIntrinsicHeight());
        }

        if (arrowIcon != null) {
            arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(), arrowIcon.getIntrinsicHeight());
        }
        devicePosition = (DevicePosition) getIntent().getSerializableExtra("PARAM");
        // Without a position there is nothing to load, so the screen shows a toast and finishes.
        if (devicePosition == null) {
            showShortToast(R.string.correct_no_position);
            finish();
        } else {
            mAction.loadCorrectEntries(devicePosition.did);

            Device device = getApp().getDeviceByDid(devicePosition.did);
            // Device details are requested with the current user's id, alongside the entry list.
            mAction.loadDeviceInfo(device.did, device.didId, getApp().getCurrentUser().getUserId());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        entryAdapter = new BaseQuickAdapter<CorrectEntry, BaseViewHolder>(R.layout.item_add_commonly, entries) {
            @Override
            protected void convert(BaseViewHolder helper, CorrectEntry item) {
                // Registers rl_root as a child click target, so the listener set below receives
                // taps on the whole row.
                helper.addOnClickListener(R.id.rl_root);
                helper.setText(R.id.tv_type, item.name);
                TextView statusText = helper.getView(R.id.tv_statue);

                updateStatus(statusText, item.status);
            }
        };

        recyclerView.setAdapter(entryAdapter);

        entryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_root) {
                    // Guards against a position that no longer matches entries, for example after
                    // a reload has shrunk the list.
                    if (position >= 0 && position < entries.size()) {
                        // List rows open their own num as the type, unlike the fixed rows and the
                        // add-custom button.
                        openCorrect(devicePosition, entries.get(position).num);
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_correct_mistake;
    }
}
