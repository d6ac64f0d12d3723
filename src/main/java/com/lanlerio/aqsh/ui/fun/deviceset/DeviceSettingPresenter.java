/*
 * Builds a device-specific list of setting entries, shows it in a RecyclerView and turns taps into
 * screen navigation or device commands. onCreate wires an adapter over the shared settingItems
 * list, fills it through loadSettingItems and subscribes to DeviceStore events of type 101, which
 * rebuild the list. Pull-to-refresh asks the view to reset device info, passing this presenter as
 * the callback whose call() stops the spinner. Entries are identified by numeric ids: an id added
 * in loadSettingItems only does something if onItemClick has a case for it.
 */
package com.lanlerio.aqsh.ui.fun.deviceset;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.adapter.ItemAdapter;
import com.lanlerio.aqsh.adapter.ItemBinder;
import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.cache.AppStoreConfig;
import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.core.rx.AdCallback;
import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.net.subscriber.CmdResponseMapper;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.common.util.BaseItemDecoration;
import com.lanlerio.aqsh.ui.model.SettingItem;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.aqsh.utils.RecyclerHelper;
import com.lanlerio.aqsh.utils.RouteBuilder;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AppStoreSetQueryResponse;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.CollectSmsSetStatusResponse;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import app.server.net.callback.SuccessCallback;
import app.base.net.cmd.CommandBuilder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the adapter's binder, the list's click listener, the swipe layout's refresh listener and
 * the completion callback for device-info reloads, so one object owns the list data and every
 * reaction to it.
 */
public class DeviceSettingPresenter extends BasePresenter<DeviceSettingView> implements ItemBinder, RecyclerHelper.ItemClickListener, OnRefreshListener, AdCallback {

    /**
     * Assigned in onCreate; call() dereferences it, so onCreate must run before any refresh
     * completes.
     */
    private SwipeToLoadLayout swipeLayout;

    /**
     * Passed by reference to the ItemAdapter in onCreate and refilled in place by
     * loadSettingItems, so the adapter sees new contents without being rebuilt. The 10 is only an
     * initial capacity; the list grows past it.
     */
    private final List<SettingItem> settingItems = new ArrayList<SettingItem>(10);


    public DeviceSettingPresenter(DeviceSettingView view) {
        super(view);
    }

