/*
 * Declares one method, getSupportParentActivityIntent, which returns an Intent.
 */
package app.compat;

import android.content.Intent;

public interface ParentIntentProvider {
    Intent getSupportParentActivityIntent();
}
