/*
 * Requests the current device's family members when the screen is created and shows each one's
 * name and phone. A tap asks for confirmation and then deletes the member by its id. load is
 * passed as the follow-up, so the list is requested again.
 */
package com.lanlerio.aqsh.ui.fun.family;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.ItemListActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FamilyMemberResponse.Member;

import java.util.List;

import app.server.api.ServerApi;

/** The family members of the current watch; tapping one offers to remove it, and the list is read again. */
@Router("account/familyMember")
public class FamilyMemberActivity extends ItemListActivity<RequestPresenter> {
    /**
     * This stays null until the first status-1 answer. It backs bindItem, so it must be set
     * together with showItems.
     */
    private List<Member> members;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load();
    }

    private void load() {
        User user = getApp().getCurrentUser();
        // The request is registered under "familyMembers" with the user's id and login name and
        // the device's did.
        mAction.request("familyMembers", ServerApi.queryFamilyMembers(user.userId, getApp().getCurrentDevice().did, user.loginname), r -> {
            // Any other status leaves the previous list on screen.
            if (r.status == 1) {
                showItems(members = r.data);
            }
        });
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
        // Negative positions are ignored.
        if (position >= 0) {
            // The member is captured before the dialog opens, so the deletion targets the tapped
            // member even if a reload replaces members meanwhile.
            final Member member = members.get(position);
            SgAlertDialog.newInstance(getString(R.string.family_delete_tip, member.name), view -> mAction.save("deleteMember",
                    ServerApi.deleteMember(getApp().getCurrentDevice().did, member.id), this::load)).show(getSupportFragmentManager(), null);
        }
    }
}
