/*
 * Carries one log entry from the writer to its threads and can be written to a Parcel. Instances
 * are taken from LogWriter's pool and returned to it, and reset clears them for reuse.
 */
package com.bravirel.android.log;

import android.os.Parcel;
import android.os.Parcelable;

public class LogMessage implements Parcelable {

    /**
     * Rebuilding from a Parcel also takes an instance from LogWriter's pool instead of allocating
     * one.
     */
    public static final Creator<LogMessage> CREATOR = new Creator<LogMessage>() {
        @Override
        public LogMessage createFromParcel(Parcel source) {
            return parse(source);
        }

        @Override
        public LogMessage[] newArray(int size) {
            return allocateArray(size);
        }

        public LogMessage[] allocateArray(int size) {
            return new LogMessage[size];
        }

        public LogMessage parse(Parcel source) {
            LogMessage log = LogWriter.obtain();
            log.readFromParcel(source);
            return log;
        }
    };

    public String group;
    public String event;
    public String message;
    public Object[] params;
    public Throwable throwable;
    public int priority = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel field for field: priority, group, event, message,
        // throwable, params.
        dest.writeInt(priority);
        dest.writeString(group);
        dest.writeString(event);
        dest.writeString(message);
        dest.writeSerializable(throwable);
        // Written as a bare array, the form readArray reads back.
        dest.writeArray(params);
    }


    private void readFromParcel(Parcel in) {
        priority = in.readInt();
        group = in.readString();
        event = in.readString();
        message = in.readString();
        throwable = (Throwable) in.readSerializable();
        // Rebuilds array elements, such as the params Map, with this class's loader.
        params = in.readArray(this.getClass().getClassLoader());
    }

    /**
     * Called by LogWriter.recycle so that a pooled message keeps nothing from its last use.
     */
    void reset() {
        priority = 0;
        group = null;
        event = null;
        message = null;
        throwable = null;
        params = null;
    }
}
