/*
 * Binds one card per device from the given list, looking up each device's position and membership
 * entry by did in maps that the screen replaces through the setters. setPositions swaps all
 * positions and redraws every card, while updatePosition redraws only the changed device's card.
 * The correction link reports clicks as the card's adapter position with the tv_correct_mistake
 * id.
 */
package com.lanlerio.aqsh.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.listener.OnItemViewClickListener;
import com.lanlerio.digmakids2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map's device cards: name, last position and time, and the correction link. With the
 * membership gate on, a watch without running position membership shows the lock instead.
 */
public class DeviceBaseInfoAdapter extends RecyclerView.Adapter<DeviceBaseInfoAdapter.Holder> {
    private final Context context;
    private final List<Device> devices;
    /**
     * Both maps start empty so cards bind before data arrives; setters must not pass null, as
     * binding calls get on them.
     */
    private Map<String, DevicePosition> positions = new HashMap<>();
    private Map<String, DevicePositionMemberEntry> memberEntries = new HashMap<>();
    /**
     * The membership gate is off by default, so no card is locked until it is set.
     */
    private boolean memberEnabled;
    private OnItemViewClickListener listener;

    public DeviceBaseInfoAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setPositions(Map<String, DevicePosition> positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    public void updatePosition(Map<String, DevicePosition> positions, Device device) {
        this.positions = positions;
        // The card is found with indexOf, so the device must equal an element of the list for its
        // card to be redrawn.
        notifyItemChanged(devices.indexOf(device));
    }

    public void setMemberEnabled(boolean memberEnabled) {
        // Neither this nor setMemberEntries redraws; a later setPositions or notify call is needed
        // for the change to show.
        this.memberEnabled = memberEnabled;
    }

    public void setMemberEntries(Map<String, DevicePositionMemberEntry> memberEntries) {
        this.memberEntries = memberEntries;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_map_device_info, parent, false));
        // The listener and the position are read at click time, so the listener may be set later
        // and the position stays right after items move.
        holder.correct.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemViewClick(holder.getAdapterPosition(), R.id.tv_correct_mistake);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int index) {
        Device device = devices.get(index);
        DevicePositionMemberEntry entry = memberEntries.get(device.did);
        // With the gate on, a card locks when the watch has no entry or its over_flag is not 0;
        // for example, over_flag 1 locks it. With the gate off, nothing locks.
        boolean locked = memberEnabled && (entry == null || entry.over_flag != 0);
        // A locked card drops its position, so it shows no address, no time and no correction link
        // even when a position is known.
        DevicePosition position = locked ? null : positions.get(device.did);
        holder.name.setText(device.nickname);
        holder.lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.address.setText(position == null ? null : position.address);
        holder.time.setText(position == null ? null : position.time);
        holder.correct.setVisibility(position == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, time, address, lock, correct;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_device_name);
            time = view.findViewById(R.id.tv_device_time);
            address = view.findViewById(R.id.tv_device_address);
            lock = view.findViewById(R.id.tv_member_lock);
            correct = view.findViewById(R.id.tv_correct_mistake);
        }
    }
}
