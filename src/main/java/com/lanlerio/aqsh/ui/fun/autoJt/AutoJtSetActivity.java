/*
 * Screen where the auto-jt switch is turned on or off and phone book numbers are ticked, driven by
 * AutoJtPresenter. On create the presenter loads the saved switch state and number string.
 * onAutoJtLoaded sets the switch, parses the numbers into selectedTels and asks for the phone
 * book, and the rows are then ticked by matching tel. Ticks are kept both in selectedTels and in
 * each TelBookX's isChooseAutoJt flag, and saving joins the flagged numbers. With an empty phone
 * book the bottom button opens the phone book screen instead of saving, and returning from it
 * reloads the list.
 */
package com.lanlerio.aqsh.ui.fun.autoJt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.server.api.ServerApi;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.TelBookX;
import com.lanlerio.aqsh.helper.image.loader.ImageAdLoader;
import com.lanlerio.aqsh.ui.common.core.BaseStatusLayoutActivity;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.ui.SwitchCompact;

/**
 * Registered with the activity router under "auto_jt", the path other screens use to open it.
 */
@Router("auto_jt")
public class AutoJtSetActivity extends BaseStatusLayoutActivity<AutoJtPresenter>
        implements AutoJtView, View.OnClickListener, OnRefreshListener {

    /**
     * This is the same list object the adapter was given. It is only cleared and refilled, never
     * replaced.
     */
    private List<TelBookX> telBooks;
    /**
     * Numbers to show as ticked. The list is filled from the server's comma-separated string and
     * kept in step by the row checkboxes.
     */
    private List<String> selectedTels;

    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView btnOk;
    private android.widget.TextView statusText;
    private SwitchCompact switchCompat;

    private View statusLayout;

    private BaseQuickAdapter<TelBookX, BaseViewHolder> adapter;

    public AutoJtSetActivity() {
        selectedTels = new ArrayList<>();
        telBooks = new ArrayList<>();
    }

    private void reloadTelBooks() {
        if (mAction != null) {
            Device device = getApp().getCurrentDevice();
            // The size checks run in the order 30, 100, 15. A device passing both the 30 and 100
            // checks gets 30, and one passing none gets 10.
            int pageSize = DeviceUtils.supportsPhoneBookSize30(device) ? 30 : DeviceUtils.supportsPhoneBookSize100(device) ? 100 : DeviceUtils.supportsPhoneBookSize15(device) ? 15 : 10;
            mAction.loadTelBooks(getApp().getCurrentDevice(), pageSize);
        }
    }

    /**
     * 保存设置
     */
    private void saveAutoJtSelection() {
        if (mAction != null) {
            // 选中状态
            int status = switchCompat.isChecked() ? 1 : 0;
            // 选中的电话
            String tel = null;

            // flag stays 1 until the first ticked row, which starts the string, and later ticked
            // rows are appended after a comma. Example: ticks on 111 and 333 give "111,333". With
            // no ticks, tel stays null.
            for (int i = 0, flag = 1; i < telBooks.size(); i++) {
                TelBookX telBook = telBooks.get(i);
                if (telBook.isChooseAutoJt) {
                    if (flag == 1) {
                        tel = telBook.tel;
                        flag = 0;
                    } else {
                        tel += "," + telBook.tel;
                    }
                }
            }

            Logger.log("选中的电话：" + tel);

            // Status is sent as 1 when the switch is on and 0 when it is off, which matches the
            // presenter's reading of 0 as off.
            mAction.saveAutoJtSet(status, tel);
        }
    }

    /**
     * An empty phone book turns the button into a link to the phone book screen and shows the
     * empty layout. Otherwise the button saves and the list content is shown.
     */
    private void updateConfirmButton(boolean phoneBookEmpty) {
        if (phoneBookEmpty) {
            btnOk.setText(R.string.auto_jt_go_phonebook);
            getStatusLayoutHelper().showEmpty();
        } else {
            btnOk.setText(R.string.save);
            getStatusLayoutHelper().showContent();
        }
    }

    @Override
    public boolean isAvatarMode() {
        // Decides which endpoint loadTelBooks uses for the current device.
        return DeviceUtils.supportsAvatarPhoneBook(getApp().getCurrentDevice());
    }

    @Override
    public void onAutoJtLoaded(boolean off, String tels) {
        // This call also ends a pull-to-refresh. The presenter calls it on both success and
        // failure, so the spinner always stops here.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // 更新开关状态，off 为 true 表示关闭
        switchCompat.setChecked(!off);

        // 选中的电话列表
        selectedTels.clear();
        // selectedTels has already been cleared, so a null or empty string leaves nothing ticked.
        // Example: "111,222" adds two entries.
        if (!TextUtils.isEmpty(tels)) {
            try {
                String[] sels = tels.split(",");
                for (int i = 0; i < sels.length; i++) {
                    selectedTels.add(sels[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 刷新页面
        showDisabledState(off);

        // The phone book is fetched only after selectedTels is filled, so the rows bound from it
        // are ticked according to the loaded setting.
        reloadTelBooks();
    }

    @Override
    public void showDisabledState(boolean off) {
        // Off hides the list area with INVISIBLE, which keeps its space, and removes the button
        // entirely. On restores both, picks the empty or content layout from telBooks and sets the
        // button label.
        if (off) {
            statusLayout.setVisibility(View.INVISIBLE);
            btnOk.setVisibility(View.GONE);
        } else {

            statusLayout.setVisibility(View.VISIBLE);

            if (telBooks.isEmpty()) {
                getStatusLayoutHelper().showEmpty();
            } else {
                getStatusLayoutHelper().showContent();
            }

            recyclerView.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);

            // 设置确认按钮的状态和UI
            updateConfirmButton(telBooks.isEmpty());
        }
    }

    @Override
    public void showTelBooks(List<TelBookX> response) {

        // The list is refilled in place because the adapter holds this same object. A null
        // response counts as empty.
        telBooks.clear();
        if (response != null) {
            telBooks.addAll(response);
        }

        // 设置确认按钮的状态和UI
        updateConfirmButton(telBooks.isEmpty());

        // Redraws every row, so each bind re-reads selectedTels and resets that item's flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public AutoJtPresenter getAction() {
        // Creates the presenter bound to this activity as its view.
        return new AutoJtPresenter(this);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.app_auto_jt2);
    }


    @Override
    protected void initViews() {
        super.initViews();

        statusLayout = findViewById(R.id.status_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refresh_layout);
        btnOk = findViewById(R.id.btn_ok);
        statusText = findViewById(R.id.tv_auto_jt_status);
        switchCompat = findViewById(R.id.switch_compat);

        btnOk.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // Only a click saves. The save runs 200 ms later and reads the switch and the ticks as
        // they are then. setChecked calls made from onAutoJtLoaded do not trigger a save.
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 延迟 200 毫秒后保存
                switchCompat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveAutoJtSelection();
                    }
                },200);
            }
        });
        // Any change of checked state, whether from a click or from setChecked, switches the
        // layout at once. Saving is left to the click listener.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showDisabledState(!b);
            }
        });

        recyclerView.setAdapter(adapter = new BaseQuickAdapter<TelBookX, BaseViewHolder>(R.layout.item_auto_jt_set, telBooks) {
            @Override
            protected void convert(BaseViewHolder holder, final TelBookX item) {
                // selectedTels is the source on every bind; ticks are kept in it. The row's
                // listener from its earlier item goes first, so setting the tick changes no flag.
                holder.setOnCheckedChangeListener(R.id.cb_auto_jt, null);
                if (selectedTels.contains(item.tel)) {// 当前列表中选中的电话
                    item.isChooseAutoJt = true;
                    holder.setChecked(R.id.cb_auto_jt, true);
                } else {
                    item.isChooseAutoJt = false;
                    holder.setChecked(R.id.cb_auto_jt, false);
                }

                // Ticking a row changes the item's flag, which is what saveAutoJtSelection reads,
                // and selectedTels, which the next bind reads.
                holder.setOnCheckedChangeListener(R.id.cb_auto_jt, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        item.isChooseAutoJt = b;
                        selectedTels.remove(item.tel);
                        if (b) {
                            selectedTels.add(item.tel);
                        }
                    }
                });

                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_phone, item.tel);

                ImageView imageView = holder.getView(R.id.icon);
                // Rows with a path load their picture from the device's download URL. A null URL
                // leaves the placeholder, and the same drawable is shown on error.
                ImageAdLoader.ImageAdRequest request = ImageAdLoader.getInstance().with(AutoJtSetActivity.this.getContext());
                request.load(!TextUtils.isEmpty(item.path) ? ServerApi.buildDownloadUrl(ServerApi.getBaseUrl(), getApp().getCurrentDevice().did, item.path) : null);
                // The cache key is the id followed by upload_time. Example: id 7 with no upload
                // time gives "7". A new upload time gives a new key, so the picture is fetched
                // again.
                request.cacheKey(item.id + (item.upload_time == null ? "" : item.upload_time));
                ImageAdLoader.ImageAdHeaders headers = ImageAdLoader.ImageAdHeaders.create();
                // The session cookie string is sent as a header with the image request.
                headers.addCookie(ServerApi.getCookieString());
                request.headers(headers);
                request.placeholder(R.drawable.phone_book_icon_role_other);
                request.error(R.drawable.phone_book_icon_role_other);
                request.into(imageView);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code onClick uses to open the phone book. The list is reloaded whatever the
        // result code is.
        if (requestCode == 101) {
            reloadTelBooks();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:// 点击按钮
                // The button's job depends on whether the phone book is empty, matching the label
                // set in updateConfirmButton.
                if (telBooks.isEmpty()) {
                    openForResult("SecurityGuard://device/phoneBook",101);
                } else {
                    saveAutoJtSelection();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mAction != null) {
            // This reloads the setting rather than only the list. onAutoJtLoaded then reloads the
            // phone book and stops the spinner.
            mAction.loadAutoJtSet();
        }
    }

    @Override
    public int getEmptyLayoutId() {
        // This is the layout the status helper shows when showEmpty is called.
        return R.layout.empty_auto_jt;
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_auto_jt;
    }
}
