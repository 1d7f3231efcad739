package app.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class SavedSession implements Parcelable {
    public static final Parcelable.Creator<SavedSession> CREATOR = new ParcelCreator(2);
    public boolean enabled;
    public String title;
    public String artist;
    public String album;
    public boolean visible;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order, each boolean as a single byte, so the reading side
     * must consume them in exactly this order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.album);
        parcel.writeByte(this.visible ? (byte) 1 : 0);
    }
}
