/*
 * Callback that hands a chosen ItemImage to its implementer.
 */
package app.theme.ui;

import com.zenritec.ios.lockscreen.item.anim.ItemImage;

public interface ImageListener {
    void onImageSelected(ItemImage itemImage);
}
