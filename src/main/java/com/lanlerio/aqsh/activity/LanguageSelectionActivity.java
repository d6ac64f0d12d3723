package com.lanlerio.aqsh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.config.LanguageRegistry;
import com.lanlerio.aqsh.module.settings.language.model.LanguageItem;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import java.util.List;

import app.server.api.ServerApi;

/** The app's language (LanguageRegistry.BASIC_LANGUAGES): kept as "LANGUAGE" and sent with each request. */
@Router("setting/language")
public class LanguageSelectionActivity extends ItemListActivity {
    private final List<LanguageItem> languages = LanguageRegistry.BASIC_LANGUAGES;
    private String selected;

    @Override
    protected void initViews() {
        super.initViews();
        selected = SharedPrefs.getInstance(this).getString("LANGUAGE", "ru");
        showItems(languages);
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(languages.get(position).name);
        holder.value.setText(languages.get(position).locale.toString().equals(selected) ? getString(R.string.language_selected) : "");
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position >= 0) {
            LanguageItem item = languages.get(position);
            selected = item.locale.toString();
            SharedPrefs.getInstance(this).putString("LANGUAGE", selected);
            ServerApi.setLanguage(item);
            recyclerView.getAdapter().notifyDataSetChanged();
            showShortToast(R.string.set_success);
        }
    }
}
