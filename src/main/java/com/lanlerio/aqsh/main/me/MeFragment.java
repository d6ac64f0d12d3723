/*
 * Shows the logged-in user's name and routes taps on the account entries. Every child of the
 * entries group sends its click to onClick. That method either logs out or opens the route built
 * from the tapped view's tag.
 */
package com.lanlerio.aqsh.main.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.common.core.BaseFragment;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;

/**
 * The account tab: the login name, the account screens (each entry's tag is its route) and log
 * out, which forgets the saved password, the token and the user and goes back to the login
 * (the next login replaces the watch list).
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.frag_me;
    }

    @Override
    protected void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_login_name)).setText(getApp().getCurrentUser().loginname);
        ViewGroup entries = rootView.findViewById(R.id.me_entries);
        // Every child gets the same listener, so a new entry needs only a tag in the layout, or
        // the btn_logout id.
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_logout) {
            // Logging out empties the saved password instead of removing the key, then drops the
            // API token and the app's user.
            SharedPrefs.getInstance(getContext()).putString("PASSWORD", "");
            ServerApi.setToken(null);
            getApp().updateUser(null);
            // The login route is opened before this screen finishes.
            open("SecurityGuard://login");
            finish();
        } else {
            open("SecurityGuard://" + view.getTag());
        }
    }
}
