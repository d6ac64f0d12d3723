/*
 * Gives every screen one setup order and shared helpers. onCreate runs the language and theme
 * hooks, lays out getLayoutId, and wires the back button and title. It then takes getAction into
 * mAction before initViews, so subclasses can use mAction while building views. When mAction is an
 * IPresenter, it gets onCreate after initViews, every later lifecycle call, and activity results.
 * Static fields carry the theme and a collection flag across all screens. The loading dialog and
 * keyed subscriptions are released in onDestroy.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.ad.CpAdvActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindFaceLockResponse;
import com.lanlerio.util.AppUtils;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import app.server.api.ServerApi;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the app's screens: lays out getLayoutId() (a title bar over an empty container unless
 * overridden), takes its presenter from getAction() into mAction and passes the lifecycle on to
 * it, keeps subscriptions by key until onDestroy, and opens routes.
 */
public class BaseActivity<T> extends AppCompatActivity implements BaseToastView {
    /** Set while a phone-information collection runs. */
    public static boolean mCollectioning;
    /** The theme the home screens chose: 0 day, 1 night (elder). */
    private static int sTheme;

    protected T mAction;
    protected View mBtnBack;
    /** Pass activity results on to the hosted fragments. */
    protected boolean zxResultActivtyByBase;
    /** Between onResume and onPause. */
    protected boolean mIsVisible;
    private boolean resumedOnce;
    private ProgressDialog loadingDialog;
    private final Subscriptions subscriptions = new Subscriptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate so the locale and night mode apply before any view is
        // inflated.
        initLanguage();
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mBtnBack = findViewById(R.id.titleBarBtnBack);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(v -> onBackPressed());
        }
        setTitleBarTitle(getTitleString());
        // Set before initViews because screens such as SOSActivity and the temperature screens
        // call mAction there.
        mAction = getAction();
        initViews();
        // The presenter's onCreate comes last, after the views exist.
        if (mAction instanceof IPresenter) {
            ((IPresenter) mAction).onCreate();
        }
    }

    public int getLayoutId() {
        return R.layout.act_content;
    }

    public T getAction() {
        return null;
    }

    protected void initViews() {
    }

    /** Hook for a screen that sets its own language. */
    protected void initLanguage() {
    }

    /** Follows the theme the home screen chose. */
    protected void initTheme() {
        // sTheme is static, so a theme chosen through setDefaultTheme applies to every screen
        // created afterwards.
        getDelegate().setLocalNightMode(sTheme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    protected void setDefaultTheme(int theme) {
        sTheme = theme;
    }

    /** Leaving a screen lets the home screen skip its next video-room check. */
    protected void setIsSgActFinish() {
        AQSHApplication.isSgActFinish = true;
    }

    protected void onFirstOnResume() {
    }

    /** The title bar's text: the screen's label unless overridden. */
    public String getTitleString() {
        return String.valueOf(getTitle());
    }

    public void setTitleBarTitle(String title) {
        TextView titleView = findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleBarTitle(int resId) {
        setTitleBarTitle(getString(resId));
    }

    protected void registerSubscription(String key, Subscription subscription) {
        subscriptions.put(key, subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsVisible = true;
        // resumedOnce makes onFirstOnResume run only on this instance's first resume.
        if (!resumedOnce) {
            resumedOnce = true;
            onFirstOnResume();
        }
        if (mAction instanceof IPresenter) {
            ((IPresenter) mAction).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;
        if (mAction instanceof IPresenter) {
            ((IPresenter) mAction).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        closeDialog();
        // Releases every subscription registered by key, such as the face-lock queries.
        subscriptions.clear();
        if (mAction instanceof IPresenter) {
            ((IPresenter) mAction).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAction instanceof IPresenter) {
            ((IPresenter) mAction).onActivityResult(requestCode, resultCode, data);
        }
        // Off by default. A screen hosting fragments sets it so that each fragment sees every
        // result, whatever its request code.
        if (zxResultActivtyByBase) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        // Every finish, including those of the temperature screens after saving, sets the
        // application flag.
        setIsSgActFinish();
        super.finish();
    }

    @Override
    public void open(String url) {
        Routers.open(this, url);
    }

    public void openForResult(String url, int requestCode) {
        // An unresolved route gives null, and nothing starts.
        Intent intent = Routers.resolve(this, url);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    protected void toFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment the container holds; with addToBackStack, the back
        // button restores it.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    @Override
    public void showShortToast(String msg) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showShortMessage(int resId) {
        showShortToast(resId);
    }

    @Override
    public void showLoadingDialog() {
        // Back cancels the dialog, but a touch outside it does not.
        showLoadingDialog(true, false);
    }

    @Override
    public void showLoadingMsg() {
        showLoadingDialog();
    }

    public void showLoadingDialog(int resId) {
        showLoadingDialog();
        // Relies on showLoadingDialog() having just created loadingDialog.
        loadingDialog.setMessage(getString(resId));
    }

    public void showLoadingDialog(boolean cancelable, boolean cancelOnTouchOutside) {
        // Any dialog already shown is dismissed first, so at most one loading dialog is up at a
        // time.
        closeDialog();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.show();
    }

    @Override
    public void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call starts fresh.
        loadingDialog = null;
    }

    /** Shows the view (hidden in a shared layout until a screen uses it) and returns it. */
    public <V extends View> V show(int id) {
        V view = findViewById(id);
        // The id must exist in the layout; a missing id gives null and this line throws.
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /** Shows the button or switch with its text and action. */
    public <V extends TextView> V show(int id, int text, View.OnClickListener action) {
        V view = show(id);
        view.setText(text);
        view.setOnClickListener(action);
        return view;
    }

    public void dismissInputSoft(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public AQSHApplication getApp() {
        return (AQSHApplication) getApplication();
    }

    /** False on screens shown before login. */
    public boolean hasLogined() {
        return true;
    }

    /** Whether the back-from-background ad may show over this screen. */
    public boolean showDialogAdv() {
        return true;
    }

    /**
     * Shows the third-party ad screen when the ad section ("_"-separated, field 3 above 0)
     * switches it on and the user may see ads.
     */
    public void showCpAd(String section, Activity activity, boolean isqp) {
        String[] fields = TextUtils.isEmpty(section) ? new String[0] : section.split("_");
        // Needs more than four fields, though only field 3 is read. "a_b_c_2_e" shows the ad when
        // allowed, while "a_b_c_2" has four fields and does not.
        if (fields.length > 4 && DateUtils.parseInt(fields[3]) > 0 && AppUtils.isCpAdAllowed(activity)) {
            activity.startActivity(new Intent(activity, CpAdvActivity.class).putExtra("isqp", isqp));
        }
    }

    /**
     * Asks the server for face-unlock requests of each device with face lock; a pending one
     * (status 1) is offered with its message, and ensure opens that device's face-lock page.
     */
    public void findAllFaceLockRequest() {
        for (Device device : getApp().getDevices()) {
            if (DeviceUtils.hasDeviceFr(device)) {
                // One subscription per device, keyed by did, so it is released with the screen.
                // The query runs on the io scheduler and its result arrives on the main thread.
                registerSubscription("faceLock" + device.did, ServerApi.queryFaceLock(DateUtils.parseInt(device.didId), device.did, getApp().getCurrentUser().loginname)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<FindFaceLockResponse>() {
                            @Override
                            public void onNext(FindFaceLockResponse response) {
                                // Only status 1 shows the dialog; other statuses are ignored.
                                if (response.status == 1) {
                                    // The dialog's action captures this device, so it opens the
                                    // face-lock page of the device the request came from.
                                    SgAlertDialog.newInstance(response.message, v -> open("SecurityGuard://device_fr?did=" + device.did)).show(getSupportFragmentManager(), null);
                                }
                            }
                        }));
            }
        }
    }

    /** Records when the welcome ad was shown, for the ad interval. */
    protected void saveFirstAdvInfo(SharedPrefs prefs) {
        // Stored as wall-clock milliseconds.
        prefs.putLong("SG_LAST_WELCOME_ADV", System.currentTimeMillis());
    }
}
