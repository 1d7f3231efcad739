package lockview;

import events.LockEventListener;

/**
 * Pairs an event type with its owner for a listener list.
 */
public final class LockEventAdapter implements LockEventListener {
    public final int eventType;
    public final Object owner;

    public LockEventAdapter(int eventType, Object owner) {
        this.eventType = eventType;
        this.owner = owner;
    }
}
