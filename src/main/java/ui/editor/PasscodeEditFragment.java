/*
 * Lets the user restyle the passcode keypad while keeping two locks in step: this fragment's own
 * itemLock copy and the host activity's itemLock. A key image comes back through onActivityResult
 * into the copy's path array at selectedIndex. A new mask list arrives through onMaskSelected, and
 * the checkbox is read on every redraw. updateDisplay is the one place that redraws the ten keys
 * and pushes showNumber and the key paths to the activity, so every change ends by calling it. It
 * needs onViewCreated to have bound the views first.
 */
package ui.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.badge.NumberIconDrawable;
import app.compat.CallbackDispatcher;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemNumber;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.util.ArrayList;

/**
 * Edits the passcode keypad's look: an image per digit key (picker, then crop), whether the digits
 * are drawn on the keys, and the mask of the keys. The twin of PatternEditFragment.
 */
public class PasscodeEditFragment extends LockEditFragment {

    public ImageView[] digitButtons;
    public CheckBox showNumberBox;
    public int selectedIndex;
    public ActivityResultLauncher pickLauncher;
    public String pendingPath;

    @Override
    public final void onMaskSelected(ArrayList masks) {
        // The keypad's mask belongs to itemNumber, in the activity's lock and in this copy.
        ActivityEditTheme activity = this.host.activity;
        // The activity's lock may lack a keypad part, so one is made before the mask is set; the
        // same list object then backs both locks.
        if (activity.itemLock.itemNumber == null) {
            activity.itemLock.itemNumber = new ItemNumber();
        }
        activity.itemLock.itemNumber.arrMask = masks;
        this.itemLock.itemNumber.arrMask = masks;
        updateDisplay();
    }

    /** Redraws every key preview and copies the keypad settings into the activity's lock. */
    public final void updateDisplay() {
        ItemNumber itemNumber = this.itemLock.itemNumber;
        // The checkbox is the source of truth: its state overwrites the model on every redraw.
        itemNumber.showNumber = this.showNumberBox.isChecked();
        int size = getResources().getDimensionPixelSize(R.dimen.size_number_edit);
        for (int i = 0; i < this.digitButtons.length; i++) {
            this.digitButtons[i].setImageDrawable(new NumberIconDrawable(getContext(), size, i, this.itemLock));
        }
        ItemLock activityLock = this.host.activity.itemLock;
        if (activityLock.itemNumber == null) {
            activityLock.itemNumber = new ItemNumber();
        }
        activityLock.itemNumber.showNumber = itemNumber.showNumber;
        // The array is cloned, so later per-key writes into this copy stay out of the activity
        // until the next redraw copies them again.
        activityLock.itemNumber.pathNumber = itemNumber.pathNumber.clone();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropped image of the key picked last (selectedIndex) arrives under request 3.
        if (resultCode == -1 && requestCode == 3) {
            // Only a RESULT_OK (-1) answer reaches here, so a cancelled crop leaves the key's path
            // unchanged. selectedIndex and pendingPath must still describe the key that started
            // the crop.
            this.itemLock.itemNumber.pathNumber[this.selectedIndex] = this.pendingPath;
            updateDisplay();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher has to be registered before the fragment starts, which is why this happens in
        // onCreate and not when a key is tapped.
        this.pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(24, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_passcode, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int[] ids = new int[]{R.id.im_num_0, R.id.im_num_1, R.id.im_num_2, R.id.im_num_3, R.id.im_num_4, R.id.im_num_5, R.id.im_num_6, R.id.im_num_7, R.id.im_num_8, R.id.im_num_9};
        this.digitButtons = new ImageView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            this.digitButtons[i] = view.findViewById(ids[i]);
            this.digitButtons[i].setOnClickListener(new NumberClickListener(this, 0));
        }
        this.showNumberBox = view.findViewById(R.id.cb_show_number);
        // The box is set from the model before updateDisplay reads it back; in the other order,
        // the layout's default state would overwrite showNumber.
        this.showNumberBox.setChecked(this.itemLock.itemNumber.showNumber);
        this.showNumberBox.setOnClickListener(new NumberClickListener(this, 1));
        updateDisplay();
    }
}
