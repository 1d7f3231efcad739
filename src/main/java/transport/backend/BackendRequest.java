/*
 * Value object for a batch of events plus optional extra bytes. Equality, hashing and toString all
 * use both fields.
 */
package transport.backend;

import java.util.Arrays;

public final class BackendRequest {
    public final Iterable events;
    public final byte[] extras;

    public BackendRequest(Iterable events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof BackendRequest) {
                BackendRequest other = (BackendRequest)o;
                // events is compared with equals(), but extras by content through Arrays.equals.
                // Two separate arrays holding the same bytes therefore count as equal, and so do
                // two null arrays.
                if (this.events.equals(other.events) && Arrays.equals(this.extras, other.extras)) {
                    return true;
                }
            }

            return false;
        }
    }

    public int hashCode() {
        // XOR binds more loosely than multiplication, so this is ((eventsHash ^ 1000003) *
        // 1000003) ^ arrayHash. A null extras array hashes to 0.
        return (this.events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.extras);
    }

    public String toString() {
        String eventsText = String.valueOf(this.events);
        String extrasText = Arrays.toString(this.extras);
        // The capacity is only a starting guess from the two text lengths; StringBuilder grows if
        // it needs more.
        StringBuilder builder = new StringBuilder(46 + eventsText.length() + extrasText.length());
        builder.append("BackendRequest{events=");
        builder.append(eventsText);
        builder.append(", extras=");
        builder.append(extrasText);
        builder.append("}");
        return builder.toString();
    }
}
