/*
 * Membership purchase screen built on a store billing helper. onCreate builds the agreement text,
 * calls loadMemberStatus, sets up the plan list, and then asks the presenter to initialise payment
 * and load prices. loadMemberStatus hides the buy area for lifetime or subscribed users, and
 * otherwise creates and starts the BillingHelper once. onMemberPricesLoaded stores the price
 * entries and queries the store for the given sku ids. onInventoryLoaded splits the results into
 * in-app and subscription lists, fills displayItems and derives monthlyPrice. The auto-pay
 * checkbox swaps which list is displayed, selectedIndex indexes displayItems, and a successful
 * purchase makes the presenter refresh membership info.
 */
package com.lanlerio.aqsh.ui.fun.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.MemberPriceEntry;
import com.lanlerio.aqsh.data.entity.NewMemberEntry;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;
import com.lanlerio.googlepay.util.BillingResult;
import com.lanlerio.googlepay.util.Inventory;
import com.lanlerio.googlepay.util.SkuDetails;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 购买会员页面
 */
@Router("buyMember")
public class BuyMemberActivity extends BaseActivity<BuyMemberContract> implements BuyMemberView,
        BillingHelper.BillingListener, CompoundButton.OnCheckedChangeListener, BillingHelper.InventoryListener, View.OnClickListener {

    protected TextView recordText;
    protected TextView buyTitleText;
    protected TextView priceText;
    protected RecyclerView memberRecyclerView;
    protected CheckBox autoPayCheckBox;
    protected TextView maturityText;
    protected View buyLayout;
    protected View autoPayLayout;
    protected TextView titleText;
    protected TextView subText;
    protected TextView privacyText;

    private BillingHelper billingHelper;
    /**
     * Index into displayItems of the highlighted plan. It is reset to 0 whenever the checkbox
     * swaps the list.
     */
    private int selectedIndex = 0;
    /**
     * Scratch value written by findPriceDesc and read right after it in the adapter's convert.
     */
    private String priceDesc = "";
    private boolean autoRenew = false;

    private List<MemberPriceEntry> priceEntries = new ArrayList<>();
    /**
     * This same list instance backs memberAdapter, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<SkuDetails> displayItems = new ArrayList<>();
    private List<SkuDetails> inAppItems = new ArrayList<>();
    private List<SkuDetails> subsItems = new ArrayList<>();

    /**
     * The defaults 1000 and 600 apply until onMemberPricesLoaded copies in the server's ori_price
     * and unit_price.
     */
    private int originalPrice = 1000;
    private int unitPrice = 600;
    private String payload;
    /**
     * Stays 0 until updateMonthlyPrice finds a 1-month price. While it is 0, getSalePrice returns
     * 0 and no struck-through price is shown.
     */
    private float monthlyPrice = 0;

    private BaseQuickAdapter<SkuDetails, BaseViewHolder> memberAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        recordText = (TextView) findViewById(R.id.tv_right);
        buyTitleText = (TextView) findViewById(R.id.tv_buy_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        autoPayCheckBox = (CheckBox) findViewById(R.id.cb_select);
        maturityText = (TextView) findViewById(R.id.tv_maturity_automatic);
        buyLayout = findViewById(R.id.ll_buy_view);
        autoPayLayout = findViewById(R.id.rl_auto_pay);
        titleText = (TextView) findViewById(R.id.tv_title);
        subText = (TextView) findViewById(R.id.tv_sub);
        privacyText = (TextView) findViewById(R.id.tv_privacy_agreement);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_now_pay).setOnClickListener(this);
        findViewById(R.id.tv_renewal_agreement).setOnClickListener(this);
    }

    /**
     * Derives a crossed-out reference price from the ratio ori_price/unit_price, the plan's months
     * and the 1-month store price. With the defaults 1000/600 (about 1.667), 3 months and
     * monthlyPrice 5.0, the result is about 1.667 × 3 × 5 = 25.0.
     */
    private float getSalePrice(String noid) {
        if (!TextUtils.isEmpty(noid)) {
            for (MemberPriceEntry entry : priceEntries) {
                if (noid.equals(entry.noid)) {
                    float oriMonths = originalPrice / (float) unitPrice;
                    // A plan with months 0 is priced as 36 months.
                    if (entry.months == 0) {
                        return oriMonths * 36 * monthlyPrice;
                    }
                    return oriMonths * entry.months * monthlyPrice;
                }
            }
        }
        // An empty or unmatched sku gives 0, and the adapter hides the original price when it sees
        // 0.
        return 0;
    }

    /**
     * Takes the first 1-month price entry whose noid matches a store sku and converts its micros
     * into a price, so 4990000 micros becomes 4.99. A 1-month entry with no matching sku is passed
     * over and the next one is tried. If nothing matches, monthlyPrice keeps its old value.
     */
    private void updateMonthlyPrice(List<SkuDetails> inAppItems) {

        boolean hasUpdate = false;

        for (MemberPriceEntry entry : priceEntries) {
            //过滤出1月的

            if (entry.months != 1) {
                continue;
            }

            if (hasUpdate) {
                break;
            }

            //获取 1月的价格
            for (SkuDetails inAppItem : inAppItems) {
                if (entry.noid.equals(inAppItem.getSku())) {
                    monthlyPrice = inAppItem.getPriceAmountMicros() / 1000000f;
                    hasUpdate = true;
                    break;
                }
            }

        }
    }

    @Override
    public void onMemberPricesLoaded(List<String> skuIds, List<MemberPriceEntry> priceEntries, NewMemberEntry memberEntry) {
        // These two values feed the ratio in getSalePrice.
        originalPrice = memberEntry.ori_price;
        unitPrice = memberEntry.unit_price;

        if (TextUtils.isEmpty(memberEntry.title)) {
            titleText.setText(R.string.buy_member_remove_adv);
        } else {
            titleText.setText(memberEntry.title);
        }

        if (!TextUtils.isEmpty(memberEntry.begin_date) && !TextUtils.isEmpty(memberEntry.end_date)) {
            // Dates arrive as yyyy-MM-dd and are shown as yyyy.MM.dd in the subtitle.
            Date start = DateUtils.parseDate("yyyy-MM-dd", memberEntry.begin_date);
            Date end = DateUtils.parseDate("yyyy-MM-dd", memberEntry.end_date);
            String startStr = DateUtils.format("yyyy.MM.dd", DateUtils.convertDate(start));
            String endStr = DateUtils.format("yyyy.MM.dd", DateUtils.convertDate(end));

            subText.setText(getString(R.string.member_link_code, startStr, endStr));
        } else {
            subText.setText(R.string.buy_member_remove_all_adv);
        }
        if (!this.priceEntries.isEmpty()) {
            // The entries are refilled in place, so getSalePrice and findPriceDesc always read the
            // latest server list.
            this.priceEntries.clear();
        }
        this.priceEntries.addAll(priceEntries);

        try {
            Logger.debug("JDoe ============异步查询商店会员商品================");
            // The activity is passed wrapped in a WeakReference, so this reference alone does not
            // keep it reachable.
            WeakReference listener = new WeakReference<>(this);
            billingHelper.queryInventoryAsync(true, skuIds, skuIds, listener);
        } catch (Exception e) {
            // onInventoryLoaded normally closes the loading dialog. It is not reached on this
            // path, so the dialog is closed here.
            closeDialog();
            Logger.debug("JDoe ============查询商店会员商品异常================");
            e.printStackTrace();
        }
    }

    @Override
    public void startGooglePay(String payload, String originalJson) {
        try {
            this.payload = payload;
            // The bounds check guards against an empty list or an index left over from a list that
            // has since shrunk.
            if (selectedIndex >= 0 && selectedIndex < displayItems.size()) {
                SkuDetails skuDetails = displayItems.get(selectedIndex);

                // The store type of the selected item decides whether a one-off purchase or a
                // subscription flow is started. Any other type starts nothing. Both flows use
                // request code 100.
                if ("inapp".equals(skuDetails.getType())) {
                    billingHelper.launchPurchaseFlow(this,
                            skuDetails.getSku(), 100, this, this.payload);
                } else if ("subs".equals(skuDetails.getType())) {
                    billingHelper.launchSubscriptionPurchaseFlow(this,
                            skuDetails.getSku(), 100, this, this.payload);
                }
            }
        } catch (BillingHelper.BillingException e) {
            // A billing failure is printed and not rethrown, so the user gets no purchase screen
            // and no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the two agreement phrases inside member_mi_and_pa into tappable spans that open
     * MemberUserTipDialog with types 2 and 3. The renewal agreement button uses type 1.
     */
    private SpannableStringBuilder buildPrivacySpan() {
        SpannableStringBuilder tempSpan;

        // 文字转换
        String content = getString(R.string.member_mi_and_pa);
        tempSpan = new SpannableStringBuilder(content);

        // 会员
        String highlightText = getString(R.string.member_member_interests);
        int start = content.indexOf(highlightText);

        // indexOf returns -1 when the localised sentence lacks the phrase, and then no span is
        // added.
        if (start >= 0) {
            LinkColorSpan clickable = new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_member_text3,getTheme())) {

                @Override
                public void onClick(View widget) {
                    Logger.info("----------点击事件-----------");
                    MemberUserTipDialog.newInstance(2).show(getSupportFragmentManager(), "");
                }
            };
            tempSpan.setSpan(clickable, start, start + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 隐私协议
        highlightText = getString(R.string.member_privacy_agreement);
        start = content.indexOf(highlightText);
        if (start >= 0) {
            LinkColorSpan clickable = new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_member_text3,getTheme())) {
                @Override
                public void onClick(View widget) {
                    Logger.info("----------点击事件-----------");
                    MemberUserTipDialog.newInstance(3).show(getSupportFragmentManager(), "");
                }
            };
            tempSpan.setSpan(clickable, start, start + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置点击事件
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.textBlack,getTheme()));

        return tempSpan;
    }

    /**
     * Swaps the shown plans to subscriptions when checked and to one-off items when unchecked. The
     * selection is reset to the first row, because the old index may not fit the new list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        autoRenew = isChecked;
        displayItems.clear();
        selectedIndex = 0;
        if (autoRenew) {
            displayItems.addAll(subsItems);
        } else {
            displayItems.addAll(inAppItems);
        }

        memberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarTitle(getString(R.string.buy_member_title));
        recordText.setText(R.string.buy_member_tran_record);
        // Views from initViews are used from here on.
        SpannableStringBuilder privacySpan = buildPrivacySpan();

        privacyText.setText(privacySpan);
        //判断会员状态
        loadMemberStatus();

        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setHasFixedSize(true);

        (memberAdapter = new BaseQuickAdapter<SkuDetails, BaseViewHolder>(R.layout.item_open_member, displayItems) {
            @SuppressLint("StringFormatInvalid")
            @Override
            protected void convert(BaseViewHolder holder, SkuDetails item) {
                boolean hasDesc = findPriceDesc(item.getSku());
                // Registers the row's checkbox so that taps on it reach the item child listener
                // below.
                holder.addOnClickListener(R.id.cb_select);
                holder.setText(R.id.tv_month, item.getTitle());
                holder.setText(R.id.tv_money, item.getPrice());
                holder.setVisible(R.id.tv_desc, hasDesc);
                // priceDesc was just set by findPriceDesc for this row's sku, so each row shows
                // its own description.
                holder.setText(R.id.tv_desc, priceDesc);
                //设置原价
                float originalPrice = getSalePrice(item.getSku());
                TextView originalTextView = holder.getView(R.id.tv_sale);
                if (originalPrice != 0) {
                    originalTextView.setVisibility(View.VISIBLE);
                    if (hasDesc) {
                        // With a description, the bare number is shown, so 25.0 becomes "25.00".
                        // Without one, the original-price string resource wraps it.
                        originalTextView.setText(String.format(Locale.getDefault(), "%.2f", originalPrice));
                    } else {
                        originalTextView.setText(getString(R.string.buy_member_original_price, originalPrice));
                    }
                    originalTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    originalTextView.invalidate();
                } else {
                    originalTextView.setVisibility(View.GONE);
                }
                // Only the selected row is checked, and binding it also copies its price into the
                // footer price label.
                if (selectedIndex == holder.getAdapterPosition()) {
                    holder.setChecked(R.id.cb_select, true);
                    //更新价格标签
                    priceText.setText(item.getPrice().trim());
                } else {
                    holder.setChecked(R.id.cb_select, false);
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // Positions outside displayItems are ignored and reported as unhandled.
                if (position < 0 || position >= displayItems.size()) {
                    return false;
                }
                switch (v.getId()) {
                    case R.id.cb_select:
                        selectedIndex = position;
                        //更新状态
                        memberAdapter.notifyDataSetChanged();
                        break;
                }
                return true;
            }
        });
        memberRecyclerView.setAdapter(memberAdapter);
        // The listener is attached before setChecked(true). If the box starts unchecked, this call
        // fires onCheckedChanged and chooses the subscription list.
        autoPayCheckBox.setOnCheckedChangeListener(this);
        autoPayCheckBox.setChecked(true);

        // These calls come last because the resulting callbacks call
        // memberAdapter.notifyDataSetChanged, so the adapter must already exist.
        mAction.initPayment();
        mAction.loadMemberPrices();
    }

    /**
     * Resets priceDesc to "" first, so a row without a description never shows the previous row's
     * text. If several entries match, the last one with a non-empty desc wins.
     */
    private boolean findPriceDesc(String key) {
        //重置描述
        priceDesc = "";
        boolean hasDesc = false;
        for (MemberPriceEntry entry : priceEntries) {
            if (entry.noid.equals(key) && !TextUtils.isEmpty(entry.desc)) {
                hasDesc = true;
                priceDesc = entry.desc;
            }
        }
        return hasDesc;
    }

    /**
     * Lifetime members (isever 1) and subscribers (issub 1) get the buy area hidden and a toast.
     * Everyone else gets a title and a billing helper. The title shows renewal text when over_flag
     * is 0 and level is above 0.
     */
    public void loadMemberStatus() {
        User user = getApp().getCurrentUser();
        if (user.isever == 1) {
            buyLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.member_opened_ever, Toast.LENGTH_SHORT).show();
        } else if (user.issub == 1) {
            buyLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.member_opened_automatic, Toast.LENGTH_SHORT).show();
        } else {
            if (user.over_flag == 0 && user.level > 0) {
                buyTitleText.setText(buildRenewalText(user));
            } else {
                buyTitleText.setText(R.string.buy_member_buy_service);
            }
            //创建支付Helper
            if (billingHelper == null) {
                billingHelper = new BillingHelper(getApplicationContext());
                WeakReference listener = new WeakReference<>(this);
                billingHelper.startSetup(listener);
            }
        }
    }

    /**
     * Parses end_time as yyyy-MM-dd HH:mm:ss and appends it as yyyy-MM-dd after the fee label. The
     * colour, 0.75 size and normal style spans start at feeLabel.length(), so only the date part
     * is styled.
     */
    private SpannableStringBuilder buildRenewalText(User user) {
        Date date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", user.end_time);
        String feeLabel = getString(R.string.buy_member_renewal_fee);
        String content = feeLabel + getString(R.string.buy_member_cur_end_time, DateUtils.formatDate("yyyy-MM-dd", DateUtils.convertDate(date)));

        SpannableStringBuilder spStr = SpannableStringBuilder.valueOf(content);
        spStr.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.deep_orange_450,getTheme())),
                feeLabel.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new RelativeSizeSpan(0.75F), feeLabel.length(), content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new StyleSpan(Typeface.NORMAL), feeLabel.length(), content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            try {
                // Errors from dispose are printed and swallowed, so a failed release does not
                // break teardown.
                billingHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMemberUpdated() {
        // Re-runs the status check after membership changes, which can hide the buy area once the
        // user has become a member.
        loadMemberStatus();
    }

    @Override
    public void onPurchaseFinished(BillingResult result) {
        if (result.isSuccess()) {
            // Only a successful purchase triggers a refresh. A failed or cancelled one changes
            // nothing here.
            mAction.refreshMemberInfo();
        }
    }

    @Override
    public void onInventoryLoaded(BillingResult billingResult, Inventory inventory, List<String> skuIds) {
        // The dialog is closed first, whatever the result.
        closeDialog();
        if (billingResult != null && billingResult.isSuccess() && inventory != null) {
            Logger.debug("JDoe ============异步查询商店会员商品成功================");
            // All three lists are rebuilt from scratch, and items keep the order of skuIds. Any
            // type other than "inapp" is filed as a subscription, and ids with no details are
            // skipped.
            displayItems.clear();
            inAppItems.clear();
            subsItems.clear();

            for (String id : skuIds) {
                SkuDetails details = inventory.getSkuDetails(id);
                if (details != null) {
                    if ("inapp".equals(details.getType())) {
                        inAppItems.add(details);
                    } else {
                        subsItems.add(details);
                    }
                }
            }

            Logger.debug("JDoe ============装载商品，开始显示================");
            // Subscriptions take priority and bring up the auto-pay row. One-off items alone hide
            // that row. With neither, the whole buy area is hidden.
            if (subsItems.size() > 0) {
                //显示自动续费
                if (autoPayLayout != null) {
                    autoPayLayout.setVisibility(View.VISIBLE);
                }
                displayItems.addAll(subsItems);
            } else {
                //显示无自动续费
                if (inAppItems.size() > 0) {
                    if (autoPayLayout != null) {
                        autoPayLayout.setVisibility(View.GONE);
                    }
                    displayItems.addAll(inAppItems);
                } else {
                    if (buyLayout != null) {
                        buyLayout.setVisibility(View.GONE);
                    }
                }
            }
            memberAdapter.notifyDataSetChanged();

            // The 1-month price is looked for among one-off items first, and among subscriptions
            // only when there are no one-off items.
            if (!inAppItems.isEmpty()) {
                updateMonthlyPrice(inAppItems);
            } else if (!subsItems.isEmpty()) {
                updateMonthlyPrice(subsItems);
            }
        } else {
            Logger.debug("JDoe =======onQueryInventoryFinished=====查询商店会员商品异常================");
        }
    }

    @Override
    public BuyMemberContract getAction() {
        return new BuyMemberPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_buy_member;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                open("SecurityGuard://memberRecorder");
                break;
            case R.id.tv_now_pay:
                // Purchase starts only when selectedIndex points at a shown plan. The chosen
                // SkuDetails is handed to the presenter.
                if(displayItems != null && selectedIndex >= 0 && displayItems.size() > selectedIndex){
                    mAction.purchase(displayItems.get(selectedIndex));
                }
                break;
            case R.id.tv_renewal_agreement:
                MemberUserTipDialog.newInstance(1).show(getSupportFragmentManager(), "");
                break;
        }
    }
}
