package com.lanlerio.aqsh.personInfo.info;

import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;

import java.util.Arrays;

import app.server.api.ServerApi;

/** The account's personal info, read each time the screen shows; a row opens account/personalDesc to edit that field. */
@Router("account/personal")
public class PersonalInfoActivity extends ItemListActivity<RequestPresenter> {
    /** The user fields shown, in the order of R.array.personal_fields. */
    public static final String[] FIELDS = {"name", "gender", "birthday", "height"};
    private String[] labels;
    private String[] values = new String[FIELDS.length];

    public static String[] values(User user) {
        return new String[]{user.name, user.gender, user.birthday, user.height};
    }

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        labels = getResources().getStringArray(R.array.personal_fields);
        showItems(Arrays.asList(FIELDS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = getApp().getCurrentUser();
        mAction.request("personalInfo", ServerApi.findMemberInfo(user.userId, user.uniqueid), r -> {
            if (r.status == 1) {
                getApp().updateUser(r.data);
                values = values(r.data);
                getRecyclerView().getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(labels[position]);
        holder.value.setText(values[position]);
    }

    /** param: the field's index; param2: its input type (height is a number). */
    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position >= 0) {
            open("SecurityGuard://account/personalDesc?param=" + position + "&param2="
                    + (position == 3 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT));
        }
    }
}
