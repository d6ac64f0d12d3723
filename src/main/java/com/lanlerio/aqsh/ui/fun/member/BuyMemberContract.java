/*
 * Lists the calls a buy screen makes, in order: prepare payment, load prices, purchase a product,
 * then refresh after payment.
 */
package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.googlepay.util.SkuDetails;

public interface BuyMemberContract {
    void initPayment();

    void loadMemberPrices();

    void purchase(SkuDetails sku);

    /** After a paid purchase: has the server verify the order, then reloads the member state. */
    void refreshMemberInfo();
}
