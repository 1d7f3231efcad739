package app.broadcast

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry


/**
 * One state provider whose saved-state bundle depends on [mode]:
 *   0 -> delegate saved instance state
 *   1 -> the "classes_to_restore" list (registered under "androidx.savedstate.Restarter")
 */
class StateSaver : SavedStateRegistry.SavedStateProvider {
    val mode: Int
    val source: Any

    /** AppCompatDelegate state saver. */
    constructor(activity: AppCompatActivity) {
        mode = 0
        source = activity
    }

    /** Restorer: registers itself under "androidx.savedstate.Restarter". */
    constructor(registry: SavedStateRegistry) {
        mode = 1
        // Starts empty. Insertion order is kept, and the saved list keeps that order.
        source = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    /**
     * Each call builds a new Bundle.
     */
    override fun saveState(): Bundle = when (mode) {
        0 -> {
            val outState = Bundle()
            (source as AppCompatActivity).delegate.onSaveInstanceState(outState)
            outState
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val classes = source as Set<String>
            // putStringArrayList needs an ArrayList, so the set is copied. An empty set saves an
            // empty list.
            Bundle().apply { putStringArrayList("classes_to_restore", ArrayList(classes)) }
        }
    }
}
