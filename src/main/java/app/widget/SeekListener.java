package app.widget;

/**
 * The lock-screen seek bar's listener (ViewSeeBar.setProgressResult): AppEventHandler(7) holding
 * the PlayerViewHolder whose controller the seek is sent to.
 */
public interface SeekListener {
}
