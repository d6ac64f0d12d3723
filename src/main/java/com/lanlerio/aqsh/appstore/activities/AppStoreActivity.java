/*
 * Store home: three independent requests fill a banner, a list of app classes and a list of
 * recommended apps, in whatever order the replies come. Tapping a class opens the class list with
 * its id as PARAM2. Tapping the banner or a recommended app opens the detail screen by app id.
 * show and openDetail are shared with the class list screen.
 */
package com.lanlerio.aqsh.appstore.activities;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.AppInfoModel;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AppStoreBannerResponse;
import com.lanlerio.securitysdk.response.AppStoreClassfyResponse;
import com.lanlerio.securitysdk.response.AppStoreRecommendResponse;

import java.util.List;

import app.server.api.ServerApi;

/** The watch's app store: a banner, the classes of apps and the recommended apps; the title's right button opens its settings. */
@Router("appStore")
public class AppStoreActivity extends BaseActivity<RequestPresenter> {

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_app_store;
    }

    @Override
    protected void initViews() {
        TextView setting = findViewById(R.id.tv_right);
        setting.setText(R.string.setting);
        setting.setOnClickListener(v -> open("SecurityGuard://appStoreSetting"));
        TextView banner = findViewById(R.id.banner);
        mAction.request("queryAppBanner", ServerApi.queryAppBanner(), (AppStoreBannerResponse r) -> {
            // Only the first banner entry is shown; an empty list leaves the banner text and its
            // tap handler unset.
            if (!r.data.isEmpty()) {
                banner.setText(r.data.get(0).name);
                banner.setOnClickListener(v -> openDetail(this, r.data.get(0)));
            }
        });
        ListView classes = findViewById(R.id.classes), recommend = findViewById(R.id.recommend);
        // Taps read r.data of this same reply, so the position maps to the list the adapter shows.
        mAction.request("queryAppClassfy", ServerApi.queryAppClassfy(), (AppStoreClassfyResponse r) -> show(classes, r.data,
                (parent, view, position, id) -> open("SecurityGuard://appstore_classfylist?PARAM2=" + r.data.get(position).id)));
        mAction.request("queryAppRecommend", ServerApi.queryAppRecommend(), (AppStoreRecommendResponse r) -> show(recommend, r.data,
                (parent, view, position, id) -> openDetail(this, r.data.get(position))));
    }

    /** Lists the apps (or classes) by name; a tap runs click. */
    static void show(ListView list, List<AppInfoModel> items, ListView.OnItemClickListener click) {
        // ArrayAdapter shows each item's toString() in the one-line row layout.
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(click);
    }

    static void openDetail(BaseActivity activity, AppInfoModel app) {
        activity.open("SecurityGuard://appStoreDetail?id=" + app.id);
    }
}
