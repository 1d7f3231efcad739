/*
 * Handles a load-finished message for one pager position of a home fragment. Kind 0 treats the
 * fragment as AnimationFragment, kind 1 as StoreFragment, and any other value as
 * WallpaperFragment. If the host activity is finishing or destroyed, it returns true and touches
 * no views. Otherwise it refreshes that position in the fragment's adapter, closes the progress
 * dialog if it is showing, and returns false, so the Handler's own handleMessage still runs.
 */
package app.ui2;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public final class DialogHandlerCallback implements Handler.Callback {

    public final HomeFragment fragment;
    public final int position;
    /**
     * kind must match the fragment's real class, because each case casts without checking.
     */
    public final int kind;

    public DialogHandlerCallback(HomeFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (kind) {
            case 0: {
                AnimationFragment f = (AnimationFragment) fragment;
                // A null activity passes this check, so a detached fragment still gets its adapter
                // notified.
                if (f.getActivity() != null &&
                        (f.getActivity().isDestroyed() || f.getActivity().isFinishing())) {
                    return true;
                }
                f.adapter.notifyItemChanged(position);
                if (f.loadingDialog.isShowing()) f.loadingDialog.cancel();
                break;
            }
            case 1: {
                StoreFragment f = (StoreFragment) fragment;
                if (f.getActivity() != null &&
                        (f.getActivity().isDestroyed() || f.getActivity().isFinishing())) {
                    return true;
                }
                f.pagerAdapter.notifyItemChanged(position);
                if (f.progressHelper.isShowing()) f.progressHelper.cancel();
                break;
            }
            default: {
                WallpaperFragment f = (WallpaperFragment) fragment;
                if (f.getActivity() != null &&
                        (f.getActivity().isDestroyed() || f.getActivity().isFinishing())) {
                    return true;
                }
                if (f.progressHelper.isShowing()) f.progressHelper.cancel();
                f.pagerAdapter.notifyItemChanged(position);
                break;
            }
        }
        return false;
    }
}
