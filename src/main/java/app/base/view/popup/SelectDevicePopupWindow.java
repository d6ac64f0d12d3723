/*
 * Shows the devices as a single-choice list inside a full-width, focusable popup. create maps each
 * device to its nickname in list order and checks the current one. On a tap it dismisses the
 * popup, then reports the device at the tapped position to the listener.
 */
package app.base.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of the account's devices by nickname, the given one checked; a tap selects.
 */
public class SelectDevicePopupWindow extends PopupWindow {

    public interface OnDeviceSelectListener {
        void onDeviceSelected(Device device);

        AQSHApplication getApp();
    }

    /**
     * Private, so create is the only way to build one; the click handler it installs needs this
     * window to dismiss it.
     */
    private SelectDevicePopupWindow(ListView list) {
        // true makes the popup focusable, so it takes input while shown; the height wraps the list
        // rows.
        super(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup an opaque white background instead of leaving the list transparent over
        // the screen below.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static SelectDevicePopupWindow create(Context context, final List<Device> devices, Device current, final OnDeviceSelectListener listener) {
        List<String> names = new ArrayList<>();
        for (Device device : devices) {
            names.add(device.nickname);
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // indexOf relies on Device.equals; a current that is null or not in the list gives -1,
        // which matches no row.
        list.setItemChecked(devices.indexOf(current), true);
        final SelectDevicePopupWindow window = new SelectDevicePopupWindow(list);
        // position indexes devices directly because names was filled in the same order, one entry
        // per device.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed.
            window.dismiss();
            listener.onDeviceSelected(devices.get(position));
        });
        return window;
    }
}
