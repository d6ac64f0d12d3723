package com.lanlerio.aqsh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.config.LanguageRegistry;
import com.lanlerio.aqsh.module.settings.language.model.LanguageItem;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/**
 * The watch's time zone, sent with its saved language and summer time (as on languageAndTimeZone,
 * "LANGUAGE_TIMEZONE_" + did: "languageId,zone,summer"); without a saved one, the phone's.
 */
@Router("setting/timezone")
public class TimeZoneSelectionActivity extends ItemListActivity<RequestPresenter> {
    private final List<String> zones = new ArrayList<>();
    private String[] saved;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    private static String zone(int hours) {
        return String.format(Locale.US, "GMT%+03d:00", hours);
    }

    private String key() {
        return "LANGUAGE_TIMEZONE_" + getApp().getCurrentDevice().did;
    }

    @Override
    protected void initViews() {
        super.initViews();
        for (int h = -12; h <= 14; h++) {
            zones.add(zone(h));
        }
        saved = SharedPrefs.getInstance(this).getString(key(), "").split(",");
        if (saved.length != 3) {
            saved = new String[]{"0", zone(TimeZone.getDefault().getRawOffset() / 3600000), "0"};
            for (LanguageItem item : LanguageRegistry.ALL_LANGUAGES) {
                if (item.locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    saved[0] = String.valueOf(item.id);
                    break;
                }
            }
        }
        showItems(zones);
        getRecyclerView().scrollToPosition(Math.max(zones.indexOf(saved[1]), 0));
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(zones.get(position));
        holder.value.setText(zones.get(position).equals(saved[1]) ? getString(R.string.language_selected) : "");
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(final RecyclerView recyclerView, int position, View v) {
        if (position < 0) {
            return;
        }
        final String value = saved[0] + "," + zones.get(position) + "," + saved[2];
        mAction.save("timezone", ServerApi.queryBaseCmd(CommandBuilder.buildLanguageCmd(getApp().getCurrentDevice().did, value))
                .map(new CmdResponseMapper<>()), () -> {
            SharedPrefs.getInstance(this).putString(key(), value);
            saved = value.split(",");
            recyclerView.getAdapter().notifyDataSetChanged();
        });
    }
}
