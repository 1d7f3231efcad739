package com.google.android.gms.internal.ads;

/**
 * Stand-in for Firebase's realtime config handler, under the name the holder uses: it holds the client state
 * (b); a() would begin realtime updates, which have no server here.
 */
public final class kx {
    public final Object b;

    public kx(Object state) {
        this.b = state;
    }

    public final void a() {
    }
}
