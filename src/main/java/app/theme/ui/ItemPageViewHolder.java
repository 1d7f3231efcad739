/*
 * Shows one emoji page as a seven-column vertical grid whose HomeAdapter is given this holder's
 * items list. setItems replaces that list's contents and refreshes the grid.
 */
package app.theme.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.model.ItemSource;

import action.ActionItem;

import com.zenritec.ios.lockscreen.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class ItemPageViewHolder extends RecyclerView.ViewHolder {
    public final ArrayList items = new ArrayList<>();
    public final HomeAdapter adapter;

    public ItemPageViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);

        // The owning MultiTypeAdapter's data is cast to ItemSource, so it must hold one when this
        // holder is built.
        adapter = new HomeAdapter(this.items, (ItemSource) multiTypeAdapter.data, 8);
        RecyclerView recyclerView = view.findViewById(R.id.rv);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 7, GridLayoutManager.VERTICAL, false));

    }

    public final void setItems(ActionItem[] items) {

        ArrayList itemsList = this.items;
        // The list is cleared and refilled in place, so it stays the same instance that was handed
        // to the adapter.
        itemsList.clear();
        itemsList.addAll(Arrays.asList(items));
        adapter.notifyDataSetChanged();

    }
}
