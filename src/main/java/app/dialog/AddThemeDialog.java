/*
 * Builds a dialog that lists lock-screen item choices in labelled horizontal rows. The constructor
 * fills items once: asset wallpapers, one entry built from a code alone, one entry per default
 * color from ThemeRepository, and eight emoji entries with random colors. onCreate inflates the
 * layout, wires the close button and the top category row, then calls addSection four times. Each
 * call keeps the items whose itemBg.type matches and appends a title and a horizontal RecyclerView
 * to contentLayout. animateOut slides the panel off the bottom of the screen and then runs its end
 * action.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.LockActionHandler;
import app.compat.CallbackDispatcher;
import repo.ThemeRepository;
import app.theme.ui.HomeAdapter;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddThemeDialog extends BaseDialog2 {
   /**
    * Panel that animateOut moves; onCreate assigns it from R.id.ll_dialog, so animateOut needs
    * onCreate to have run first.
    */
   public View ll_dialog;
   /**
    * Full candidate list, built once in the constructor; addSection only reads it and copies
    * matching entries into a new list for each row.
    */
   public final ArrayList<ItemLock> items;
   public ItemLock selectedItem;
   public int selectedIndex;
   public final LockEditListener listener;
   /**
    * Container that addSection appends to; it is null until onCreate looks it up, so addSection
    * must not run before that.
    */
   public LinearLayout contentLayout;

   public AddThemeDialog(MainActivity activity, LockActionHandler handler) {
      super(activity);
      this.listener = handler;
      // Starts at -1, which is outside every valid list index.
      this.selectedIndex = -1;
      ArrayList list = new ArrayList();
      // Each asset entry takes a code and an asset URI; codes repeat, so image1 and image5 both
      // get 5.
      list.add(new ItemLock(5, "file:///android_asset/wallpaper/image1.webp"));
      list.add(new ItemLock(2, "file:///android_asset/wallpaper/image2.webp"));
      list.add(new ItemLock(3, "file:///android_asset/wallpaper/image3.webp"));
      list.add(new ItemLock(4, "file:///android_asset/wallpaper/image4.webp"));
      list.add(new ItemLock(5, "file:///android_asset/wallpaper/image5.webp"));
      list.add(new ItemLock(0, "file:///android_asset/wallpaper/image6.webp"));
      list.add(new ItemLock(1, "file:///android_asset/wallpaper/image7.webp"));
      list.add(new ItemLock(2, "file:///android_asset/wallpaper/image8.webp"));

      // This entry is built from the code alone, with no image or color.
      list.add(new ItemLock(5));

      // Adds one entry per default color, in the order the repository returns them; an empty
      // collection adds none.
      Iterator iterator = ThemeRepository.getColorDefaults().iterator();

      while(iterator.hasNext()) {
         ItemColorDefault colorDefault = (ItemColorDefault)iterator.next();
         list.add(new ItemLock(colorDefault));
      }

      // Each emoji entry calls getEmojis and getRandomColor again, so the eight entries can get
      // different colors.
      list.add(new ItemLock(0, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(6, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(7, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(1, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(2, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(3, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(4, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      list.add(new ItemLock(5, ThemeRepository.getEmojis(activity), ThemeRepository.getRandomColor()));
      this.items = list;
      // Lets the back key cancel the dialog.
      this.setCancelable(true);
   }

   /**
    * Appends a title and a row for the items whose itemBg.type equals type, in list order. If
    * nothing matches, the title and an empty row are still added. Rows appear on screen in the
    * order of the calls.
    */
   public final void addSection(int titleRes, int type) {
      ArrayList<ItemLock> filtered = new ArrayList<>();
      for (ItemLock item : items) {
         if (item.itemBg.type == type) {
            filtered.add(item);
         }
      }

      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      int padding = (int) this.getContext().getResources().getDimension(R.dimen._14sdp);

      Context context = this.getContext();
      MyText titleView = new MyText(context);
      titleView.setStyleText(500);
      titleView.setText(titleRes);
      // Title size is 4.9% of screen width in pixels; on a 1080 px screen that is 52.92 px.
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.9f / 100);
      titleView.setTextColor(Color.parseColor("#222222"));
      // The _14sdp padding goes on three sides, with only a quarter of it below, so the title sits
      // close to its row.
      titleView.setPadding(padding, padding, padding, padding / 4);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
      this.contentLayout.addView(titleView, -1, -2);
      RecyclerView recyclerView = new RecyclerView(this.getContext());
      // With clipping off, items scroll through the half padding at each end instead of being cut
      // off there.
      recyclerView.setClipToPadding(false);
      recyclerView.setPadding(padding / 2, 0, padding / 2, 0);
      p7_2 itemClickHandler = new p7_2(12, AddThemeDialog.this);
      HomeAdapter categoryAdapter = new HomeAdapter(filtered, itemClickHandler, 5);
      recyclerView.setAdapter(categoryAdapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
      this.contentLayout.addView(recyclerView, -1, -2);
   }

   /**
    * Moves ll_dialog down by the full screen height over 700 ms, easing out with factor 3, and
    * runs the end action when the animation finishes.
    */
   public final void animateOut() {
      this.ll_dialog.animate().setDuration(700L).translationY(this.getContext().getResources().getDisplayMetrics().heightPixels).setInterpolator(new DecelerateInterpolator(3.0F)).withEndAction(new androidx.activity.EndAction(29, this)).start();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      Context context = this.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setGravity(Gravity.CENTER);
      // The inflated layout goes inside a centered root, at full screen width and MATCH_PARENT
      // height.
      this.setContentView(root);
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_add_theme, (ViewGroup) null);
      root.addView(view, width, -1);
      this.ll_dialog = view.findViewById(R.id.ll_dialog);
      view.findViewById(R.id.im_close).setOnClickListener(new com.google.android.material.datepicker.ClickAction(21, this));
      RecyclerView categoryList = view.findViewById(R.id.rv_category);
      CallbackDispatcher categoryCallback = new CallbackDispatcher(19 + 1, AddThemeDialog.this);
      HomeAdapter categoryAdapter = new HomeAdapter(categoryCallback);
      categoryList.setAdapter(categoryAdapter);
      categoryList.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
      // contentLayout has to be found before the addSection calls below, because they append to
      // it.
      this.contentLayout = view.findViewById(R.id.ll_content);
      // Screen order follows these calls (wallpaper 1, colors 3, weather 2, emoji 4), not the type
      // numbers.
      this.addSection(R.string.wallpaper, 1);
      this.addSection(R.string.colors, 3);
      this.addSection(R.string.weather, 2);
      this.addSection(R.string.emoji, 4);

      // Bottom spacer below the last section
      ViewGroup content = this.contentLayout;
      Context spacerContext = this.getContext();
      // The spacer's height is a tenth of the screen width, for example 108 px on a 1080 px
      // screen.
      content.addView(new View(spacerContext), -1, spacerContext.getResources().getDisplayMetrics().widthPixels / 10);
   }
}
