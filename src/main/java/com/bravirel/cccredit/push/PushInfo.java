/*
 * Parcelable record of one push message. GetuiIntentService fills it from JSON, and PushNotifier
 * stamps a notification id on it. It then travels under BUNDLE_PUSH_INFO through the
 * notification's broadcast intent to PushIntentReceiver and on into the opened activity. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * reordering a field must change both.
 */
package com.bravirel.cccredit.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushInfo implements Parcelable {
    /**
     * Extra key used both in the notification broadcast intent and in the activity intent built by
     * PushNotifier.buildIntent.
     */
    public static final String BUNDLE_PUSH_INFO = "bundle_push_info";
    /**
     * Base added to type to form the notification id; for example type 2 gives 91 + 2 = 93, so a
     * newer push of the same type replaces the older notification.
     */
    public static final int NOTIFICATION_ID_PREFIX = 91;

    /**
     * Stays 0 until PushNotifier.shouldNotify assigns it.
     */
    public int notificationId = 0;
    public String taskId;
    public String pushId = "";
    public String alert = "";
    public String id = "";
    public String title = "";
    public String product = "";
    public int type = 0;
    public String source = "";
    public String url = "";
    public String data = "";
    public long msgId = 0;
    public String account_id = "";
    public int s = 0;
    public String o = "";
    public String times = "";
    public String ut = "";
    /**
     * Unlike the fields above, aid and tid default to null; Parcel.writeString accepts null.
     */
    public String aid;
    public String tid;

    public PushInfo() {
        super();
    }

    protected PushInfo(Parcel in) {
        this.notificationId = in.readInt();
        this.taskId = in.readString();
        this.pushId = in.readString();
        this.alert = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.product = in.readString();
        this.type = in.readInt();
        this.source = in.readString();
        this.url = in.readString();
        this.data = in.readString();
        this.msgId = in.readLong();
        this.account_id = in.readString();
        this.s = in.readInt();
        this.o = in.readString();
        this.times = in.readString();
        this.ut = in.readString();
        aid = in.readString();
        tid = in.readString();
    }

    public static final Parcelable.Creator<PushInfo> CREATOR = new Parcelable.Creator<PushInfo>() {
        public PushInfo createFromParcel(Parcel in) {
            return new PushInfo(in);
        }

        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.notificationId);
        parcel.writeString(this.taskId);
        parcel.writeString(this.pushId);
        parcel.writeString(this.alert);
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.product);
        parcel.writeInt(this.type);
        parcel.writeString(this.source);
        parcel.writeString(this.url);
        parcel.writeString(this.data);
        parcel.writeLong(this.msgId);
        parcel.writeString(this.account_id);
        parcel.writeInt(this.s);
        parcel.writeString(this.o);
        parcel.writeString(this.times);
        parcel.writeString(this.ut);
        parcel.writeString(aid);
        parcel.writeString(tid);
    }

    /**
     * Only these two type values map to an activity in buildIntent; other positive types still
     * notify, but tapping opens nothing.
     */
    public static final int PUSH_TYPE_REPORT_FROM_HOME = 1;
    public static final int PUSH_CREDIT_REPORT_UPDATE_ALLOW = 2;
}
