/*
 * Carries a push notification's messages between Android components as a Parcelable. writeToParcel
 * writes the message count and then each title and body in turn, and the Parcel constructor reads
 * them back in that same order, so the two must change together. MessageBody is never parceled: it
 * is the shape a message's body JSON is parsed into once the Notify arrives.
 */
package com.lanlerio.aqsh.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A push notification: its messages, each with a JSON body (MessageBody). */
public class Notify implements Parcelable {
    /**
     * Starts empty, so a Notify made with the no-argument constructor parcels as a count of 0 and
     * unparcels to an empty list.
     */
    public List<Message> messageList = new ArrayList<>();

    public static class Message {
        public String title;
        /** JSON of a MessageBody */
        public String body;
    }

    public static class MessageBody {
        public int type;
        public int status;
        public String did;
        public String nick_name;
        public String noticeInfo;
        public String time;
        public String room_num;
        public int debug_open;
        public String debug_url;
        public String ry_config;
    }

    public Notify() {
    }

    /**
     * The reads mirror writeToParcel: first the count n, then n pairs of title and body, each pair
     * becoming a new Message.
     */
    protected Notify(Parcel in) {
        for (int i = 0, n = in.readInt(); i < n; i++) {
            Message message = new Message();
            message.title = in.readString();
            message.body = in.readString();
            messageList.add(message);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader knows how many title and body pairs follow.
        dest.writeInt(messageList.size());
        for (Message message : messageList) {
            dest.writeString(message.title);
            dest.writeString(message.body);
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Notify> CREATOR = new Creator<Notify>() {
        @Override
        public Notify createFromParcel(Parcel in) {
            return new Notify(in);
        }

        @Override
        public Notify[] newArray(int size) {
            return new Notify[size];
        }
    };
}
