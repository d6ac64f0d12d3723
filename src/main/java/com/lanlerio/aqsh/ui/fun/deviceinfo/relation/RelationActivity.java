/*
 * Lists the relation names from the relations array and marks the row whose index equals relation.
 * The mark starts from the PARAM extra and follows the profile's "relation" value each time
 * showProfile runs. A tap saves the tapped index through ProfilePresenter.
 */
package com.lanlerio.aqsh.ui.fun.deviceinfo.relation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.profile.ProfilePresenter;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.digmakids2.R;

import java.util.Arrays;
import java.util.Map;

/**
 * The parent's relation to the child (PARAM: the one checked until the profile tells), kept as the
 * profile field "relation"; a tap saves it.
 */
@Router(value = "device/relation", intParams = "PARAM")
public class RelationActivity extends ItemListActivity<ProfilePresenter> implements ProfilePresenter.View {
    private int relation;

    @Override
    public ProfilePresenter getAction() {
        return new ProfilePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // -1 matches no row, so nothing is marked when PARAM is absent.
        relation = getIntent().getIntExtra("PARAM", -1);
        showItems(Arrays.asList(getResources().getStringArray(R.array.relations)));
    }

    @Override
    public void showProfile(Map<String, String> profile) {
        if (profile.get("relation") != null) {
            // The stored value must be an integer string, or parseInt throws.
            relation = Integer.parseInt(profile.get("relation"));
        }
        showItems(items);
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.title.setText((String) items.get(position));
        holder.value.setText(position == relation ? getString(R.string.relation_checked) : "");
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position >= 0) {
            // relation is left unchanged here; the mark moves only when showProfile delivers the
            // saved value.
            mAction.save("relation", String.valueOf(position));
        }
    }
}
