/*
 * Shows the stored themes in a two-column grid and keeps the stored list in step with deletions.
 * onCreate loads the list and the applied theme once and builds the adapter, which every later
 * onCreateView reuses. onDeleteLock edits that same list in place, rewrites the JSON and reports
 * the removed row, while the edit and apply callbacks do nothing.
 */
package app.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.badge.AppPrefs;
import app.dialog.LockEditListener;
import app.dialog.PreviewDialog;
import app.theme.ui.FontAndPreviewAdapter;
import binding.ItemBinding;

import java.util.ArrayList;

/**
 * "My themes" page of the Mine tab: the saved themes (arr_theme_lock) with the applied one marked.
 * A tap opens PreviewDialog (Apply / Edit), the delete icon removes the theme.
 */
public class LockListModel extends Fragment implements LockEditListener {
    public ArrayList items;
    public FontAndPreviewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = AppPrefs.loadThemeLocks(requireContext());
        adapter = new FontAndPreviewAdapter(items, this);
        // The mark shows the stored value at creation; refresh redraws the rows but reloads
        // neither the list nor the mark.
        adapter.selected = AppPrefs.loadAppliedLock(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectLock(ItemLock item) {
        new PreviewDialog(getContext(), new ItemBinding(this, item)).show();
    }

    @Override
    public void onDeleteLock(ItemLock item) {
        // The position is read before remove, because afterwards the item can no longer be found
        // in items.
        int position = items.indexOf(item);
        items.remove(item);
        Context context = getContext();
        if (context != null) {
            // The whole remaining list overwrites arr_theme_lock; without a context the row still
            // leaves the screen but stays stored.
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("arr_theme_lock", new Gson().toJson(items)).apply();
        }
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onLockEdited(ItemLock item) {
    }

    @Override
    public void checkPermissionsThenApply(ItemLock item) {
    }
}
