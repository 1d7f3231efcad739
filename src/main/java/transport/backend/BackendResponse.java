/*
 * Value object for a backend's reply: a status code and how many milliseconds to wait before the
 * next request. Equality, hashing and toString all read both fields.
 */
package transport.backend;

import enums.EnumInts;

import format.NumberFormatter;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // Status 0 means no status was given and is rejected, even though the field is a primitive
        // int. Any other value is accepted without further checks.
        if (status == 0) {
            throw new NullPointerException("Null status");
        } else {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof BackendResponse) {
                BackendResponse other = (BackendResponse)o;
                // Status codes are compared through EnumInts, but the wait times are compared
                // directly.
                if (EnumInts.equal(this.status, other.status) && this.nextRequestWaitMillis == other.nextRequestWaitMillis) {
                    return true;
                }
            }

            return false;
        }
    }

    public int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        int statusHash = EnumInts.hash(this.status);
        // The 64-bit wait is folded into 32 bits by XORing its high half into its low half. A wait
        // of 1000 ms has zero high bits, so it contributes 1000. That is combined with the status
        // hash in the same way BackendRequest combines its fields.
        return (statusHash ^ 1000003) * 1000003 ^ (int)(waitMillis ^ waitMillis >>> 32);
    }

    public String toString() {
        // The status is printed through NumberFormatter.describe, not as the raw integer.
        String statusText = NumberFormatter.describe(this.status);
        long waitMillis = this.nextRequestWaitMillis;
        StringBuilder builder = new StringBuilder(63 + statusText.length());
        builder.append("BackendResponse{status=");
        builder.append(statusText);
        builder.append(", nextRequestWaitMillis=");
        builder.append(waitMillis);
        builder.append("}");
        return builder.toString();
    }
}
