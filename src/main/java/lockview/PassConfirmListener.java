/*
 * Callback contract the password overlay uses to report success or dismissal to its host.
 */
package lockview;

/**
 * Host of the lock-screen password overlay: slideOut() unlocks after a correct entry, onCancel()
 * closes the overlay.
 */
public interface PassConfirmListener {
    void slideOut();

    void onCancel();
}
