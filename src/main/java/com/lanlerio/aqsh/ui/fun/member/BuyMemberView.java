package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.aqsh.data.entity.MemberPriceEntry;
import com.lanlerio.aqsh.data.entity.NewMemberEntry;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

/**
 * A buy screen (membership or a watch's positioning) as its presenter drives it.
 */
public interface BuyMemberView extends BaseToastView {
    /** The server's products: their store ids, price entries and the offer's texts. */
    void onMemberPricesLoaded(List<String> skuIds, List<MemberPriceEntry> prices, NewMemberEntry entry);

    /** The server made the order: launch the store's purchase with the order's payload. */
    void startGooglePay(String orderId, String payload);

    /** The member state was reloaded from the server. */
    void onMemberUpdated();
}
