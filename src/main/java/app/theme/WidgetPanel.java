/*
 * Builds one of three theme editor sections, chosen by a constructor argument, and handles their
 * events. The emoji section shows the current emoji text, a backspace button and a tabbed emoji
 * pager; its listeners change the emoji and then call redrawEmoji. The widget section shows widget
 * templates in a four-column grid. A tap on a template reaches onItemWidgetClick, which either
 * opens a dialog of variants whose choice returns through WidgetCallback, or calls addWidget
 * directly. addWidget checks the premium status and the total widget width before adding anything.
 * The date section lists calendar and weather option rows, and each row is wired to a
 * ModeClickListener.
 */
package app.theme;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import utils.Checks;

import java.util.ArrayList;

import app.theme.ui.ItemWidgetListener;
import app.theme.ui.HomeAdapter;
import app.theme.ui.MultiTypeAdapter;

import app.callback.ThemeTransitionReverser;
import app.callback.ThemeAdListener;
import app.compat.CallbackDispatcher;
import app.lockscreen.util.AppUtils;
import app.dialog.PremiumThemeDialog;
import app.dialog.ThemePickerDialog;
import app.dialog.StrokeController;
import app.notification.ModeClickListener;

import views.ShortcutItemView;
import views.WidgetOptionView;

import emoji.EmojiPageListener;
import com.google.android.material.tabs.TabLayoutMediator;

public final class WidgetPanel extends ThemeEditorSection implements ItemWidgetListener {

