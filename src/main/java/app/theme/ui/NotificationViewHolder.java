/*
 * Holds one card of a notification list and fills notification rows inside it. The constructor
 * looks up the card's views and gives two layouts an animated transition. It also shrinks the
 * expandable body to 96 percent and routes five click targets to NotificationClickListener
 * instances coded 0 to 4. hide() animates that body back to a shrunken, transparent, collapsed
 * state. bindNotification is called per row view with its NotificationEntry and
 * StatusBarNotification; it writes a relative or absolute time, loads the app icon, and shows
 * either the notification's custom RemoteViews or its title, text and optional picture.
 */
package app.theme.ui;

import android.animation.LayoutTransition;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.ModeClickListener;
import app.notification.NotificationEntry;
import app.badge.RoundIconTransform;
import app.util.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.utils.expan.ExpandableLayout;

import java.util.ArrayList;
import java.util.Calendar;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final TextView appTitleText;
    public final ImageView clearIcon;
    public final TextView clearAllText;
    public final TextView clearAllTopText;
    public final ImageView moreIcon;
    public final LinearLayout expandLayout;
    public final ExpandableLayout topExpandable;
    public final ExpandableLayout expandableLayout;
    public final TextView showAllText;
    public final RelativeLayout topAllLayout;
    public final View itemTop;
    public final HomeAdapter adapter;

    public NotificationViewHolder(HomeAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        moreIcon = view.findViewById(R.id.im_more);
        itemTop = view.findViewById(R.id.item_top);

        topExpandable = view.findViewById(R.id.expandable_top);

        final ConstraintLayout topLayout = view.findViewById(R.id.rl_top);
        LayoutTransition layoutTransition = new LayoutTransition();
        // LayoutTransition does not animate bounds changes of children that are not being added or
        // removed unless CHANGING is enabled.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        topLayout.setLayoutTransition(layoutTransition);

        appTitleText = view.findViewById(R.id.tv_title_app);
        showAllText = view.findViewById(R.id.tv_show_all);
        clearAllText = view.findViewById(R.id.tv_clear_all);

        expandableLayout = view.findViewById(R.id.expandable_layout);

        // The pivot is half the screen width minus the item margin. That is the body's own
        // horizontal centre when the body is inset by that margin on each side: on a 1080 px
        // screen with a 32 px margin, the pivot is 508 px.
        float paddingPx = view.getResources().getDimension(R.dimen.mar_item_notification);
        float centerX = view.getResources().getDisplayMetrics().widthPixels / 2f;
        float pivotX = centerX - paddingPx;

        expandableLayout.setPivotX(pivotX);

        // Starts at the same 96 percent scale that hide() animates back to, so the initial and
        // hidden sizes match.
        expandableLayout.setScaleX(0.96f);
        expandableLayout.setScaleY(0.96f);


        expandLayout = view.findViewById(R.id.ll_expand);

        // Each target gets its own listener carrying a code: 0 for the item top, 1 for clear all,
        // 2 for show all, 3 for the clear icon and 4 for the top clear-all text.
        itemTop.setOnClickListener(new NotificationClickListener(this, 0));
        clearAllText.setOnClickListener(new NotificationClickListener(this, 1));
        showAllText.setOnClickListener(new NotificationClickListener(this, 2));

        topAllLayout = view.findViewById(R.id.rl_top_all);

        // The same transition instance also animates rl_top_all.
        topAllLayout.setLayoutTransition(layoutTransition);

        clearIcon = view.findViewById(R.id.im_clear);
        clearAllTopText = view.findViewById(R.id.tv_clear_all_top);


        clearIcon.setOnClickListener(new NotificationClickListener(this, 3));
        clearAllTopText.setOnClickListener(new NotificationClickListener(this, 4));

    }

    /**
     * Starts three animations together: the body shrinks to 96 percent and fades out over 300 ms,
     * both expandables collapse with animation, and the more icon returns to full opacity over 300
     * ms.
     */
    public final void hide() {
        ExpandableLayout expandableLayout = this.expandableLayout;
        expandableLayout.animate()
                .scaleX(0.96f)
                .scaleY(0.96f)
                .alpha(0.0f)  // make it invisible
                .setDuration(300)
                .start();

        expandableLayout.setExpanded(false, true);
        this.topExpandable.setExpanded(false, true);

        this.moreIcon.animate()
                .alpha(1.0f)
                .setDuration(300)
                .start();
    }

    /**
     * Both content branches below set the visibility of the title area's custom layout, content
     * text and content image, so a recycled row shows only what the current notification needs.
     * The ModeClickListener with code 1 is attached only when canClose is true.
     */
    public final void bindNotification(View nativeView, NotificationEntry entry, StatusBarNotification sbn, boolean canClose) {

        if (canClose) {
            nativeView.setOnClickListener(new ModeClickListener(this, 1, sbn));
        }
        TextView timeTextView = nativeView.findViewById(R.id.tv_time);

        Context context = nativeView.getContext();
        long postTime = entry.postTime;
        String formattedTime;
        // Under 60 000 ms (one minute) the row reads "now"; the next test, 32 400 000 ms, is nine
        // hours.
        if (System.currentTimeMillis() - postTime < 60000L) {
            formattedTime = context.getString(R.string.now);
        } else if (System.currentTimeMillis() - postTime < 32400000L) {
            // Within the last nine hours: minutes or hours ago
            Calendar calendar = Calendar.getInstance();
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nowMinute = calendar.get(Calendar.MINUTE);
            calendar.setTimeInMillis(postTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Hours are compared as clock readings, not elapsed time: a post at 22:40 seen at
            // 01:20 gives 1 - 22 = -21, wrapped to 3, so "3h" followed by the ago string.
            int hoursAgo = nowHour - hour;
            if (hoursAgo < 0) {
                // Posted before midnight
                hoursAgo += 24;
            }
            // Within the same clock hour the minute difference is shown instead: a post at 14:10
            // seen at 14:35 gives "25min " followed by the ago string.
            formattedTime = nowHour == hour ? nowMinute - minute + "min " + context.getString(R.string.ago)
                    : hoursAgo + "h " + context.getString(R.string.ago);
        } else {
            StringBuilder builder = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(postTime);
            // A post from an earlier year counts back past that year's days, so it is never today.
            int day = calendar.get(Calendar.DAY_OF_YEAR) - (thisYear - calendar.get(Calendar.YEAR)) * calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            // getActualMaximum is read after the calendar moved to the post time, so it counts the
            // post's year. Example: today is day 2 and the post was day 365 of a 365-day previous
            // year, so day is 365 - 1*365 = 0 and daysAgo is 2.
            if (day == today) {
                builder.append(context.getString(R.string.today));
            } else {
                int daysAgo = today - day;
                if (daysAgo == 1) {
                    builder.append(context.getString(R.string.yesterday));
                } else if (daysAgo <= 7) {
                    builder.append(DateFormatter.getDayName(context, calendar.get(Calendar.DAY_OF_WEEK)));
                } else {
                    // Full date: weekday, day of month and month name
                    StringBuilder dateBuilder = new StringBuilder();
                    // Set to the same post time as calendar, so both read the same fields.
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.setTimeInMillis(postTime);
                    dateBuilder.append(DateFormatter.getDayName(context, dateCalendar.get(Calendar.DAY_OF_WEEK))).append(", ")
                            .append(dateCalendar.get(Calendar.DAY_OF_MONTH)).append(" ");
                    int monthRes;
                    switch (dateCalendar.get(Calendar.MONTH)) {
                        case Calendar.JANUARY:
                            monthRes = R.string.full_january;
                            break;
                        case Calendar.FEBRUARY:
                            monthRes = R.string.full_february;
                            break;
                        case Calendar.MARCH:
                            monthRes = R.string.full_march;
                            break;
                        case Calendar.APRIL:
                            monthRes = R.string.full_april;
                            break;
                        case Calendar.MAY:
                            monthRes = R.string.full_may;
                            break;
                        case Calendar.JUNE:
                            monthRes = R.string.full_june;
                            break;
                        case Calendar.JULY:
                            monthRes = R.string.full_july;
                            break;
                        case Calendar.AUGUST:
                            monthRes = R.string.full_august;
                            break;
                        case Calendar.SEPTEMBER:
                            monthRes = R.string.full_september;
                            break;
                        case Calendar.OCTOBER:
                            monthRes = R.string.full_october;
                            break;
                        case Calendar.NOVEMBER:
                            monthRes = R.string.full_november;
                            break;
                        // December takes the default, so every month maps to a string.
                        default:
                            monthRes = R.string.full_december;
                            break;
                    }
                    builder.append(dateBuilder.append(context.getString(monthRes)).toString());
                }
            }
            // The time of day follows in 24-hour form with both fields zero-padded, so 9:05
            // becomes "09:05".
            builder.append(" ");
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
            if (minute < 10) {
                builder.append("0");
            }
            formattedTime = builder.append(minute).toString();
        }
        timeTextView.setText(formattedTime);

        ImageView icon = nativeView.findViewById(R.id.im_icon);
        // Load icon
        DiskCacheStrategy cacheMode = DiskCacheStrategy.AUTOMATIC;
        // Loads the icon as a Drawable, cached on disk with the automatic strategy, reshaped by a
        // RoundIconTransform built from the same icon, and cross-faded in.
        Glide.with(nativeView.getContext())
                .as(Drawable.class)
                .load(entry.icon)
                .apply(new RequestOptions().diskCacheStrategy(cacheMode))
                .apply(new RequestOptions().transform(new RoundIconTransform(entry.icon)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(icon);

        // Check if custom view
        String template = (String) sbn.getNotification().extras.get(Notification.EXTRA_TEMPLATE);
        Boolean containsCustomView = (Boolean) sbn.getNotification().extras.get(Notification.EXTRA_CONTAINS_CUSTOM_VIEW);

        // A row counts as custom when the template class name contains "customview" in any letter
        // case, as the decorated custom view style does, or when the notification reports that it
        // contains a custom view.
        boolean hasCustomView = (template != null && template.toLowerCase().contains("customview")) || (containsCustomView != null && containsCustomView);

        TextView titleTextView = nativeView.findViewById(R.id.tv_title);
        LinearLayout customLayout = nativeView.findViewById(R.id.v_custom);

        // Emptied before either branch so a recycled row never keeps a previous notification's
        // custom view.
        customLayout.removeAllViews();

        // Custom rows take their title from the entry, hide the standard content views and inflate
        // the notification's contentView into v_custom.
        if (hasCustomView) {
            titleTextView.setText(entry.title);

            nativeView.findViewById(R.id.im_content).setVisibility(View.GONE);
            nativeView.findViewById(R.id.tv_content).setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);

            try {
                RemoteViews remoteViews = sbn.getNotification().contentView;
                if (remoteViews != null) {
                    int maxHeight = nativeView.getResources().getDimensionPixelOffset(R.dimen.size_max);
                    View customView = remoteViews.apply(nativeView.getContext(), customLayout);
                    // -2 is a wrap-content width, and the height is fixed to the size_max
                    // dimension. Any exception while applying the RemoteViews is caught and leaves
                    // v_custom empty.
                    customLayout.addView(customView, -2, maxHeight);
                }
            } catch (Exception ignored) {}

        } else {
            customLayout.setVisibility(View.GONE);

            CharSequence charSequence = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            if (charSequence == null) {
                charSequence = "";
            }
            titleTextView.setText(charSequence);

            TextView textView = nativeView.findViewById(R.id.tv_content);
            // A custom row hides the text view, so a recycled row shows it again.
            textView.setVisibility(View.VISIBLE);
            // Inbox-style notifications carry their lines in EXTRA_TEXT_LINES, and the first line
            // is used; otherwise EXTRA_TEXT is used, and a missing value becomes an empty string.
            ArrayList<CharSequence> charSequenceList = sbn.getNotification().extras.getCharSequenceArrayList(Notification.EXTRA_TEXT_LINES);
            if (charSequenceList != null && !charSequenceList.isEmpty()) {
                charSequence = charSequenceList.get(0);
            } else {
                charSequence = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            }

            if (charSequence == null) {
                charSequence = "";
            }
            textView.setText(charSequence);

            ImageView imageView = nativeView.findViewById(R.id.im_content);
            // EXTRA_PICTURE holds the big-picture bitmap; without one the image view is hidden.
            Bitmap bitmap = (Bitmap) sbn.getNotification().extras.get(Notification.EXTRA_PICTURE);
            if (bitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                // The thumbnail side is 8.5 percent of screen width and the corner radius is
                // 42/180 of that side: on a 1080 px screen the side is 91 px (91.8 truncated) and
                // the radius 21 px.
                int width = (int) ((nativeView.getResources().getDisplayMetrics().widthPixels * 8.5f) / 100f);

                RequestOptions sizeOptions = new RequestOptions()
                        .override(width, width);

                RequestOptions options = sizeOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((width * 42) / 180)));

                // The request manager of the fragment or activity holding imageView
                RequestManager requestManager = Glide.with(imageView);

                requestManager.as(Drawable.class)
                        .load(bitmap)
                        .apply(new RequestOptions().diskCacheStrategy(cacheMode))
                        .apply(options)
                        .into(imageView);

            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
