/*
 * Feeds a ViewPager2 from the public fragments list. The page count is the list's size, and each
 * position returns the fragment instance stored there, so callers add fragments in page order
 * before the pager asks for pages.
 */
package app.theme.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class PagerFragmentAdapter extends FragmentStateAdapter {
    public final ArrayList fragments = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
