/*
 * Runs the screen where a user buys a position membership for one device through Google Play
 * billing. onCreate picks the device, loads cached membership entries, draws the pay state (which
 * also creates and starts the billing helper), builds the price list and then asks the action for
 * server prices. When those prices arrive, onMemberPricesLoaded stores them and queries store
 * inventory. onInventoryLoaded then splits the SKUs into one-time and subscription lists and fills
 * displayItems, the list the adapter draws. The auto-renew checkbox switches displayItems between
 * the two lists, and selectedIndex picks the row that the pay button orders and startGooglePay
 * buys. A finished purchase redraws the pay state and asks the action to refresh member info.
 */
package com.lanlerio.aqsh.ui.fun.positioncharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.repo.store.PositionMemberStore;
import com.lanlerio.aqsh.source.store.baby.BabyInfoStore;
import com.lanlerio.aqsh.data.entity.BabyInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.data.entity.MemberPriceEntry;
import com.lanlerio.aqsh.data.entity.NewMemberEntry;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.member.BuyMemberView;
import com.lanlerio.aqsh.ui.fun.member.LinkColorSpan;
import com.lanlerio.aqsh.ui.fun.member.MemberAction;
import com.lanlerio.aqsh.ui.fun.member.MemberUserTipDialog;
import com.lanlerio.aqsh.utils.StorageUtils;
import com.lanlerio.aqsh.utils.image.ImageLoader;
import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;
import com.lanlerio.googlepay.util.BillingResult;
import com.lanlerio.googlepay.util.Inventory;
import com.lanlerio.googlepay.util.SkuDetails;
import com.lanlerio.library.ui.widget.CircleImageView;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import app.server.api.ServerApi;
import app.base.view.popup.SelectDevicePopupWindow;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Router({"position_charge"})
public class PositionChargeActivity extends BaseActivity<MemberAction> implements BuyMemberView, BillingHelper.BillingListener, CompoundButton.OnCheckedChangeListener, BillingHelper.InventoryListener, View.OnClickListener {
    protected TextView rightActionView;
    protected TextView buyTitleView;
    protected TextView priceView;
    protected RecyclerView memberList;
    protected CheckBox autoSelectBox;
    protected TextView maturityAutoView;
    protected View buyLayout;
    protected View autoPayLayout;
    protected TextView privacyView;
    protected CircleImageView headImage;
    protected TextView deviceNameView;
    protected View deviceGroupView;
    protected com.lanlerio.aqsh.ui.widget.refresh.widget.TextView payButton;
    protected TextView payTipView;
    // Device whose membership is shown. It comes from the "device" intent extra or the app's
    // current device, and the device picker replaces it.
    private Device device;
    // Set to true in onInventoryLoaded when the action reports the renewal limit. Nothing here
    // resets it. While it is true, the auto-renew box cannot be checked.
    private boolean limitReached;
    // Unique id stored on the membership entry when the device already has a membership, and empty
    // otherwise. The pay-tip click compares it with the current user's id.
    private String paidUniqueId;
    // Created once, in the first refreshPayState call, so it exists before prices load. It is
    // disposed in onDestroy.
    private BillingHelper billingHelper;
    private BaseQuickAdapter<SkuDetails,BaseViewHolder> priceAdapter;

    // Position into displayItems, not into the store lists. It is reset to 0 whenever the
    // auto-renew box switches lists.
    private int selectedIndex=0;
    // Side output of hasMemberDesc, read by the adapter just after that call.
    private String selectedDesc="";

    private boolean autoChecked=false;
    // Server price entries. Each one is matched to a store SKU by comparing its noid with the SKU
    // id.
    private List<MemberPriceEntry> memberPrices =new ArrayList<>();
    // Backing list handed to priceAdapter, so it is only cleared and refilled in place. Assigning
    // a new list would leave the adapter drawing the old one.
    private  List<SkuDetails> displayItems =new ArrayList<>();
    private  List<SkuDetails> oneTimeItems =new ArrayList<>();
    private  List<SkuDetails> subsItems =new ArrayList<>();
    // Defaults that stay in use until onMemberPricesLoaded overwrites them with the server's
    // ori_price and unit_price.
    private int oriPrice=1000;
    private int unitPrice=600;
    // Stays 0 until updateDiscountRate runs. While it is 0, calcSalePrice returns 0 and the
    // struck-through price is hidden.
    private float discountRate=0.0f;

