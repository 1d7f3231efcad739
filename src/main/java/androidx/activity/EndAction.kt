/*
 * Defers one of several screen actions until run() is called: the kind code picks the branch and
 * target supplies the object it acts on. The branches pause an animation, detach an editor section
 * and hide its container, reset a passcode or pattern view, or pass a dialog's pick to its
 * listener before cancelling the dialog. Instances hold no other state, so the caller chooses the
 * thread and the timing.
 */
package androidx.activity

import android.view.View
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.zenritec.ios.lockscreen.custom.background.ViewBackground
import com.zenritec.ios.lockscreen.item.lock.ItemLock
import com.zenritec.ios.lockscreen.item.lock.ItemWidget

import app.dialog.AddThemeDialog
import app.dialog.ThemePickerDialog
import app.theme.ThemeEditorSection

import lockview.NumberLockView
import lockview.PatternLockScreen

/**
 * A single Runnable whose action is chosen by kind; target is cast to the type each case
 * expects, so a mismatched pair throws ClassCastException. Any kind not matched below reaches the
 * last branch and casts target to AddThemeDialog. The app's cases are 23 to 29; the library lambdas
 * R8 merged into this class are in EndActionUnused.kt.
 */
class EndAction(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            23 -> {
                // Two casts: target must be a ViewBackground whose contentView is a
                // LottieAnimationView, or ClassCastException is thrown.
                val animationView = (target as ViewBackground).contentView as LottieAnimationView
                animationView.pauseAnimation()
            }
            24 -> {
                val holder = target as ThemeEditorSection
                // onDismiss runs before the view is detached.
                holder.onDismiss.run()
                val root: RelativeLayout = holder.rootView
                val container: RelativeLayout = holder.container
                container.removeView(root)
                container.visibility = View.GONE
            }
            25 -> (target as NumberLockView).reset()
            26 -> (target as PatternLockScreen).reset()
            28 -> {
                val dialog = target as ThemePickerDialog
                val widget: ItemWidget? = dialog.selectedItem
                if (widget != null) {
                    dialog.listener.onItemWidgetClick(widget)
                }
                // The dialog is cancelled whether or not a widget was picked.
                dialog.cancel()
            }
            else -> {
                val dialog = target as AddThemeDialog
                var lock: ItemLock? = dialog.selectedItem
                val receiver = dialog.listener
                if (lock == null) {
                    // An index of -1 means nothing is chosen, so no lock is applied; the dialog
                    // still closes.
                    if (dialog.selectedIndex != -1) {
                        // With no ItemLock held, one is built from the selected index, so both
                        // paths give checkPermissionsThenApply a lock.
                        lock = ItemLock(dialog.context, dialog.selectedIndex, 5)
                        receiver.checkPermissionsThenApply(lock)
                    }
                } else {
                    receiver.checkPermissionsThenApply(lock)
                }
                dialog.cancel()
            }
        }
    }
}
