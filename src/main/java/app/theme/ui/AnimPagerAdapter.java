/*
 * Supplies three pages through FragmentStateAdapter: page 0 is a NoneFragment, page 1 a
 * PasscodeEditFragment, and any other position a PatternEditFragment. The two edit fragments get
 * listener as host and an argument bundle holding the lock serialized to JSON with Gson under
 * "arg_object".
 */
package app.theme.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.callback.ThemeAdListener;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import ui.editor.LockEditFragment;
import ui.editor.NoneFragment;
import ui.editor.PasscodeEditFragment;
import ui.editor.PatternEditFragment;

public final class AnimPagerAdapter extends FragmentStateAdapter {

    public final ItemLock lock;
    public final ThemeAdListener listener;

    public AnimPagerAdapter(FragmentActivity fa, ItemLock lock, ThemeAdListener listener) {
        super(fa.getSupportFragmentManager(), fa.getLifecycle());
        this.lock = lock;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return new NoneFragment();
        }
        LockEditFragment fragment;
        if (i == 1) {
            fragment = new PasscodeEditFragment();
        } else {
            fragment = new PatternEditFragment();
        }
        fragment.host = listener;
        final Bundle args = new Bundle();
        // Serialization happens each time a page is created, so a fragment sees the lock as it is
        // at that moment, not any later change.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String item = gson.toJson(lock);
        args.putString("arg_object", item);
        fragment.setArguments(args);
        return fragment;
    }
}
