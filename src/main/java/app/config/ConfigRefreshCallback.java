/*
 * Implements b_2 so that a(boolean) passes the flag to every ConfigHolder in
 * ConfigManager.holders, calling setEnabled on each while holding the ConfigManager class lock.
 */
package app.config;

import com.google.android.gms.common.api.internal.b_2;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRefreshCallback implements b_2 {
	public static final AtomicReference instance = new AtomicReference();

	@Override
	public final void a(boolean z) { // 모든 ConfigHolder에 상태 전달
		Random random = ConfigManager.random;
		// Iteration runs while the ConfigManager class monitor is held, and each setEnabled call
		// then also takes that holder's guard lock.
		synchronized(ConfigManager.class) {
			Iterator it = ConfigManager.holders.values().iterator();
			while (it.hasNext()) {
				((ConfigHolder) it.next()).setEnabled(z);
			}
		}
	}
}
