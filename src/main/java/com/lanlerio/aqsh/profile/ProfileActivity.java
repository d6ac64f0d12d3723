package com.lanlerio.aqsh.profile;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgPromptDialog;
import com.lanlerio.digmakids2.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The watch's child profile, one row a field; a tap edits the field.
 */
@Router("device/profile")
public class ProfileActivity extends ItemListActivity<ProfilePresenter> implements ProfilePresenter.View {
    private static final String[] FIELDS = {"nickname", "sex", "birthday", "height", "weight"};
    private Map<String, String> profile = new HashMap<>();

    @Override
    public ProfilePresenter getAction() {
        return new ProfilePresenter(this);
    }

    @Override
    public void showProfile(Map<String, String> profile) {
        this.profile = profile;
        showItems(Arrays.asList(FIELDS));
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.title.setText(getResources().getStringArray(R.array.profile_fields)[position]);
        holder.value.setText(profile.get(FIELDS[position]));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position < 0) {
            return;
        }
        final String field = FIELDS[position];
        SgPromptDialog.newInstance(profile.get(field), (dialog, value) -> {
            if (!TextUtils.isEmpty(value)) {
                dialog.dismiss();
                mAction.save(field, value);
            }
        }).setTitle(getResources().getStringArray(R.array.profile_fields)[position]).show(getSupportFragmentManager(), null);
    }
}
