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
 * A single Runnable whose action is chosen by a; b is the target and is cast to the type each case
 * expects, so a mismatched pair throws ClassCastException. Any a not matched below reaches the
 * last branch and casts b to AddThemeDialog. The app's cases are 23 to 29; the library lambdas
 * R8 merged into this class are in d_2Unused.kt.
 */
class d_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {

    override fun run() {
        when (a) {
            23 -> {
                val animationView = (b as ViewBackground).contentView as LottieAnimationView
                animationView.pauseAnimation()
            }
            24 -> {
                val holder = b as ThemeEditorSection
                // onDismiss runs before the view is detached.
                holder.onDismiss.run()
                val root: RelativeLayout = holder.rootView
                val container: RelativeLayout = holder.container
                container.removeView(root)
                container.visibility = View.GONE
            }
            25 -> (b as NumberLockView).reset()
            26 -> (b as PatternLockScreen).reset()
            28 -> {
                val dialog = b as ThemePickerDialog
                val widget: ItemWidget? = dialog.selectedItem
                if (widget != null) {
                    dialog.listener.onItemWidgetClick(widget)
                }
                // The dialog is cancelled whether or not a widget was picked.
                dialog.cancel()
            }
            else -> {
                val dialog = b as AddThemeDialog
                var lock: ItemLock? = dialog.selectedItem
                val receiver = dialog.listener
                if (lock == null) {
                    // An index of -1 means nothing is chosen, so no lock is applied; the dialog
                    // still closes.
                    if (dialog.selectedIndex != -1) {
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