    /**
     * Runs only after the user confirms the factory-default dialog. It builds the command from the
     * current device's did, sends it through queryBaseCmd on the io scheduler and handles the
     * mapped response on the main thread.
     */
    private void sendFactoryDefault() {
        final String cmd = CommandBuilder.buildFactoryDefaultCmd(mView.getApp().getDevice().did);
        mView.showLoadingMsg();
        registerSubscription("factoryDefault", ServerApi.queryBaseCmd(cmd).map(new CmdResponseMapper<BaseCmdResponse>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        super.onNext(response);
                        // Only code 200 gets a success message here; other codes show nothing
                        // extra in this method.
                        if (response.code == 200) {
                            mView.showShortMessage(R.string.send_success);
                        }
                    }
                }));

    }

    /**
     * Asks the server for the device's collect-SMS state and picks a screen from it: status 1 with
     * open == 1 goes to the list, status 1 otherwise goes to the home screen, status 2 goes to the
     * list. Any other status only closes the loading dialog.
     */
    private void openCollectSms() {
        mView.showLoadingDialog();
        registerSubscription("findDidMessageSetInfo", ServerApi.setCollectSmsStatus(mView.getApp().getDevice().did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CollectSmsSetStatusResponse>() {
                    @Override
                    public void onNext(CollectSmsSetStatusResponse response) {
                        super.onNext(response);
                        mView.closeDialog();
                        int status = response.status;
                        if (status == 1) {
                            if (response.open == 1) {
                                Routers.open(mView.getContext(),"SecurityGuard://collect_sms_list");
                            } else {
                                Routers.open(mView.getContext(),"SecurityGuard://collect_sms_home");
                            }
                        } else if (status == 2) {
                            Routers.open(mView.getContext(),"SecurityGuard://collect_sms_list");
                        }
                    }

                    // Closes the loading dialog on failure too, so it does not stay up after a
                    // network error.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeDialog();
                    }
                }));
    }

    /**
     * Same send-and-report flow as sendFactoryDefault, triggered from the pet-lamp confirmation
     * dialog.
     */
    private void sendPetLamp() {
        mView.showLoadingMsg();
        final String cmd = CommandBuilder.buildPetLampCmd(mView.getApp().getDevice().did);
        registerSubscription("petlamp", ServerApi.queryBaseCmd(cmd).map(new CmdResponseMapper<BaseCmdResponse>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseCmdResponse>(mView) {
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        super.onNext(response);
                        if (response.code == 200) {
                            mView.showShortMessage(R.string.send_success);
                        }
                    }
                }));
    }

    /**
     * 查询应用商店相关信息,根据 {@see AppStoreSetQueryResponse}
     * 找到其中的 data 信息存到本地去
     * 若 status == 1 则进入应用商店界面,否则进行提示
     */
    private void queryAppStore() {
        // The device is read once, so its did and didId go into the query together.
        final Device device = mView.getApp().getDevice();
        registerSubscription("queryAppStoreSetting", ServerApi.queryAppStoreSetQuery(device.did, device.didId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<AppStoreSetQueryResponse>() {
                               @Override
                               public void accept(AppStoreSetQueryResponse response) {
                                   mView.closeDialog();
                                   if (response != null && response.status == 1) {
                                       Logger.log("应用商店相关设置：" + response);
                                       // All six values from response.data are stored in the
                                       // AppStoreConfig singleton before the app store screen
                                       // opens, so that screen can read them.
                                       AppStoreConfig config = AppStoreConfig.getInstance();
                                       config.setUnOpen(response.data.d_un_open);
                                       config.setUpOpen(response.data.up_open);
                                       config.setDidRam(response.data.did_ram);
                                       config.setFlowOpen(response.data.flow_open);
                                       config.setVerNo(response.data.d_verno);
                                       config.setSyFlag(response.data.sy_flag);
                                       mView.open("SecurityGuard://appStore");
                                   } else {
                                       showAppStoreNotSyncDialog();
                                   }
                               }
                           }
                        , new SuccessCallback<Throwable>() {
                            // Any error in the query, not only a lost connection, ends in the
                            // no-network toast.
                            @Override
                            protected void accept(Throwable throwable) {
                                mView.showShortToast(R.string.no_net_connected);
                            }
                        }
                ));
    }


    /**
     * Rebuilds the whole list from the current device. The order of the add calls is the order on
     * screen. Clearing first keeps repeated refreshes from duplicating entries. model is compared
     * with equals, so it must be non-null.
     */
    private void loadSettingItems() {
        Device device = mView.getApp().getDevice();
        String model = device.model;
        settingItems.clear();

        // Model "g72gra" never gets SOS (0), work mode (2) or friends (11); other models get them
        // when their own checks pass.
        if (!model.equals("g72gra") && DeviceUtils.hasSos(device))
            settingItems.add(SettingItem.getInstance(0));

        if (DeviceUtils.hasMonitor(device))
            settingItems.add(SettingItem.getInstance(1));

        if (DeviceUtils.hasNewFriends(device))
            settingItems.add(SettingItem.getInstance(67));

        // DND label override: model "g72grb" gets do_not_disturb, models for which supportsDnd is
        // false get dnd2, and others keep the item's own label.
        if (DeviceUtils.hasDnd(device)) {
            SettingItem item = SettingItem.getInstance(3);
            if (model.equals("g72grb")) {
                item.label = R.string.do_not_disturb;
            } else if (!DeviceModelUtils.supportsDnd(device.model)) {
                item.label = R.string.dnd2;
            }
            settingItems.add(item);
        }

        if (DeviceUtils.hasSecurity(device))
            settingItems.add(SettingItem.getInstance(40));

        if (DeviceUtils.hasTemp(device)) {
            SettingItem item = SettingItem.getInstance(66);
            item.adjustResource(device);
            settingItems.add(item);
        }

        if (device.SD == 1)
            settingItems.add(SettingItem.getInstance(23));

        // MO == 1 shows the profile item and MO == -1 defers to the model default; any other value
        // hides it. Example: MO == 0 hides it even when isMoDefault(model) is true.
        if (device.MO == 1 || (device.MO == -1 && DeviceModelUtils.isMoDefault(model)))
            settingItems.add(SettingItem.getInstance(8));

        if (DeviceUtils.hasNightMode(device))
            settingItems.add(SettingItem.getInstance(53));

        if (!model.equals("g72gra"))
            settingItems.add(SettingItem.getInstance(2));

        if (DeviceUtils.hasSmsSetting(device))
            settingItems.add(SettingItem.getInstance(4));

        if (DeviceUtils.hasCollectSms(device))
            settingItems.add(SettingItem.getInstance(62));

        // && binds tighter than ||, so this reads "not g72gra, and either PP == -1 with a model
        // default or PP == 1". Example: PP == 1 on model "g72grb" shows item 11.
        if (!model.equals("g72gra") && (device.PP == -1 && DeviceModelUtils.isPpDefault(model) || device.PP == 1))
            settingItems.add(SettingItem.getInstance(11));


        // The family-member entry (59) is added for every device.
        settingItems.add(SettingItem.getInstance(59));

        if (DeviceUtils.hasVideo(device))
            settingItems.add(SettingItem.getInstance(70));

        // Any non-zero TB, negative values included, shows the phone book.
        if (device.TB != 0)
            settingItems.add(SettingItem.getInstance(5));

        if (DeviceModelUtils.hasBabyContact(model))
            settingItems.add(SettingItem.getInstance(6));

        // && binds before ||: "g72gra" always qualifies, and other models need both clock and
        // feed-reminder support. On "g72gra" the clock entry is relabelled and re-iconed as a feed
        // reminder but still opens the clock route.
        if (model.equals("g72gra") || DeviceUtils.hasClock(device) && DeviceUtils.hasFeedReminder(device)) {
            SettingItem item = SettingItem.getInstance(13);
            if (model.equals("g72gra")) {
                item.label = R.string.feed_reminder;
                item.icon = R.drawable.icon_feed_reminder;
            }
            settingItems.add(item);
        }
        if (device.DD == 1)
            settingItems.add(SettingItem.getInstance(17));

        if (DeviceUtils.hasWifi(device))
            settingItems.add(SettingItem.getInstance(60));


        // 根据设置是否显示时区的设置
        if (!DeviceModelUtils.isLimitedModel(device.model)) {
            // Without a language feature one combined language-and-time-zone entry (14) is shown.
            // With it, separate time zone (48) and language (47) entries follow, so a non-limited
            // model with language support gets 48 then 47.
            if (DeviceUtils.hasLanguage(device))
                settingItems.add(SettingItem.getInstance(48));
            else
                settingItems.add(SettingItem.getInstance(14));
        }

        if (!DeviceModelUtils.isLimitedModel(device.model) && DeviceUtils.hasLanguage(device)) {
            settingItems.add(SettingItem.getInstance(47));
        }


        if (!DeviceModelUtils.isLimitedModel(device.model)) {
            // Only whether the "apn" key exists decides this; its stored value is not read.
            if (SharedPrefs.getInstance(mView.getContext()).contains("apn")) {
                settingItems.add(SettingItem.getInstance(24));
            }
        }

        if (DeviceUtils.hasDeviceFr(device))
            settingItems.add(SettingItem.getInstance(72));

        if (DeviceUtils.hasAutoJt(device))
            settingItems.add(SettingItem.getInstance(73));

        if (DeviceUtils.hasToggleSetting(device))
            settingItems.add(SettingItem.getInstance(25));

        if (DeviceUtils.hasOnOff(device))
            settingItems.add(SettingItem.getInstance(46));

        if (DeviceUtils.hasAppStore(device))
            settingItems.add(SettingItem.getInstance(68));

        if (model.equals("g72gra"))
            settingItems.add(SettingItem.getInstance(34));

        // "g72gra" and "g72grb" get remote record (35) plus factory default (38). Other models may
        // get remote record as 52. Both 35 and 52 open the same route in onItemClick.
        if (model.equals("g72gra") || model.equals("g72grb")) {
            settingItems.add(SettingItem.getInstance(35));
            settingItems.add(SettingItem.getInstance(38));
        } else if (DeviceUtils.hasRemoteRecord(device)) {
            settingItems.add(SettingItem.getInstance(52));
        }

        // The location entry (16) is added for every device.
        settingItems.add(SettingItem.getInstance(16));

        if (DeviceUtils.hasRemoteShutdown(device))
            settingItems.add(SettingItem.getInstance(9));

        if (DeviceUtils.hasShutdownPlan(device))
            settingItems.add(SettingItem.getInstance(51));

        if (DeviceUtils.hasShutdownSchedule(device))
            settingItems.add(SettingItem.getInstance(50));

        // CACHECMD
        if (DeviceModelUtils.isLimitedModel(device.model))
            settingItems.add(SettingItem.getInstance(58));
        // Runs once after the full rebuild, so the adapter refreshes all rows at once. The adapter
        // must already be set, which onCreate does before its first call here.
        mView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    /**
     * Each DeviceStore event with type 101 rebuilds the list on the main thread; other types are
     * dropped by the filter before reaching the subscriber.
     */
    private void listenRefreshEvent() {
        registerSubscription("listenRefreshEvent",
                EventBus.getDefault().toObservable(DeviceStore.class)
                        .filter(event -> event.type == 101)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<DeviceStore>() {
                            @Override
                            public void onNext(DeviceStore event) {
                                super.onNext(event);
                                loadSettingItems();
                            }
                        }));
    }

    /**
     * The reset command goes out only from the confirm button; cancelling sends nothing.
     */
    private void showFactoryDefaultDialog() {
        SgAlertDialog alertDialog = SgAlertDialog
                .newInstance(mView.getContext().getString(R.string.ensure_default_factory), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendFactoryDefault();
                    }
                });
        alertDialog.show(mView.getSupportFragmentManager(), null);
    }

    private void showAppStoreNotSyncDialog(){
        SgAlertDialog dialog = SgAlertDialog.newInstance(mView.getContext().getString(R.string.act_app_store_txt_not_syn_tip));
        dialog.setCancelText(R.string.act_app_store_txt_i_know);
        dialog.setCancelTextColor(R.color.textBlack);
        dialog.setEnsureVisible(false);
        dialog.setBoldCancel(true);
        dialog.show(mView.getActivity().getSupportFragmentManager(),"");
    }

    private void showPetLampDialog() {
        SgAlertDialog alertDialog = SgAlertDialog
                .newInstance(mView.getContext().getString(R.string.ensure_pet_lamp), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPetLamp();
                    }
                });
        alertDialog.show(mView.getSupportFragmentManager(), null);
    }


    /**
     * The switch view is hidden on every row. An item without data shows the arrow and makes the
     * value INVISIBLE, which keeps its space. An item with data hides the arrow and shows the
     * text. Each view is null-checked because a holder may lack it.
     */
    @Override
    public void bindItem(ItemHolder holder, int position) {
        SettingItem item = settingItems.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.label);

        if (holder.switchView != null)
            holder.switchView.setVisibility(View.GONE);

        if (item.data == null) {
            if (holder.arrow != null)
                holder.arrow.setVisibility(View.VISIBLE);
            if (holder.value != null)
                holder.value.setVisibility(View.INVISIBLE);
        } else {
            if (holder.arrow != null)
                holder.arrow.setVisibility(View.GONE);
            if (holder.value != null) {
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(item.data);
            }
        }
    }

    /**
     * Order matters: the adapter must be attached before loadSettingItems, because that method
     * calls notifyDataSetChanged on the RecyclerView's adapter. Load-more is disabled, so only
     * pull-to-refresh applies.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        final ItemAdapter adapter = new ItemAdapter(mView.getContext(), settingItems, this, R.layout.item_setting);
        swipeLayout = mView.getSwipeToLoadLayout();
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        final RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BaseItemDecoration(mView.getContext()));
        RecyclerHelper.with(recyclerView).setItemClickListener(this);

        loadSettingItems();
        listenRefreshEvent();


    }

    /**
     * Passes this presenter as the callback, so call() runs when the view finishes reloading
     * device info.
     */
    @Override
    public void onRefresh() {
        mView.resetDeviceInfo(this);
    }

    /**
     * Stops both swipe indicators after a refresh. Load-more is also cleared, although it was
     * disabled in onCreate.
     */
    @Override
    public void call() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Logger.log("--------item clicked---------" + position);
        if (position < 0 || position >= settingItems.size()) {
            return;
        }
        int deviceSettingsType = settingItems.get(position).id;
        switch (deviceSettingsType) {
            case 0:
                mView.open("SecurityGuard://device/sos");
                break;
            case 1:
                mView.open("SecurityGuard://device/monitor");
                break;
            case 2:
                mView.open("SecurityGuard://device/workmode");
                break;
            case 3:
                mView.open("SecurityGuard://device/dnd");
                break;
            case 4:
                mView.open("SecurityGuard://device/smsSetting");
                break;
            case 5:
                mView.open("SecurityGuard://device/phoneBook");
                break;
            case 6:
                mView.open("SecurityGuard://device/babyContact");
                break;
            case 8:
                mView.open("SecurityGuard://device/profile");
                break;
            case 9:
                mView.open("SecurityGuard://device/remoteShutdown");
                break;
            case 11:
                mView.open("SecurityGuard://device/friends");
                break;
            case 13:
                mView.open("SecurityGuard://device/clock");
                break;
            case 14:
                mView.open("SecurityGuard://languageAndTimeZone");
                break;
            case 16:
                mView.open("SecurityGuard://device/LBS");
                break;
            // Id 17 opens the same clock path as id 13 but with key_type set to byte 1.
            case 17:
                RouteBuilder builder = RouteBuilder.create();
                builder.path("device/clock");
                builder.param("key_type", (byte) 1);
                mView.open(builder.build());
                break;
            case 23:
                mView.open("SecurityGuard://device/falls");
                break;
            case 24:
                mView.open("SecurityGuard://apn/set");
                break;
            case 25:
                mView.open("SecurityGuard://device/toggleSetting");
                break;
            case 34:
                showPetLampDialog();
                break;
            case 35:
            case 52:
                Routers.open(mView.getContext(), "SecurityGuard://remote/record");
                break;
            case 38:
                showFactoryDefaultDialog();
                break;
            case 40:
                Routers.open(mView.getContext(), "SecurityGuard://device/security");
                break;
            case 46:
                Routers.open(mView.getContext(), "SecurityGuard://device/onOff");
                break;
            case 47:
                Routers.open(mView.getContext(), "SecurityGuard://setting/language");
                break;
            case 48:
                Routers.open(mView.getContext(), "SecurityGuard://setting/timezone");
                break;
            // Ids 50 and 51 reuse the remote-shutdown path of id 9, with PARAM set to 1 for the
            // schedule and 2 for the plan.
            case 50:
                RouteBuilder builder1 = RouteBuilder.create();
                builder1.path("device/remoteShutdown");
                builder1.param("PARAM", 1);
                mView.open(builder1.build());
                break;
            case 51:
                RouteBuilder builder2 = RouteBuilder.create();
                builder2.path("device/remoteShutdown");
                builder2.param("PARAM", 2);
                mView.open(builder2.build());
                break;
            case 53:
                Routers.open(mView.getContext(), "SecurityGuard://nightmode");
                break;
            case 58:
                Routers.open(mView.getContext(), "SecurityGuard://cachecmd");
                break;
            case 59:
                Routers.open(mView.getContext(), "SecurityGuard://account/familyMember");
                break;
            case 60:
                Routers.open(mView.getContext(), "SecurityGuard://device/wifi");
                break;
            case 62:
                openCollectSms();
                break;
            // The temperature route is chosen at tap time from the current device, not when the
            // list was built.
            case 66:
                if (DeviceUtils.isTempMeasure(mView.getApp().getDevice()))
                    mView.open("SecurityGuard://tempMeasure");
                else
                    mView.open("SecurityGuard://temp");
                break;
            case 67:
                Routers.open(mView.getContext(), "SecurityGuard://new_friends");
                break;
            // Opens nothing directly; queryAppStore either opens the store or shows the not-synced
            // dialog.
            case 68:
                queryAppStore();
                break;
            case 70:
                mView.open("SecurityGuard://video_jh");
                break;
            case 72:
                mView.open("SecurityGuard://device_fr");
                break;
            case 73:
                mView.open("SecurityGuard://auto_jt");
                break;
            // Any id without a case here does nothing when tapped.
            default:
                break;
        }
    }
}
