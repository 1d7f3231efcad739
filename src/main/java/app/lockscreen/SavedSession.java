/*
 * Parcelable holding five values: two booleans and three strings for a URL, a file path and a
 * folder.
 */
package app.lockscreen;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class SavedSession implements Parcelable {
    public static final Parcelable.Creator<SavedSession> CREATOR = new ParcelCreator(2);
    public boolean unzip;
    public String url;
    public String filePath;
    public String folder;
    public boolean deleteAfterUnzip;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in this fixed order, booleans as one byte (1 or 0), and CREATOR must
        // read them back in the same order.
        parcel.writeByte(this.unzip ? (byte) 1 : 0);
        parcel.writeString(this.url);
        parcel.writeString(this.filePath);
        parcel.writeString(this.folder);
        parcel.writeByte(this.deleteAfterUnzip ? (byte) 1 : 0);
    }
}
