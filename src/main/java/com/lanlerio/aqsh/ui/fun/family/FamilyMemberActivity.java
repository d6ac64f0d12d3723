package com.lanlerio.aqsh.ui.fun.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FamilyMemberResponse.Member;

import java.util.ArrayList;
import java.util.List;

/** The family members of the current watch; tapping one offers to remove it. */
@Router("account/familyMember")
public class FamilyMemberActivity extends ItemListActivity<FamilyMemberPresenter> {
    private List<Member> members = new ArrayList<>();

    @Override
    public FamilyMemberPresenter getAction() {
        return new FamilyMemberPresenter(this);
    }

    void showMembers(List<Member> members) {
        this.members = members;
        showItems(members);
    }

    @Override
    public void bindItem(ItemHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(members.get(position).name);
        holder.value.setText(members.get(position).phone);
        holder.arrow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        if (position >= 0) {
            final Member member = members.get(position);
            SgAlertDialog.newInstance(getString(R.string.family_delete_tip, member.name), view -> mAction.deleteMember(member))
                    .show(getSupportFragmentManager(), null);
        }
    }
}
