/*
 * Supplies exactly two pages, each one a full-size ImageView holding one guide image.
 */
package guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;

/**
 * The two pages of the onboarding pager; the titles, text and Next button around the pager belong to the screen.
 */
public final class GuidePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page is created in code with no layout inflation.
        View page = new ImageView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the page.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(position == 0 ? R.drawable.im_guide_0 : R.drawable.im_guide_1);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two, so a position is always 0 or 1 and every page other than 0
        // gets the second image.
        return 2;
    }
}
