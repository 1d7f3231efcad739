/*
 * Callback contract for a row's switch, given the row and its new state.
 */
package listeners;

import com.zenritec.ios.lockscreen.custom.ViewItem;

/** Told when the switch of a ViewItem row is turned on or off. */
public interface ItemApplyListener {
    void onApply(ViewItem item, boolean enable);
}
