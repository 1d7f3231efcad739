/*
 * Parks a thread with the fixed name in the caller's group on its own monitor, so that it stays
 * alive until it is interrupted.
 */
package app.lockscreen.util;

/**
 * The "GmsDynamite" thread that AppUtils.getDynamiteClassLoader finds or starts: it only holds its
 * context class loader and waits until it is interrupted.
 */
final class DynamiteThread extends Thread {

    DynamiteThread(ThreadGroup group) {
        super(group, "GmsDynamite");
    }

    @Override
    public final void run() {
        // wait needs this monitor held, and a plain notify only sends the loop back into wait.
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
