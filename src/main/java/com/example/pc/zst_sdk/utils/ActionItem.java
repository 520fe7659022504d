/*
 * Holds one choice for ActionSheetActivity: an id returned to the caller, a title shown on its
 * button, and a type. Type 0 requires camera permission. It travels between activities as a
 * Parcelable.
 */
package com.example.pc.zst_sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择框的一项：id 由选择框原样返回，type 为 0 的一项要用摄像头
 */
public class ActionItem implements Parcelable {
    public final int id;
    public final String title;
    public final int type;

    public ActionItem(int id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in the order id, title, type, and createFromParcel must read them back in that
        // same order.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
        @Override
        public ActionItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the same order as the
            // writes.
            return new ActionItem(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };
}
