/*
 * Drives the watch's language and time zone screen. onCreate builds whole-hour zone labels, reads
 * the saved choice for the current device, and ticks the matching language, zone and summer-time
 * box, falling back to the phone's language and zone when nothing is saved. Tapping a row moves
 * the tick. submit sends "languageId,zone,summer" to the watch as a command and stores the same
 * string only when the reply's code is 200, so a failed command keeps the old choice.
 */
package com.lanlerio.aqsh.action.fun.language.impl;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.ItemAdapter;
import com.lanlerio.aqsh.adapter.ItemBinder;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.config.LanguageRegistry;
import com.lanlerio.aqsh.module.settings.language.model.LanguageItem;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.fun.language.view.LanguageActivity;
import com.lanlerio.aqsh.utils.RecyclerHelper;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The watch's language (LanguageRegistry.ALL_LANGUAGES, the chosen one ticked), time zone and
 * summer time. Submit sends them to the watch and keeps them as its saved choice
 * ("LANGUAGE_TIMEZONE_" + did: "languageId,zone,summer"); with none saved the phone's language
 * and zone are offered.
 */
public class LanguagePresenter extends BasePresenter<LanguageActivity> implements ItemBinder, RecyclerHelper.ItemClickListener {
    private final List<LanguageItem> languages = LanguageRegistry.ALL_LANGUAGES;
    /**
     * Labels from GMT-12:00 to GMT+14:00, 27 entries, in spinner order.
     */
    private final List<String> zones = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Index into languages of the ticked row; it stays 0 when no language matches.
     */
    private int selected;

    public LanguagePresenter(LanguageActivity view) {
        super(view);
    }

    private static String zone(int hours) {
        // The sign is always shown, and width 3 covers the sign plus two digits: 8 gives
        // GMT+08:00, -5 gives GMT-05:00 and 0 gives GMT+00:00.
        return String.format(Locale.US, "GMT%+03d:00", hours);
    }

    private String key() {
        // Keyed by the current device's did, so each watch keeps its own choice.
        return "LANGUAGE_TIMEZONE_" + mView.getApp().getCurrentDevice().did;
    }

    @Override
    public void onCreate() {
        for (int h = -12; h <= 14; h++) {
            zones.add(zone(h));
        }
        // With nothing saved, the empty string splits to one element, so every saved.length == 3
        // check falls to the defaults.
        String[] saved = SharedPrefs.getInstance(mView).getString(key(), "").split(",");
        // The raw offset in milliseconds divided by 3600000 truncates, so a +5:30 zone gives 5,
        // which is GMT+05:00.
        String zone = saved.length == 3 ? saved[1] : zone(TimeZone.getDefault().getRawOffset() / 3600000);
        for (int i = 0; i < languages.size(); i++) {
            LanguageItem item = languages.get(i);
            // A saved choice matches by language id; otherwise the phone's language code is
            // matched.
            if (saved.length == 3 ? String.valueOf(item.id).equals(saved[0]) : item.locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                selected = i;
                break;
            }
        }
        mView.getSpinner().setAdapter(new ArrayAdapter<>(mView, android.R.layout.simple_spinner_item, zones));
        // A zone not in the list gives indexOf -1, which selects the first entry, GMT-12:00.
        mView.getSpinner().setSelection(Math.max(zones.indexOf(zone), 0));
        // The box is ticked only when a saved choice has 1 as its third part.
        mView.getCheckBox().setChecked(saved.length == 3 && "1".equals(saved[2]));
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView));
        recyclerView.setAdapter(adapter = new ItemAdapter(mView, languages, this, R.layout.item_setting));
        // Brings the ticked language into view.
        recyclerView.scrollToPosition(selected);
        RecyclerHelper.with(recyclerView).setItemClickListener(this);
        mView.getSubmitView().setOnClickListener(v -> submit());
    }

    private void submit() {
        // For example, id 3, GMT+08:00 and summer ticked give "3,GMT+08:00,1", the same format
        // onCreate parses back.
        final String value = languages.get(selected).id + "," + mView.getSpinner().getSelectedItem() + "," + (mView.getCheckBox().isChecked() ? 1 : 0);
        mView.showLoadingDialog();
        registerSubscription("languageAndTimeZone", ServerApi.queryBaseCmd(CommandBuilder.buildLanguageCmd(mView.getApp().getCurrentDevice().did, value))
                .map(new CmdResponseMapper<BaseCmdResponse>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        // Other codes leave the saved choice as it was.
                        if (response.code == 200) {
                            SharedPrefs.getInstance(mView).putString(key(), value);
                            mView.showShortToast(R.string.set_success);
                        }
                    }
                }));
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(languages.get(position).name);
        // Only the selected row shows the selected label; the others are blanked because holders
        // are reused.
        holder.value.setText(position == selected ? mView.getString(R.string.language_selected) : "");
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Negative positions are ignored, which leaves the tick where it was.
        if (position >= 0) {
            selected = position;
            // A full refresh clears the old tick and draws the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
