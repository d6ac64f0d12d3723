/*
 * Lists the calls a paid positioning screen makes on its presenter: load the prices, order a
 * product for a given watch, check the renewal limit, and refresh after payment.
 */
package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.googlepay.util.SkuDetails;

/**
 * The presenter of a watch's paid positioning screen.
 */
public interface MemberAction {
    void loadMemberPrices();

    void createOrder(SkuDetails sku, Device device);

    /** The server allows no further subscription for this account. */
    boolean isRenewalLimitReached();

    void refreshMemberInfo();
}
