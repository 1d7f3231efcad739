/*
 * Callback fired once billing setup succeeds and the manager is connected.
 */
package app.billing;

public interface BillingReadyListener {

    void onReady();
}
