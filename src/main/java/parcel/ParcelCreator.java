/*
 * Rebuilds SavedSession objects from a Parcel for Android's Parcelable mechanism.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.lockscreen.SavedSession;

/**
 * Parcelable.Creator picked by kind. Kind 2: SavedSession, read in the order writeToParcel
 * writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every kind falls to the default branch, so any instance builds a SavedSession.
        switch (kind) {
            default: {
                SavedSession session = new SavedSession();
                // Fields are read in a fixed order: a byte, three strings, then a byte, with any
                // nonzero byte meaning true. Changing this order without changing the writer
                // misreads every later field.
                session.unzip = parcel.readByte() != 0;
                session.url = parcel.readString();
                session.filePath = parcel.readString();
                session.folder = parcel.readString();
                session.deleteAfterUnzip = parcel.readByte() != 0;
                return session;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            default:
                // Returns an array of size empty slots, as Parcelable.Creator requires.
                return new SavedSession[size];
        }
    }
}
