/*
 * Action sheet for one lock theme, with a title, a description, Apply and Edit rows and a Cancel
 * row, separated by 1-px lines. Every row routes its click through ActionClickListener to
 * handleActionClick, which first closes the dialog and then acts on the view id. Any id other than
 * the Apply and Edit ids, such as Cancel's 1255, only closes. lockItem carries the owning list
 * fragment and the theme item that the actions work on.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.badge.AppPrefs;

import binding.ItemBinding;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import app.mine.LockListModel;

public final class PreviewDialog extends BaseDialog2 {
    /**
     * handleActionClick casts owner to LockListModel and item to ItemLock, so the binding must
     * hold exactly those types.
     */
    public final ItemBinding lockItem;

    public PreviewDialog(Context context, ItemBinding lockItem) {
        super(context);
        this.lockItem = lockItem;
    }

    /**
     * Builds a full-width centred action label whose id is later matched in handleActionClick.
     */
    public final MyText createButton(int textRes, int viewId) {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        MyText myText = new MyText(getContext());
        myText.setId(viewId);
        myText.setStyleText(600);
        // 4.3% of screen width, e.g. 46.4 px at 1080 px. The delete string is drawn red, every
        // other label blue.
        myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 4.3f) / 100.0f);
        myText.setTextColor(Color.parseColor(textRes == R.string.delete ? "#ED3E3E" : "#3478f6"));
        myText.setText(textRes);
        // Each row gets its own listener bound to this dialog, and the row's id, not the
        // listener's number, selects the action.
        myText.setOnClickListener(new ActionClickListener(this, 1));
        myText.setGravity(Gravity.CENTER);
        return myText;
    }

    // 123 applies the theme, 124 opens it in the editor.
    public static void handleActionClick(PreviewDialog previewDialog, View view) {
        // Cancelling before the id check closes the sheet for every button, including Cancel and
        // any unknown id.
        previewDialog.cancel();
        int id = view.getId();
        ItemBinding holder = previewDialog.lockItem;
        if (id == 123) {
            LockListModel lockListModel = (LockListModel) holder.owner;
            ItemLock itemLock = (ItemLock) holder.item;
            AppPrefs.saveAppliedLock(lockListModel.getContext(), itemLock);
            Fragment fragment = (LockListModel) holder.owner;
            // If the fragment has no context, for example when it is detached, the service is not
            // told to change the theme, but the adapter selection below still runs.
            if (fragment.getContext() != null) {
                Intent intent = new Intent(fragment.getContext(), LockService.class);
                intent.setAction("action_change_theme");
                fragment.getContext().startService(intent);
            }
            ((LockListModel) holder.owner).adapter.selectLock((ItemLock) holder.item);
            return;
        }
        // Edit does nothing unless the hosting activity is MainActivity.
        if (id == 124 && (((LockListModel) holder.owner).getActivity() instanceof MainActivity)) {
            ((MainActivity) ((LockListModel) holder.owner).getActivity()).openThemeEditor((ItemLock) holder.item);
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        // Base margin is 4% of screen width, e.g. 1080 / 25 = 43 px.
        int margin = widthPixels / 25;
        MyText myText = new MyText(getContext());
        myText.setTextColor(Color.BLACK);
        myText.setStyleText(600);
        myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 4.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // At 1080 px this gives a left and right margin of 43, a top margin of 43 * 4 / 3 = 57 and
        // a bottom margin of 43 / 6 = 7 px.
        layoutParams.setMargins(margin, (margin * 4) / 3, margin, margin / 6);
        this.contentLayout.addView(myText, layoutParams);
        myText.setText(R.string.preview);
        myText.setSingleLine();
        myText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee scrolls only while the view is selected, so a long title moves instead of
        // being cut.
        myText.setSelected(true);
        MyText myText2 = new MyText(getContext());
        myText2.setText(R.string.content_theme);
        myText2.setGravity(Gravity.CENTER_HORIZONTAL);
        myText2.setTextColor(Color.BLACK);
        myText2.setEllipsize(TextUtils.TruncateAt.END);
        myText2.setStyleText(400);
        myText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 3.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(margin, 0, margin, (margin * 4) / 3);
        this.contentLayout.addView(myText2, layoutParams2);
        // A full-width, 1-px tall overlay serves as the divider between rows.
        this.contentLayout.addView(createOverlay(), -1, 1);
        // Row height is 11.5% of screen width, e.g. 124 px at 1080 px after truncation.
        this.contentLayout.addView(createButton(R.string.apply, 123), -1, (int) ((widthPixels * 11.5f) / 100.0f));
        this.contentLayout.addView(createOverlay(), -1, 1);
        this.contentLayout.addView(createButton(R.string.edit, 124), -1, (int) ((widthPixels * 11.5f) / 100.0f));
        this.contentLayout.addView(createOverlay(), -1, 1);
        MyText myText3 = new MyText(getContext());
        // This id matches neither action branch, so a tap only cancels the dialog.
        myText3.setId(1255);
        myText3.setStyleText(400);
        myText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 4.3f) / 100.0f);
        myText3.setTextColor(Color.parseColor("#3478f6"));
        myText3.setText(R.string.cancel);
        myText3.setOnClickListener(new ActionClickListener(this, 0));
        myText3.setGravity(Gravity.CENTER);
        this.contentLayout.addView(myText3, -1, (int) ((widthPixels * 11.5f) / 100.0f));
    }
}
