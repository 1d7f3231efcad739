package net.torbeto;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.integration.ServiceHub;

import app.network.NetworkHelper;

/**
 * This class is used to introduce a request delay to subsequent failed requests
 * based on the HTTP error code.
 */
public final class RetryPolicy {
    // Time delay to be applied for reply codes that are neither 429 nor 5xx
    public static final long DEFAULT_DELAY_MS = TimeUnit.HOURS.toMillis(24);

    // The maximum delay
    public static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(30);

    public final NetworkHelper helper;
    public int failureCount;
    public long retryAtMillis;

    /**
     * Construct a new instance
     */
    public RetryPolicy() {
        // Creates the shared ServiceHub, then a NetworkHelper built from it, each only when still
        // null; otherwise the existing instances are reused.
        if (ServiceHub.instance == null) {
            // Touches NetworkHelper's static state before the shared instance is created
            Pattern pattern = NetworkHelper.VALIDATION_PATTERN;
            ServiceHub.instance = new ServiceHub(2);
        }
        ServiceHub hub = ServiceHub.instance;
        if (NetworkHelper.instance == null) {
            NetworkHelper.instance = new NetworkHelper(hub);
        }
        helper = NetworkHelper.instance;
    }

    /**
     * 429 and 5xx back off as 2^failureCount ms plus 0–999 ms of jitter, capped at MAX_DELAY_MS.
     * Any other code gets DEFAULT_DELAY_MS, which is not capped.
     */
    public synchronized long computeDelay(int httpErrorCode) {
        if (httpErrorCode == 429 || (httpErrorCode >= 500 && httpErrorCode < 600)) {
            // E.g. failureCount 3 gives 8–1007 ms. From 21 failures on, 2^21 = 2,097,152 exceeds
            // the 1,800,000 ms cap, so the delay stays at 30 minutes.
            return (long) Math.min(Math.pow(2, failureCount) + (long) (Math.random() * 1000), MAX_DELAY_MS);
        } else {
            return DEFAULT_DELAY_MS;
        }
    }

    /**
     * Check if we are ready to make a request again, based on the number and type of previous errors.
     *
     * @return {@code true} if we can make a request again, otherwise {@code false}
     */
    public synchronized boolean isReady() {
        if (failureCount == 0) {
            return true;
        }
        return System.currentTimeMillis() > retryAtMillis;
    }

    /**
     * Clear the current failure count
     */
    public synchronized void reset() {
        // retryAtMillis is left stale; isReady ignores it while failureCount is 0.
        failureCount = 0;
    }

    /**
     * Update the current retry policy based on the received HTTP error code
     *
     * @param httpErrorCode The received HTTP error code
     */
    public synchronized void onResponseCode(int httpErrorCode) {
        if (httpErrorCode >= 200 && httpErrorCode < 300 ||
                httpErrorCode == 401 || // Unauthorized
                httpErrorCode == 404) { // Not found
            reset();
            return;
        }

        // Incremented before computeDelay, so the first failure already uses 2^1.
        failureCount++;
        long delay = computeDelay(httpErrorCode);
        retryAtMillis = System.currentTimeMillis() + delay;
    }
}
