/*
 * Holds two unrelated jobs that share the same fields: buildUpdateParams reads pageHeader and
 * buffer as strings, while readPayload and readLacingValue cast them to f5_2 and l41. Each cast
 * succeeds only when the field holds the type that method expects. readPayload collects one
 * packet's bytes per call. nextIndex marks the next lacing entry to read, and segmentCount and
 * resetPending carry state from one call to the next.
 */
package app.core;

import android.text.TextUtils;

import androidx.activity.result.j_2;

import com.google.android.gms.internal.ads.f5_2;
import com.google.android.gms.internal.ads.l41;
import com.google.android.gms.internal.ads.q0_2;
import com.google.android.gms.internal.ads.z0_2;
import com.google.android.gms.internal.ads.zy;

import java.io.EOFException;

public final class PageReader {
    public boolean resetPending;
    public int nextIndex;
    public int segmentCount;
    public Object buffer;
    public Object pageHeader;

    /**
     * Allows at most one of pageHeader and buffer to be non-empty, and requires at least one
     * unless resetPending is true. It then copies the fields into a new j_2.
     */
    public final j_2 buildUpdateParams() {
        boolean hasOldSku = (!TextUtils.isEmpty((String) pageHeader) || !TextUtils.isEmpty(null));
        boolean hasOriginalId = !TextUtils.isEmpty((String) buffer);

        if (hasOldSku && hasOriginalId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        if (!resetPending && !hasOldSku && !hasOriginalId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
        j_2 params = new j_2();
        params.d = (String) pageHeader;
        params.b = nextIndex;
        params.c = segmentCount;
        params.e = (String) buffer;
        return params;
    }

    /**
     * Appends segments to the buffer until a packet ends, and returns true when it does. It
     * returns false if a header or its data cannot be read, or if input ends early. A negative
     * nextIndex means a new page header must be read first.
     */
    public final boolean readPayload(z0_2 input) throws zy {
        // A true resetPending means the previous call finished a packet, so f(0) is called on the
        // buffer before the next packet is collected.
        if (resetPending) {
            resetPending = false;
            ((l41) buffer).f(0);
        }
        while (!resetPending) {
            boolean success;
            int segmentIndex = nextIndex;
            if (segmentIndex < 0) {
                if (!((f5_2) pageHeader).b(input, -1L) || !((f5_2) pageHeader).a(input, true)) {
                    return false;
                }
                f5_2 header = (f5_2) pageHeader;
                int payloadSize = header.d;
                // When header flag bit 0 is set and the buffer's c is 0, the lacing at the start
                // of the page is summed into the amount passed to h. Reading then resumes after
                // those entries instead of at entry 0.
                if ((header.a & 1) == 1 && ((l41) buffer).c == 0) {
                    payloadSize += readLacingValue(0);
                    segmentIndex = segmentCount;
                } else {
                    segmentIndex = 0;
                }
                try {
                    ((q0_2) input).h(payloadSize);
                    success = true;
                } catch (EOFException e) {
                    success = false;
                }
                if (success) {
                    nextIndex = segmentIndex;
                } else {
                    return false;
                }
            }

            int segmentSize = readLacingValue(segmentIndex);
            // readLacingValue has just set segmentCount to the number of entries it used, so
            // totalSize is the index just past them.
            int totalSize = nextIndex + segmentCount;
            if (segmentSize > 0) {
                ((l41) buffer).d(((l41) buffer).c + segmentSize);
                try {
                    ((q0_2) input).j(((l41) buffer).a, ((l41) buffer).c, segmentSize, false);
                    success = true;
                } catch (EOFException e) {
                    success = false;
                }
                if (!success) {
                    return false;
                }
                l41 buf = (l41) buffer;
                buf.h(buf.c + segmentSize);
                // A last lacing value below 255 ends the packet and stops the loop. A value of 255
                // leaves the packet open to later entries or the next page.
                resetPending = ((f5_2) pageHeader).f[totalSize - 1] != 255;
            }
            // Once header.c entries are used up, -1 forces a header read on the next pass.
            nextIndex = (totalSize == ((f5_2) pageHeader).c) ? -1 : totalSize;
        }
        return true;
    }

    /**
     * Sums lacing entries from startIndex while each equals 255, and stops after the first smaller
     * one or at header.c. segmentCount ends as the number of entries used. E.g. entries 255, 255,
     * 10 give 520 with segmentCount 3.
     */
    public final int readLacingValue(int startIndex) {
        segmentCount = 0;
        int value;
        int totalSize = 0;
        do {
            int index = startIndex + segmentCount;
            f5_2 header = (f5_2) pageHeader;
            if (index >= header.c) {
                break;
            }
            int segmentSize = segmentCount;
            segmentCount = segmentSize + 1;
            value = header.f[startIndex + segmentSize];
            totalSize += value;
        } while (value == 255);
        return totalSize;
    }
}
