/*
 * Walks a buy screen through prices, order and verification. loadMemberPrices fetches the products
 * for type. createOrder gets an order id from the server before the store purchase starts.
 * refreshMemberInfo verifies that order and reloads the member flags through MemberManager.
 * createOrder writes the order fields and refreshMemberInfo reads and clears them, so only a
 * purchase begun through createOrder is verified.
 */
package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.MemberPriceEntry;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.googlepay.util.SkuDetails;
import com.lanlerio.securitysdk.response.AliPayResponse;
import com.lanlerio.securitysdk.response.FindMemberInfoResponse;
import com.lanlerio.securitysdk.response.MemberResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the products of an offer from the server, creates the order before the store's purchase
 * and has a paid order verified. type: 0 the account's membership, 1 a watch's positioning.
 */
public class BuyMemberPresenter extends BasePresenter<BuyMemberView> implements BuyMemberContract {
    /**
     * Sent with both the price query and the order, so one presenter handles only one kind of
     * product.
     */
    private final int type;
    /**
     * Set from the server's renew_limit on every successful price load, and true only when that
     * value is 1.
     */
    protected boolean renewalLimitReached;
    protected String orderId;
    protected SkuDetails orderSku;
    protected Device orderDevice;

    public BuyMemberPresenter(BuyMemberView view) {
        this(view, 0);
    }

    protected BuyMemberPresenter(BuyMemberView view, int type) {
        super(view);
        this.type = type;
    }

    @Override
    public void initPayment() {
        mView.showLoadingDialog();
    }

    @Override
    public void loadMemberPrices() {
        User user = mView.getApp().getCurrentUser();
        registerSubscription("loadMemberPrices", ServerApi.queryMemberInfoWithId(user.userId, user.uniqueid, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MemberResponse>(mView) {
                    @Override
                    public void onNext(MemberResponse r) {
                        // The view needs all three parts; if any is missing, only the server's
                        // message is shown and nothing is loaded.
                        if (r.status != 1 || r.data == null || r.info == null) {
                            mView.showShortToast(r.message);
                            return;
                        }
                        renewalLimitReached = r.renew_limit == 1;
                        // The store ids follow the order of r.data, so index i in both lists names
                        // the same product.
                        List<String> ids = new ArrayList<>();
                        for (MemberPriceEntry entry : r.data) {
                            ids.add(entry.noid);
                        }
                        mView.onMemberPricesLoaded(ids, r.data, r.info);
                    }
                }));
    }

    @Override
    public void purchase(SkuDetails sku) {
        createOrder(sku, null);
    }

    public void createOrder(final SkuDetails sku, final Device device) {
        User user = mView.getApp().getCurrentUser();
        mView.showLoadingDialog();
        // The language code comes from the device locale, for example "en". A null device sends an
        // empty did, as happens for the account's membership.
        registerSubscription("createOrder", ServerApi.payOrder(String.valueOf(user.userId), Locale.getDefault().getLanguage(), 0,
                sku.getSku(), type, device == null ? "" : device.did)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AliPayResponse>(mView) {
                    @Override
                    public void onNext(AliPayResponse r) {
                        if (r.status != 1) {
                            mView.showShortToast(r.message);
                            return;
                        }
                        // Remembered only after the server accepts the order, so refreshMemberInfo
                        // can verify this order with its product.
                        orderId = r.id;
                        orderSku = sku;
                        orderDevice = device;
                        mView.startGooglePay(r.id, r.id);
                    }
                }));
    }

    @Override
    public void refreshMemberInfo() {
        User user = mView.getApp().getCurrentUser();
        // Without an order, a single null is emitted, so the flatMap still reloads the member
        // flags. A store type of "subs" is verified as 1 and any other type as 0.
        Observable<FindMemberInfoResponse> verify = orderId == null ? Observable.<FindMemberInfoResponse>just(null)
                : ServerApi.verifyOrder("", user.loginname, orderId, "subs".equals(orderSku.getType()) ? 1 : 0, null,
                orderSku.getSku(), null, user.uniqueid, 0, null, orderId);
        // Cleared before subscribing, so a second refresh does not verify the same order again.
        orderId = null;
        registerSubscription("refreshMemberInfo", verify.subscribeOn(Schedulers.io())
                .flatMap(r -> MemberManager.getInstance().load())
                .subscribe(new ResponseSubscriber<User>(mView) {
                    @Override
                    public void onNext(User u) {
                        mView.onMemberUpdated();
                    }
                }));
    }
}
