/*
 * Listens for changes in the active media sessions, stores the new list on LockService and
 * schedules its sessionsTask once the list stops changing.
 */
package app.lockscreen;

import android.media.session.MediaSessionManager;

import com.zenritec.ios.lockscreen.service.LockService;

import java.util.List;

public final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final LockService service;

    public SessionsChangedListener(LockService service) {
        this.service = service;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        LockService lockService = this.service;
        // While mediaListening is off, the new list is not stored and nothing is scheduled.
        if (lockService.mediaListening) {
            lockService.activeSessions = list;
            // Debounce: pick the active controller one second after the last change
            lockService.handler.removeCallbacks(lockService.sessionsTask);
            lockService.handler.postDelayed(lockService.sessionsTask, 1000L);
        }
    }
}