    // Cached membership entries keyed by device id, filled by loadDevicePositionMembers and read
    // by refreshPayState.
    private Map<String,DevicePositionMemberEntry> memberEntries =new HashMap<>();

    private SpannableStringBuilder buildEndTimeText(DevicePositionMemberEntry memberEntry,int state){
        // end_time is parsed in the "yyyy-MM-dd HH:mm:ss" pattern, converted to local time and
        // shown as a date only.
        Date date= DateUtils.parse("yyyy-MM-dd HH:mm:ss",memberEntry.end_time);
        String pre=state==1?getString(R.string.member_automatic):"";
        String content = pre+getString(R.string.buy_member_cur_end_time, DateUtils.format("yyyy-MM-dd",DateUtils.toLocalTime(date)));
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(content);
        // The color, size and style spans start at pre.length(), so the auto-renew prefix keeps
        // the default look. For example, a 5-char prefix in a 20-char string styles only chars 5
        // to 20.
        ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(),R.color.deep_orange_450,getTheme())), pre.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.75f), pre.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.NORMAL), pre.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void loadDevicePositionMembers(){
        PositionMemberStore memberStore =new PositionMemberStore();
        // Entries are put by device id and none are removed. For two entries with the same did,
        // the later one in the list wins.
        List<DevicePositionMemberEntry> memberEntryList=memberStore.findByUserId(getApp().getCurrentUser().userId);
        if(memberEntryList.size()>0){
                    for (int i = 0; i < memberEntryList.size(); i++) {
                        DevicePositionMemberEntry entry = memberEntryList.get(i);
                        memberEntries.put(entry.did,entry);
                    }
        }
    }
    private boolean hasMemberDesc(String productId){
        // Reset first, so a SKU with no description leaves an empty string behind and not the
        // previous row's text.
        selectedDesc="";
        boolean hasDesc=false;
        // The loop does not stop at a match. If several entries share the noid and have a
        // description, the last one's desc is kept.
        for(MemberPriceEntry item:memberPrices){
            if(item.noid.equals(productId)&&!TextUtils.isEmpty(item.desc)){
                hasDesc=true;
                selectedDesc=item.desc;
            }
        }
        return hasDesc;
    }

    /**
     * 设置设备头像
     */
    private void refreshHeadImage() {
        // Can run before the views are bound or while the app is missing; in that case nothing is
        // drawn.
        if(getApp()==null||headImage==null){
            return;
        }
        BabyInfo babyinfo = getApp().getBabyInfo(device.did);
        if(babyinfo == null) return;

        // A saved local file is used first, then a server download when both path and did are
        // known, and otherwise the default image.
        if (!TextUtils.isEmpty(babyinfo.local) && new File(babyinfo.local).exists()) {
            loadHeadImage(babyinfo.local, headImage);
        } else if (!TextUtils.isEmpty(babyinfo.path) && !TextUtils.isEmpty(babyinfo.getDid())) {
            Logger.debug("babyinfo.local=null");
            downloadHeadImage(babyinfo, headImage);
        } else {
            headImage.setImageResource(R.drawable.ic_default_headimg);
        }
    }

    /**
     * 下载服务器头像
     */
    private void downloadHeadImage(final BabyInfo babyinfo, final ImageView ivHeadImage) {
        // The download runs on the io scheduler and the result is delivered on the main thread,
        // because onNext touches the ImageView.
        Observable<ResponseBody> observable = Observable.fromCallable(() -> ServerApi.downloadByPath(babyinfo.getDid(), babyinfo.path).execute().body()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ApiSubscriber<ResponseBody> subscriber = new ApiSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Each download gets a new file named by the current time, in a per-device folder
                // under the head-image directory.
                String downloadFile = StorageUtils.getDirPath(getContext(), "DEVICE_HEADIMG_DIR_KEY") + "/" + babyinfo.getDid() + "/" + System.currentTimeMillis();
                try {
                    if (StorageUtils.saveFile(responseBody.bytes(), downloadFile)) {
                        Logger.info("-----------下载图片成功------------");
                        // The new local path is saved through BabyInfoStore, so later refreshes
                        // take the local-file branch and do not download again.
                        babyinfo.local = downloadFile;
                        loadHeadImage(babyinfo.local, ivHeadImage);
                        BabyInfoStore babyinfoStore = new BabyInfoStore();
                        babyinfoStore.update(babyinfo);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.info("---------下载失败--------" + e.getMessage());
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure leaves the generic device icon in place of the avatar.
                ivHeadImage.setImageResource(R.drawable.icon_device);
            }
        };

        // Registered under a fixed key with the base activity's subscription handling.
        registerSubscription("downloadDeviceHeadImg", observable.subscribe(subscriber));
    }

    // Returns the struck-through price for a SKU. It returns 0 when the id is empty, when no price
    // entry matches, or when discountRate is still 0.
    private float calcSalePrice(String productId){
        if(!TextUtils.isEmpty(productId)){
            for (MemberPriceEntry priceEntry:memberPrices){
                if(productId.equals(priceEntry.noid)){
                    float oriPrice_Year;
                    float ori_price;
                    if(priceEntry.months==0){
                        // The float cast keeps the division from truncating: 1000 / 600 as ints
                        // would be 1. With the defaults, months 0 gives 1000/600*12 = 20, and with
                        // discountRate 6.0 that becomes 120.
                        oriPrice_Year=(float)this.oriPrice /this.unitPrice * 12;
                        ori_price=oriPrice_Year*this.discountRate;
                        return ori_price;
                    }
                    else {
                        // For other terms the factor is months / 3. With the defaults, 3 months
                        // gives 1000/600*1 ≈ 1.667, times 6.0 ≈ 10.00, and 12 months gives ≈ 6.667
                        // * 6.0 = 40.00.
                        ori_price = (float) this.oriPrice / this.unitPrice * (priceEntry.months / 3f);
                        ori_price=ori_price*this.discountRate;
                        return ori_price;
                    }
                }
            }
        }
        return 0f;
    }

    // Sets discountRate to the store price of the first 3-month entry, in memberPrices order, that
    // has a matching SKU in products. If none matches, discountRate keeps its old value.
    private void updateDiscountRate(List<SkuDetails> products){
        boolean hasRate=false;
        for (MemberPriceEntry item:memberPrices){
            if(item.months==3) {
                if(hasRate){
                    break;
                }
                for (SkuDetails sku : products) {
                    if (item.noid.equals(sku.getSku())) {
                        // Store prices are in micros. For example, 6,000,000 micros becomes 6.0
                        // currency units.
                        float price = sku.getPriceAmountMicros() / 1000000f;
                        this.discountRate = price;
                        hasRate = true;
                        break;
                    }
                }
            }
        }
    }

    private void showDevice(Device item){
        deviceNameView.setText(item.nickname);
        refreshHeadImage();

    }
    private void loadHeadImage(String filePath, ImageView imageView) {
        ImageLoader.load(getContext(), filePath, imageView, null, R.drawable.ic_default_headimg, R.drawable.ic_default_headimg);
    }

    private SpannableStringBuilder buildPrivacyText() {
        int start;
        String text = getString(R.string.position_charge_member_mi_and_pa);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        //会员权益相关
        String interestsText = getString(R.string.position_charge_member_member_interests);
        // Each link is added only if its phrase occurs in the full sentence, which depends on the
        // translated strings.
        start = text.indexOf(interestsText);
        if (start >= 0) {
            ssb.setSpan(new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_member_text3, getTheme())) {
                @Override
                public void onClick(View widget) {
                    Logger.debug("----------点击事件-----------");
                    // Opens the tip dialog in mode 5 for member rights. The privacy link below
                    // uses mode 3 and the renewal-agreement click uses mode 4.
                    MemberUserTipDialog dialog = MemberUserTipDialog.newInstance(5);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }, start, start + interestsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //隐私相关
        String privacyText = getString(R.string.position_charge_member_privacy_agreement);
        start = text.indexOf(privacyText);
        if (start >= 0) {
            ssb.setSpan(new LinkColorSpan(ResourcesCompat.getColor(getResources(), R.color.color_member_text3, getTheme())) {
                @Override
                public void onClick(View widget) {
                    Logger.debug("----------点击事件-----------");
                    MemberUserTipDialog dialog = MemberUserTipDialog.newInstance(3);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }, start, start + privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Link spans only respond to taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the press background.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setHighlightColor(Color.TRANSPARENT);       //设置点击的背景色
        privacyView.setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.textBlack, getTheme()));//可点击文字颜色
        return ssb;
    }
    @Override
    public void startGooglePay(String orderId,String subsProductID){
        try {
             Logger.debug("开始请求google支付");
             // Buys the row at selectedIndex. If the index is out of range, nothing is launched.
             if(selectedIndex>=0 && selectedIndex<displayItems.size()) {
                 SkuDetails skuDetails=displayItems.get(selectedIndex);
                 // The SKU type picks the flow: "inapp" goes to the one-time purchase and "subs"
                 // to the subscription. Both use request code 100 and report back to this
                 // activity.
                 if("inapp".equals(skuDetails.getType())){
                     billingHelper.launchPurchaseFlow(this,skuDetails.getSku(),100,this,subsProductID);
                 }
                 else if("subs".equals(skuDetails.getType())){
                     billingHelper.launchSubscriptionPurchaseFlow(this,skuDetails.getSku(),100,this,subsProductID);
                 }
             }

        }
        catch (BillingHelper.BillingException ex){
            // A billing exception is only printed, and the screen stays as it was.
            ex.printStackTrace();
        }
    }



    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inventory, List<String> skuIds) {
           // The loading dialog is closed on every result, success or not.
           closeDialog();
           if (result != null && result.isSuccess() && inventory != null) {
                   Logger.verbose("WangWu ============异步查询商店会员商品成功================");
                   // All three lists are rebuilt from this result, so running the query again does
                   // not add duplicates.
                   displayItems.clear();
                   oneTimeItems.clear();
                   subsItems.clear();
                   // Every id in skuIds is looked up, and ids with no store details are
                   // skipped.
                   for (String sku : skuIds) {
                       SkuDetails skuDetails = inventory.getSkuDetails(sku);
                       if(skuDetails==null){
                           continue;
                       }
                       if("inapp".equals(skuDetails.getType())) {
                           oneTimeItems.add(skuDetails);
                       }
                       else{
                           // Once the renewal limit is reached, every subscription SKU is dropped.
                           if(mAction.isRenewalLimitReached()){
                               Logger.debug("续订已用完");
                               // limitReached is set before setChecked(false) on purpose. The
                               // listener then takes its limit branch and returns, and does not
                               // rebuild displayItems while this loop is still filling the lists.
                               limitReached=true;
                               autoSelectBox.setChecked(false);
                               continue;
                           }
                           subsItems.add(skuDetails);
                       }
                   }
                   Logger.verbose("WangWu ============装载商品，开始显示================");
                    // Subscriptions are shown first when any are left. Otherwise the one-time
                    // items are shown. With neither, the whole buy section is hidden.
                    if (subsItems.size() > 0) {
                        if (autoPayLayout != null) {
                            autoPayLayout.setVisibility(View.VISIBLE);
                        }
                        displayItems.addAll(subsItems);
                    }
                    else if(oneTimeItems.size()>0){
                        // The auto-pay row is hidden only when subscriptions are missing from the
                        // store. When they were dropped for the limit, it stays visible, so the
                        // limit tip can still be reached.
                        if(!limitReached) {
                            if (autoPayLayout != null) {
                                autoPayLayout.setVisibility(View.GONE);
                            }
                        }
                        displayItems.addAll(oneTimeItems);
                    } else {
                        if (buyLayout != null) {
                            buyLayout.setVisibility(View.GONE);
                        }
                    }
                    // displayItems is filled before the rate is computed, so this redraw shows no
                    // struck-through price when it is the first rate fetched. The rows are not
                    // redrawn again after updateDiscountRate.
                    priceAdapter.notifyDataSetChanged();

                   // One-time items are preferred as the rate source even when the list on screen
                   // holds subscriptions.
                   if(!oneTimeItems.isEmpty()){
                          updateDiscountRate(oneTimeItems);
                   }
                   else if(!subsItems.isEmpty()){
                         updateDiscountRate(subsItems);
                   }
           } else {
                 Logger.verbose("WangWu =======onQueryInventoryFinished=====查询商店会员商品异常================");
           }
    }

    @Override
    public MemberAction getAction() {
        return new PositionChargeAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_position_charge;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views are bound here so onCreate can use them right after super.onCreate.
        rightActionView=(TextView) findViewById(R.id.tv_right);
        buyTitleView=(TextView) findViewById(R.id.tv_buy_title);
        priceView=(TextView) findViewById(R.id.tv_price);
        memberList=(RecyclerView) findViewById(R.id.recyclerView);
        autoSelectBox=(CheckBox) findViewById(R.id.cb_select);
        maturityAutoView=(TextView) findViewById(R.id.tv_maturity_automatic);
        buyLayout=findViewById(R.id.ll_buy_view);
        autoPayLayout=findViewById(R.id.rl_auto_pay);
        privacyView=(TextView) findViewById(R.id.tv_privacy_agreement);
        headImage=(CircleImageView) findViewById(R.id.iv_device_position_charge);
        deviceNameView=(TextView) findViewById(R.id.tv_devicename_position_charge);
        deviceGroupView=findViewById(R.id.group_device_position_charge);
        payButton=(com.lanlerio.aqsh.ui.widget.refresh.widget.TextView) findViewById(R.id.tv_now_pay);
        payTipView=(TextView) findViewById(R.id.tv_now_pay_showtip);

        // All four views share onClick, which dispatches on the view id.
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_now_pay).setOnClickListener(this);
        findViewById(R.id.tv_renewal_agreement).setOnClickListener(this);
        findViewById(R.id.tv_now_pay_showtip).setOnClickListener(this);
    }

    @Override
    public void onMemberPricesLoaded(List<String> skuIds, List<MemberPriceEntry> prices, NewMemberEntry entry) {
        // These replace the defaults used by calcSalePrice.
        oriPrice =entry.ori_price;
        unitPrice =entry.unit_price;
        // The previous prices are dropped, so a reload leaves no stale noid matches behind.
        if(!memberPrices.isEmpty()){
            memberPrices.clear();
        }
        memberPrices.addAll(prices);
        try{
            Logger.verbose("WangWu ============异步查询商店会员商品================");
            // The helper gets this activity only through a weak reference, so it does not keep the
            // activity reachable. The same skuIds list is passed for both SKU lists.
            WeakReference reference = new WeakReference(this);
            billingHelper.queryInventoryAsync(true,skuIds,skuIds,reference);

        }
        catch (Exception ex){
            // If the query throws, the dialog still closes and the price list stays empty.
            closeDialog();
            Logger.verbose("WangWu ============查询商店会员商品异常================");
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the limit holds, any attempt to check the box is undone and a one-button tip is
        // shown. The inner setChecked(false) calls back here with isChecked false, which only
        // clears autoChecked and returns.
        if(limitReached) {
            autoChecked = false;
            if(isChecked){
                autoSelectBox.setChecked(false);
                SgAlertDialog foundDialog = SgAlertDialog.newInstance(getString(R.string.position_charge_limit_count_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                foundDialog.setEnsureText(R.string.i_know);
                foundDialog.setCancelVisible(false);
                foundDialog.show(getSupportFragmentManager(),null);
            }
            return;
        }
        autoChecked=isChecked;
        // The list is swapped in place and the index goes back to 0, so an index chosen in the
        // other list is never used for this one.
        displayItems.clear();
        selectedIndex=0;
        if(autoChecked){
            displayItems.addAll(subsItems);
        }
        else {
            displayItems.addAll(oneTimeItems);
        }
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_now_pay:
                  // Ordering needs a valid selection. The action gets both the chosen SKU and the
                  // current device.
                  if(displayItems!=null && selectedIndex>=0&&displayItems.size()>selectedIndex) {
                      mAction.createOrder(displayItems.get(selectedIndex),device);
                  }
                break;
            case R.id.tv_now_pay_showtip:
                // The toast appears only when the device's membership carries another user's
                // unique id. For the current user, or when there is no membership, the tap does
                // nothing.
                if(!TextUtils.isEmpty(paidUniqueId)&&!paidUniqueId.equals(getApp().getCurrentUser().uniqueid)) {
                    showShortToast(R.string.position_charge_have_pay_tip);
                }
                break;
            case R.id.tv_renewal_agreement:
                MemberUserTipDialog dialog = MemberUserTipDialog.newInstance(4);
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_right:
                // Opens the transaction records screen through the router, with PARAM set to 1.
                Intent intent= Routers.resolve(getContext(),"SecurityGuard://memberRecorder");
                intent.putExtra("PARAM",1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.device = (Device)this.getIntent().getSerializableExtra("device");
        // Without a "device" extra, the app's current device is used.
        if (this.device == null) {
            this.device = this.getApp().getCurrentDevice();
        } else {
            Logger.debug("当前设备：" + this.device.did + "，" + this.device.nickname);
        }

        setTitleBarTitle(getString(R.string.buy_member_title));
        loadDevicePositionMembers();
        showDevice(device);
        deviceGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDevicePicker();
            }
        });

        rightActionView.setText(R.string.buy_member_tran_record);
        privacyView.setText(buildPrivacyText());

        // This first call also creates the billing helper and starts its setup, before any prices
        // are requested.
        refreshPayState(false);

        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberList.setNestedScrollingEnabled(false);
        memberList.setHasFixedSize(true);
        priceAdapter=new BaseQuickAdapter<SkuDetails,BaseViewHolder>(R.layout.item_open_member,displayItems) {
            @Override
            @SuppressLint("StringFormatInvalid")
            protected void convert(BaseViewHolder helper, SkuDetails item) {
                // hasMemberDesc must run before selectedDesc is read, because it fills that field
                // for this row.
                boolean hasDesc=  hasMemberDesc(item.getSku());
                helper.addOnClickListener(R.id.cb_select);
                helper.setText(R.id.tv_month, item.getTitle());
                helper.setText(R.id.tv_money, item.getPrice());
                helper.setVisible(R.id.tv_desc,hasDesc);
                helper.setText(R.id.tv_desc,selectedDesc);
                // This local shadows the oriPrice field. It holds the struck-through sale price
                // for this row.
                float oriPrice= calcSalePrice(item.getSku());
                TextView saleText=helper.getView(R.id.tv_sale);
                if(oriPrice!=0){
                    saleText.setVisibility(View.VISIBLE);
                    if(hasDesc) {
                        // With a description, the bare number is shown with two decimals. Without
                        // one, the number goes through the original-price string resource.
                        saleText.setText(String.format(Locale.getDefault(),"%.2f",oriPrice));
                    }
                    else {
                        saleText.setText(getString(R.string.buy_member_original_price,oriPrice));
                    }
                    saleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    saleText.invalidate();
                }
                else{
                    saleText.setVisibility(View.GONE);
                }

                // The selected row also writes its price into the summary priceView, so that view
                // follows whichever row was last bound as selected.
                if(selectedIndex==helper.getAdapterPosition()) {
                    helper.setChecked(R.id.cb_select,true);
                    priceView.setText(item.getPrice().trim());
                }
                else{
                    helper.setChecked(R.id.cb_select,false);
                }
            }
        };
         priceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a row's checkbox move the selection, and the full redraw unchecks every
                // other row. Out-of-range positions are reported as not handled.
                if(position>=0 && position<displayItems.size()){
                    if(view.getId()==R.id.cb_select){
                        selectedIndex=position;
                        priceAdapter.notifyDataSetChanged();
                    }

                    return true;
                }
                return false;
            }
        });

        // The adapter and its click handler must be attached before setChecked(true) below. If
        // that call changes the box's state, onCheckedChanged runs and calls
        // priceAdapter.notifyDataSetChanged.
        memberList.setAdapter(priceAdapter);
        autoSelectBox.setOnCheckedChangeListener(this);
        autoSelectBox.setChecked(true);
        // Prices are requested last. The reply leads to the inventory query, which needs
        // billingHelper from refreshPayState above.
        mAction.loadMemberPrices();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(billingHelper!=null){
            try {
                // Disposal errors are only printed, so a billing teardown problem does not stop
                // the activity from closing.
                billingHelper.dispose();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void showDevicePicker(){
        // Lists the app's devices. Choosing one redraws the device header and pay state for it,
        // but the prices are not reloaded.
        SelectDevicePopupWindow.create(getContext(), getApp().getDevices(), getApp().getCurrentDevice(), new SelectDevicePopupWindow.OnDeviceSelectListener(
             ) {
             @Override
             public void onDeviceSelected(Device selectDevice) {
                 device=selectDevice;
                 Logger.debug("当前设备："+device.nickname);
                 showDevice(device);
                 refreshPayState(false);
             }

             @Override
             public AQSHApplication getApp() {
                 return AQSHApplication.getInstance();
             }
         }).showAsDropDown(deviceGroupView);
    }

    public void refreshPayState(boolean isAfterPaid){
        // A device with no cached entry gets a new DevicePositionMemberEntry(did, 1), so the code
        // below always has an entry.
        DevicePositionMemberEntry memberEntry=this.memberEntries.get(device.did);
        if(memberEntry==null){
            memberEntry = new DevicePositionMemberEntry(device.did, 1);
        }
        // State 0 means not a member, 1 means auto-renewing and 2 means permanent. isever is
        // checked first, so an entry that is both permanent and subscribed counts as 2.
        int state = 0;
        if(memberEntry!=null){
            if(memberEntry.isever == 1) {
                // These toasts appear on every call for a member device, including after switching
                // devices.
                Toast.makeText(PositionChargeActivity.this, R.string.member_opened_ever, Toast.LENGTH_SHORT).show();
                state = 2;
            }
            else if(memberEntry.issub == 1){
                Toast.makeText(PositionChargeActivity.this, R.string.member_opened_automatic, Toast.LENGTH_SHORT).show();
                state = 1;
            }
        }

        // Only the first call creates and sets up the helper. Later calls reuse it.
        if(billingHelper==null) {
            billingHelper = new BillingHelper(getApplicationContext());
            WeakReference reference = new WeakReference(this);
            billingHelper.startSetup(reference);
        }
        // Buying is allowed only for state 0. For members, the pay button is disabled and the tip
        // view shows, and its click checks paidUniqueId.
        if(state==0){
            payButton.setEnabled(true);
            payTipView.setVisibility(View.GONE);
            this.paidUniqueId="";
        }
        else{
            payButton.setEnabled(false);
            payTipView.setVisibility(View.VISIBLE);
            this.paidUniqueId= memberEntry.uniqueid;
        }
        if(memberEntry!=null){
            // When over_flag is 0, the title shows "forever" for state 2 and the end date for
            // other states. Any other over_flag shows the plain buy title.
            if(memberEntry.over_flag==0){
                if(state==2){
                    buyTitleView.setText(R.string.member_time_forever);
                }
                else if(memberEntry!=null){
                    buyTitleView.setText(buildEndTimeText(memberEntry,state));
                }
            }
            else{
                buyTitleView.setText(R.string.buy_member_title);
            }
        }
        // Only the post-purchase path asks the action to refresh member info.
        if(isAfterPaid){
            this.mAction.refreshMemberInfo();
        }
    }

    @Override
    public void onMemberUpdated() {
        // The cache is reloaded before the redraw, so refreshPayState sees the updated entry for
        // the current device.
        loadDevicePositionMembers();
        refreshPayState(false);
    }

    @Override
    public void onPurchaseFinished(BillingResult result) {
        // Results that are not a success change nothing on this screen.
        if (result.isSuccess()) {
            refreshPayState(true);
        }
    }

}
