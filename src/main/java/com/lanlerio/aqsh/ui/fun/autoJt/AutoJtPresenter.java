/*
 * Fetches and saves a device's auto-jt setting for the current user and loads the phone book
 * entries the setting can apply to, handing every result to an AutoJtView. loadAutoJtSet runs on
 * create and reports the switch state and the saved numbers. The view then calls loadTelBooks,
 * which uses one of two server endpoints depending on isAvatarMode and passes a list, or null, to
 * showTelBooks. saveAutoJtSet sends the switch value and a comma-joined number string back. Each
 * request is subscribed on an io thread, reports on the main thread, and is registered under its
 * own key string.
 */
package com.lanlerio.aqsh.ui.fun.autoJt;

import app.server.net.callback.SuccessCallback;
import app.server.net.callback.Mapper;
import app.server.net.callback.ErrorHandler;
import app.server.net.callback.ErrorCallback;
import app.server.net.callback.ViewSuccessCallback;
import app.server.net.callback.ViewResponseCallback;

import android.text.TextUtils;

import app.server.api.ServerApi;

import com.lanlerio.aqsh.model.contact.ContactModel;
import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.TelBookX;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AutoJtSetResponse;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FindTelbookXInfoResponse;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoJtPresenter extends BasePresenter<AutoJtView> {
    public AutoJtPresenter(AutoJtView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The setting is fetched as soon as the presenter is created. The view's onAutoJtLoaded
        // then asks for the phone book, so no phone book call is made here.
        loadAutoJtSet();
    }

    /**
     * 加载自动接听开关电话
     */
    public void loadAutoJtSet() {
        // The user id, device did and login name taken from the app's current user and device
        // identify whose setting is queried.
        User user = mView.getApp().getCurrentUser();
        Device device = mView.getApp().getCurrentDevice();
        registerSubscription("findAutoJtSet", ServerApi.queryAutoJtSet(user.userId, device.did, user.loginname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewSuccessCallback<AutoJtSetResponse>(mView) {

                    @Override
                    public void accept(AutoJtSetResponse response) {
                        super.accept(response);
                        // 更新开关和电话列表
                        if (response != null && response.status == 1 && response.data != null) {
                            // A data.status of 0 means off, so it becomes off=true, and any other
                            // value means on. Example: data.status 1 with tels "111,222" gives
                            // onAutoJtLoaded(false, "111,222").
                            mView.onAutoJtLoaded(response.data.status == 0, response.data.tels);
                        } else { // 其他状态都认为是关闭状态
                            mView.onAutoJtLoaded(true, null);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // A failed request is reported like a switched-off setting with no
                        // numbers, so the view still stops its refresh spinner and reloads the
                        // phone book.
                        mView.onAutoJtLoaded(true, null);
                    }
                })
        );
    }

    /**
     * 加载电话本 这里查询电话本
     * 如果是支持头像的机器，则需要到另一个接口上进行电话的查询
     */
    public void loadTelBooks(Device device, int pageSize) {

        // Devices without avatar support read the plain contact list, page 1 with pageSize
        // entries. Avatar devices use the telbook endpoint, which takes no page size.
        if (!mView.isAvatarMode()) {// 非带头像的机器
            Logger.log("不带头像电话本查询");
            registerSubscription("findPhoneBook", ContactModel.findPhoneBook(device.did, device.didId, pageSize, 1)


                    .map(new Mapper<List<Contact>, List<TelBookX>>() {
                        @Override
                        public List<TelBookX> apply(List<Contact> contacts) {
                            List<TelBookX> telBookXes;

                            if (contacts != null) {
                                telBookXes = new ArrayList<>(contacts.size());
                                for (Contact contact : contacts) {
                                    // Contacts with an empty name or phone are dropped, so the
                                    // result can be shorter than the page. Example: three contacts
                                    // where one has an empty phone give two entries.
                                    if (!TextUtils.isEmpty(contact.name) && !TextUtils.isEmpty(contact.phone)) {
                                        TelBookX contactX = new TelBookX();
                                        // Only did, name and tel are copied from the contact.
                                        // Fields such as path, id and snum are not filled here.
                                        contactX.did = contact.did;
                                        contactX.name = contact.name;
                                        contactX.tel = contact.phone;
                                        telBookXes.add(contactX);
                                    }
                                }

                            } else {
                                // A null contact list passes through as null, which showTelBooks
                                // treats as an empty phone book.
                                telBookXes = null;
                            }

                            return telBookXes;
                        }
                    })

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new SuccessCallback<List<TelBookX>>() {
                        @Override
                        public void accept(List<TelBookX> telBookXES) {
                            mView.showTelBooks(telBookXES);
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            // On failure the view gets null, which empties its list and switches
                            // the button to its open-phone-book role.
                            mView.showTelBooks(null);
                        }
                    }));
        } else {
            Logger.log("带头像电话本查询");
            registerSubscription("findTelBookX", ServerApi.queryTelbookInfo(device.didId, device.did)
                    .map(new Mapper<FindTelbookXInfoResponse, List<TelBookX>>() {
                        @Override
                        public List<TelBookX> apply(FindTelbookXInfoResponse response) {
                            // Only status 1 yields a list. Any other status maps to null, the same
                            // as an error.
                            if (response.status == 1) {

                                List<TelBookX> telBookXES = response.data;
                                // Entries are sorted in place by snum, ascending. Example: snum 3,
                                // 1, 2 come out as 1, 2, 3. A null data list is returned as null
                                // without sorting.
                                if (telBookXES != null)
                                    Collections.sort(telBookXES, new Comparator<TelBookX>() {
                                        @Override
                                        public int compare(TelBookX lhs, TelBookX rhs) {
                                            return lhs.snum - rhs.snum;
                                        }
                                    });
                                return telBookXES;
                            }

                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new SuccessCallback<List<TelBookX>>() {
                        @Override
                        public void accept(List<TelBookX> response) {
                            mView.showTelBooks(response);
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            mView.showTelBooks(null);
                        }
                    }));
        }


    }

    /**
     * 保存设置
     *
     * @param selectedTels 选中的电话
     */
    public void saveAutoJtSet(final int autoJtStatus, String selectedTels) {
        User user = mView.getApp().getCurrentUser();
        Device device = mView.getApp().getCurrentDevice();

        // 显示加载的圈圈
        mView.showLoadingDialog();

        // The loading dialog is shown before the request starts. Nothing in this method dismisses
        // it; that is left to the callback classes.
        registerSubscription("saveAutoJtSet", ServerApi.updateAppConfig(user.userId, device.did, user.loginname, autoJtStatus, selectedTels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewResponseCallback<BaseResponse>(mView) {
                    @Override
                    public void accept(BaseResponse response) {
                        super.accept(response);
                        // Only status 1 counts as saved. A success toast appears and the layout
                        // follows the value just sent, with 0 meaning off. Any other status gets
                        // no toast or layout change here.
                        if (response != null && response.status == 1) {

                            // 显示保存成功
                            mView.showShortToast(R.string.set_success);
                            mView.showDisabledState(autoJtStatus == 0);
                        }
                    }
                }, new ErrorHandler(mView)));
    }
}
