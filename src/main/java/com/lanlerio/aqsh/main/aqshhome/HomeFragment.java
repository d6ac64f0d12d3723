/*
 * Lazily loaded home tab driven by HomeFunctionPresenter through HomeLayoutView callbacks. After
 * the first layout it sizes the ad area to 0.433 of its width. A night-mode icon shows only while
 * now falls inside the device's YJ_TIME range and the device supports night mode. The child
 * HomeAdvFragment is shown only when this fragment is visible and the host is on tab 0. Presenter
 * callbacks store values instead of drawing them: showDeviceName keeps the URL an icon tap passes
 * to AdvImageHelper, showTitle keeps a model that is saved with state, and setContentAlpha writes
 * a price into shared preferences.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.activity.nightmode.NightModeUtils;
import com.lanlerio.aqsh.fragment.HomeAdvFragment;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.aqsh.ui.common.core.BaseLazyFragment;
import com.lanlerio.aqsh.utils.AdvImageHelper;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.library.ui.widget.MsgView;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

public class HomeFragment extends BaseLazyFragment<HomeFunctionPresenter> implements HomeLayoutView, View.OnClickListener {

    ViewGroup contentView;
    MsgView msgView;
    View authorCard;
    ImageView nightModeIcon;

    public String advImageUrl;
    private String cachedDeviceModel;
    private AdvImageHelper advImageHelper;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    private void showAdvImage() {
        // The first tap creates the helper and binds it to nightModeIcon; later taps only pass the
        // latest URL to update.
        if(advImageHelper == null) {
            advImageHelper = new AdvImageHelper();
            advImageHelper.show(getContext(), nightModeIcon, advImageUrl);
        } else {
            advImageHelper.update(advImageUrl);
        }
    }

    @Override
    public void showDeviceName(String model) {
        // The value passed in is stored as the image URL that showAdvImage shows.
        advImageUrl = model;
    }

    @Override
    public void showTitle(String deviceModel) {
        // onSaveInstanceState writes this value, but onCreate resets it to null and does not
        // restore it from the bundle.
        this.cachedDeviceModel = deviceModel;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        contentView = (ViewGroup)rootView.findViewById(R.id.content);
        msgView = (MsgView)rootView.findViewById(R.id.tv_msg);
        authorCard = rootView.findViewById(R.id.author_cv);
        nightModeIcon = (ImageView)rootView.findViewById(R.id.night_mode_iv);
        final View advContent = rootView.findViewById(R.id.adv_content);
        // The width is known only after layout, so the height is derived inside a one-shot global
        // layout listener.
        advContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = advContent.getLayoutParams();
                // For example, a 1000 px wide area gets a height of 433 px; the cast truncates any
                // fraction.
                layoutParams.height = (int) (advContent.getWidth() * 0.433f);
                advContent.setLayoutParams(layoutParams);
                // The listener removes itself after one run, so setLayoutParams does not trigger
                // it again on every later layout; API 16 renamed the removal method, hence the two
                // branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    advContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    advContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });


        rootView.findViewById(R.id.night_mode_iv).setOnClickListener(this);
        rootView.findViewById(R.id.acuthor_image_btn).setOnClickListener(this);
    }

    @Override
    public void setTabIndex(int tabIndex) {
        // On tab 1 only the time range is checked, without the night-mode support check that
        // updateNightModeIcon adds.
        if(tabIndex == 1 && DateUtils.isInRange(NightModeUtils.parseNightModeTime(getApp().getCurrentDevice().YJ_TIME))){
            nightModeIcon.setVisibility(View.VISIBLE);
        } else {
            nightModeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentView;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // advFragment stays null until onViewCreated finds it, so visibility callbacks before then
        // do nothing to it.
        if(null != advFragment) {
            advFragment.setAdvVisible(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Alarm messages are reloaded each time the tab becomes visible.
        presenter.loadNewAlarmMessages();

        updateNightModeIcon();
        if(null != advFragment) {
                // When the host is not a MainActivity the index stays -1, which hides the ad.
                int currTabIndex = -1;
                if (getActivity() instanceof MainActivity) {
                    currTabIndex = ((MainActivity) getActivity()).getCurrentTab();
                }
                Logger.i("当前tab:" + currTabIndex);

                if (currTabIndex == 0) {
                    advFragment.setAdvVisible(true);
                } else {
                    advFragment.setAdvVisible(false);
                }
        }
    }

    @Override
    public HomeFunctionPresenter getAction() {
        return new HomeFunctionPresenter(this);
    }

    public void updateNightModeIcon() {
        // The icon is shown first and then hidden again if the device lacks night-mode support, so
        // the phone is loaded only for supporting devices.
        if (DateUtils.isInRange(NightModeUtils.parseNightModeTime(getApp().getCurrentDevice().YJ_TIME))) {
            nightModeIcon.setVisibility(View.VISIBLE);
            if (DeviceUtils.isSupportNightMode(getApp().getCurrentDevice())) {
                presenter.loadDevicePhone();
            } else {
                nightModeIcon.setVisibility(View.GONE);
            }
        } else {
            nightModeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.night_mode_iv:
                showAdvImage();

                break;

            case R.id.acuthor_image_btn:
                open("SecurityGuard://author/device");
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is cleared on every creation, including recreation from saved state.
        cachedDeviceModel = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cachedDeviceModel", cachedDeviceModel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ad fragment comes from the child fragment manager by its container id, so it belongs
        // to this fragment's view.
        advFragment = (HomeAdvFragment)getChildFragmentManager().findFragmentById(R.id.adv);
    }

    @Override
    public void setContentAlpha(float price) {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getContext());
        // The float argument is stored under MEMBER_PER_PRICE; no view alpha is changed here.
        sharedPrefs.putFloat("MEMBER_PER_PRICE", price);
    }

    private HomeAdvFragment advFragment;
}
