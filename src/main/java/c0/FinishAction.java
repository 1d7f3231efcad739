/*
 * A Runnable whose behaviour depends on kind. Only 16 does anything: it casts target to Activity
 * and finishes it. Every other kind runs as a no-op.
 */
package c0;

import android.app.Activity;

/**
 * Callbacks picked by kind; 16: the ad screen is done, close it.
 */
public final class FinishAction implements Runnable {
    private final int kind;
    private final Object target;

    public FinishAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
                ((Activity) target).finish();
                break;
        }
    }
}