    // i selects the panel: 1 the emoji picker, 2 the widget list, anything else the calendar and weather options
    public WidgetPanel(int i, RelativeLayout relativeLayout, ItemLock itemLock, ActivityEditTheme activityEditTheme, ThemeTransitionReverser themeTransitionReverser) {
        // The same i picks the title here and the body below, so the two always match.
        super(i == 1 ? R.string.emoji : i == 2 ? R.string.add_widget : R.string.date, relativeLayout, itemLock, activityEditTheme, themeTransitionReverser);
        if (i != 1) {
            if (i != 2) {
                // On a 1080-pixel-wide screen the scroll area is 1080 px high (a square), each
                // header row is 108 px high, and the bottom padding is 172 px.
                int i2 = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
                ScrollView scrollView = new ScrollView(activityEditTheme);
                scrollView.setId(969694);
                scrollView.setVerticalScrollBarEnabled(false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, i2);
                // The content sits under the base panel's close button.
                layoutParams.addRule(RelativeLayout.BELOW, this.closeButtonId);
                this.rootView.addView(scrollView, layoutParams);
                RelativeLayout relativeLayout2 = new RelativeLayout(activityEditTheme);
                relativeLayout2.setPadding(0, 0, 0, (i2 * 16) / 100);
                scrollView.addView(relativeLayout2, -1, -1);
                ShortcutItemView shortcutItemView = new ShortcutItemView(activityEditTheme);
                shortcutItemView.setId(660);
                shortcutItemView.icon.setImageResource(R.drawable.im_calendar_widget);
                shortcutItemView.label.setText(R.string.calendar);
                int i3 = i2 / 10;
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, i3);
                layoutParams2.setMargins(0, i2 / 40, 0, 0);
                relativeLayout2.addView(shortcutItemView, layoutParams2);
                LinearLayout linearLayout = new LinearLayout(activityEditTheme);
                linearLayout.setId(661);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.bg_calendar);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams3.addRule(RelativeLayout.BELOW, shortcutItemView.getId());
                int i4 = i2 / 20;
                int i5 = i2 / 80;
                layoutParams3.setMargins(i4, i5, i4, 0);
                relativeLayout2.addView(linearLayout, layoutParams3);
                // Calendar options are types 0 to 6 in a single rounded box; type 6 is the last,
                // so addIconRow adds no divider after it.
                addIconRow(linearLayout, 0);
                addIconRow(linearLayout, 1);
                addIconRow(linearLayout, 2);
                addIconRow(linearLayout, 3);
                addIconRow(linearLayout, 4);
                addIconRow(linearLayout, 5);
                addIconRow(linearLayout, 6);
                ShortcutItemView shortcutItemView2 = new ShortcutItemView(activityEditTheme);
                shortcutItemView2.setId(662);
                shortcutItemView2.icon.setImageResource(R.drawable.im_weather);
                shortcutItemView2.label.setText(R.string.weather);
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, i3);
                layoutParams4.setMargins(0, i4, 0, 0);
                layoutParams4.addRule(RelativeLayout.BELOW, linearLayout.getId());
                relativeLayout2.addView(shortcutItemView2, layoutParams4);
                LinearLayout linearLayout2 = new LinearLayout(activityEditTheme);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setBackgroundResource(R.drawable.bg_calendar);
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams5.addRule(RelativeLayout.BELOW, shortcutItemView2.getId());
                layoutParams5.setMargins(i4, i5, i4, 0);
                relativeLayout2.addView(linearLayout2, layoutParams5);
                // Weather rows are added in the order 7, 9, 8, 10, 11, 12; type 12 closes the box
                // without a trailing divider.
                addIconRow(linearLayout2, 7);
                addIconRow(linearLayout2, 9);
                addIconRow(linearLayout2, 8);
                addIconRow(linearLayout2, 10);
                addIconRow(linearLayout2, 11);
                addIconRow(linearLayout2, 12);
            } else {
                int i6 = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
                int dimensionPixelOffset = activityEditTheme.getResources().getDimensionPixelOffset(R.dimen.mar_item_widget);
                RecyclerView recyclerView = new RecyclerView(activityEditTheme);
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
                // The grid is four-fifths of the width high, for example 864 px on a 1080-pixel
                // screen.
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, (i6 * 4) / 5);
                layoutParams6.addRule(RelativeLayout.BELOW, this.closeButtonId);
                this.rootView.addView(recyclerView, layoutParams6);
                // The list holds 15 entries in this order: types 13 and 14, single templates for
                // 10, 11 and 12, then types 0 to 9.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new ItemWidget(13));
                arrayList.add(new ItemWidget(14));
                arrayList.add(new ItemWidget(10, 0));
                arrayList.add(new ItemWidget(11, 0));
                arrayList.add(new ItemWidget(12, 1000));
                for (int i7 = 0; i7 < 10; i7++) {
                    arrayList.add(new ItemWidget(i7));
                }
                // This panel is the adapter's listener, so taps on the grid arrive at
                // onItemWidgetClick.
                HomeAdapter homeAdapter = new HomeAdapter(arrayList, this, 7);
                recyclerView.setAdapter(homeAdapter);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activityEditTheme, 4, RecyclerView.VERTICAL, false);
                // The grid has four columns, and WidgetSpanLookup lets items of width 2 take two
                // of them.
                gridLayoutManager.setSpanSizeLookup(new WidgetSpanLookup(homeAdapter));
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        } else {
            int i8 = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
            int i9 = i8 / 30;
            RelativeLayout relativeLayout3 = new RelativeLayout(activityEditTheme);
            relativeLayout3.setId(969694);
            int i10 = i8 / 50;
            relativeLayout3.setPadding(0, 0, 0, i10);
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams7.addRule(RelativeLayout.BELOW, this.closeButtonId);
            this.rootView.addView(relativeLayout3, layoutParams7);
            MyText myText = new MyText(activityEditTheme);
            myText.setId(8864);
            myText.setTextColor(Color.BLACK);
            // The text size is five percent of the width, for example 54 px on a 1080-pixel
            // screen.
            myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (i8 * 5.0f) / 100.0f);
            myText.setSingleLine();
            myText.setGravity(Gravity.CENTER_HORIZONTAL);
            myText.setPadding(i9, i9, i9, i9);
            myText.setBackgroundResource(R.drawable.bg_edt);
            myText.setText(itemLock.itemBg.getEmojiText());
            RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, -2);
            int i11 = i8 / 25;
            layoutParams8.setMargins(i11, 0, i11, 0);
            relativeLayout3.addView(myText, layoutParams8);
            ImageView imageView = new ImageView(activityEditTheme);
            imageView.setBackgroundResource(R.drawable.sel_item_emoji);
            imageView.setImageResource(R.drawable.im_backspace);
            RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(i8 / 10, -1);
            // The button's top, bottom and end align with the text field, so it sits inside the
            // field's right end.
            layoutParams9.addRule(RelativeLayout.ALIGN_TOP, myText.getId());
            layoutParams9.addRule(RelativeLayout.ALIGN_BOTTOM, myText.getId());
            layoutParams9.addRule(RelativeLayout.ALIGN_END, myText.getId());
            // The end margin pulls the button in from the field's right edge by the same amount as
            // the root's bottom padding.
            layoutParams9.setMargins(0, 0, i10, 0);
            relativeLayout3.addView(imageView, layoutParams9);
            // The listener gets this same text field and button, so it can update the text and
            // hide the button.
            imageView.setOnClickListener(new EmojiBackspaceListener(this, itemLock, myText, imageView));
            View inflate = LayoutInflater.from(activityEditTheme).inflate(R.layout.layout_emoji, null);
            // The pager area is full width and three-fifths as high, for example 1080 by 648 px.
            RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(i8, (i8 * 3) / 5);
            layoutParams10.addRule(RelativeLayout.BELOW, myText.getId());
            relativeLayout3.addView(inflate, layoutParams10);
            ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.vp);
            viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // The page listener gets the same panel, lock, text field and button as the backspace
            // listener, so both edit one shared emoji state.
            EmojiPageListener emojiPageListener = new EmojiPageListener(this, itemLock, myText, imageView);
            viewPager2.setAdapter(new MultiTypeAdapter(0, emojiPageListener));
            com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) inflate.findViewById(R.id.tab_layout);
            tabLayout.addOnTabSelectedListener(new TabColorListener());
            // Kind 22 fills each emoji tab.
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(22, this);
            // Link the tab strip with the emoji pager
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, callbackDispatcher);
            // Links strip and pager both ways and moves the strip to the current page.
            tabLayoutMediator.attach();
        }
    }

    /**
     * Appends one option row of the given type, whose taps go to a ModeClickListener with code 4.
     * Unless the row is 6 or 12, the last row of each box, a one-pixel divider follows it. The
     * divider is inset from the left by one-twentieth of the width, which is 54 px on a 1080-pixel
     * screen.
     */
    public final void addIconRow(LinearLayout linearLayout, int i) {
        WidgetOptionView widgetOptionView = new WidgetOptionView(linearLayout.getContext());
        widgetOptionView.setOnClickListener(new ModeClickListener(this, 4, widgetOptionView));
        widgetOptionView.setType(i);
        linearLayout.addView(widgetOptionView, -1, -2);
        if (i == 6 || i == 12) {
            return;
        }
        View view = new View(linearLayout.getContext());
        view.setBackgroundColor(Color.parseColor("#40000000"));
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, 1);
        marginLayoutParams.setMargins(linearLayout.getResources().getDisplayMetrics().widthPixels / 20, 0, 0, 0);
        linearLayout.addView(view, marginLayoutParams);
    }

    /** Redraws the emoji of the lock background; only background types 4 and 3 draw emoji. */
    public final void redrawEmoji() {
        ActivityEditTheme activityEditTheme = this.activity;
        int type = activityEditTheme.itemLock.itemBg.type;
        if (type == 4) {
            activityEditTheme.backgroundView.loadTvWatchImage(activityEditTheme.itemLock.itemBg);
        } else if (type == 3) {
            activityEditTheme.backgroundView.setGradientBackground(activityEditTheme.itemLock.itemBg);
        }
    }

    /**
     * Adds a chosen widget to the lock after two checks. Premium widgets for unpaid users open the
     * premium dialog and stop there. Widgets that would push the total width past 4 show the full
     * toast and stop there.
     */
    public final void addWidget(ItemWidget itemWidget) {
        if (Checks.isPremium(itemWidget.type, itemWidget.styleDrawable) && !AppUtils.isPaidUser(this.activity)) {
            new PremiumThemeDialog(this.activity, new ThemeAdListener(this.activity)).show();
            return;
        }
        ActivityEditTheme activityEditTheme = this.activity;
        int iWidthOf = Checks.getWidgetSize(itemWidget.type);
        // For example, a current sum of 3 plus a width of 2 gives 5, which is rejected; a sum of 2
        // plus 2 gives 4, which is still accepted.
        if (activityEditTheme.widgetWidthSum + iWidthOf > 4) {
            Toast.makeText(activityEditTheme, R.string.full, Toast.LENGTH_SHORT).show();
            return;
        }
        // The widget view is added to the activity before the widget is recorded in the lock's
        // list.
        activityEditTheme.addWidgetView(itemWidget);
        ItemLock itemLock2 = activityEditTheme.itemLock;
        // The list is created on the first addition, so an empty lock may still hold null here.
        if (itemLock2.listWidgetNew == null) {
            itemLock2.listWidgetNew = new ArrayList<>();
        }
        itemLock2.listWidgetNew.add(itemWidget);
    }

    @Override
    public final void onItemWidgetClick(ItemWidget itemWidget) {
        int i = itemWidget.type;
        ActivityEditTheme activityEditTheme = this.activity;
        if (i == 10) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ItemWidget(10, 0));
            arrayList.add(new ItemWidget(10, 1));
            arrayList.add(new ItemWidget(10, 2));
            arrayList.add(new ItemWidget(10, 3));
            new ThemePickerDialog(activityEditTheme, arrayList, new WidgetCallback(this, 0)).show();
            return;
        }
        if (i == 11) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(new ItemWidget(11, 0));
            arrayList2.add(new ItemWidget(11, 1));
            arrayList2.add(new ItemWidget(11, 2));
            arrayList2.add(new ItemWidget(11, 3));
            arrayList2.add(new ItemWidget(11, 4));
            arrayList2.add(new ItemWidget(11, 5));
            arrayList2.add(new ItemWidget(11, 6));
            arrayList2.add(new ItemWidget(11, 7));
            arrayList2.add(new ItemWidget(11, 8));
            arrayList2.add(new ItemWidget(11, 9));
            arrayList2.add(new ItemWidget(11, 10));
            arrayList2.add(new ItemWidget(11, 11));
            arrayList2.add(new ItemWidget(11, 12));
            new ThemePickerDialog(activityEditTheme, arrayList2, new WidgetCallback(this, 1)).show();
            return;
        }
        // Type 12 variants are numbered 1000 to 1002, matching the 1000 template shown in the
        // grid.
        if (itemWidget.type == 12) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(new ItemWidget(12, 1000));
            arrayList3.add(new ItemWidget(12, 1001));
            arrayList3.add(new ItemWidget(12, 1002));
            new ThemePickerDialog(activityEditTheme, arrayList3, new WidgetCallback(this, 2)).show();
            return;
        }
        int i2 = itemWidget.type;
        if (i2 == 14) {
            new StrokeController(activityEditTheme, itemWidget, new WidgetCallback(this, 3)).show();
        } else {
            addWidget(itemWidget);
        }
    }
}
