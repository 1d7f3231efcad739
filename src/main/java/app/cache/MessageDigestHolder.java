package app.cache;

import java.security.MessageDigest;

import pooling.PooledObject;
import pooling.StateChecker;

/**
 * Wraps a MessageDigest so it can be pooled. Each holder has its own StateChecker, which the pool
 * reads through getStateChecker().
 */
public final class MessageDigestHolder implements PooledObject {

    public final MessageDigest messageDigest;
    /**
     * Created once per holder. Every call to getStateChecker() returns this same instance.
     */
    public final StateChecker hasher = new StateChecker();

    // Wraps the given message digest
    public MessageDigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final StateChecker getStateChecker() {
        return hasher;
    }

}
