/*
 * Builds and swaps the lock-screen background from an ItemLock. applyLock rebuilds the widget row,
 * detaches the previous content view and any backing image, then creates a new content view whose
 * kind depends on the background type code: a plain view over a gradient, a Glide image, a live
 * weather view, a masked image, a Lottie animation, or the system wallpaper. Only the type-6 path
 * creates a separate backgroundImage beneath the content. pauseChildAnimations, stopAnimations,
 * startAnimations, loadAnimation, loadImage and translateContent all act on the shared contentView
 * field, so they affect whichever view applyLock installed last.
 */
package com.zenritec.ios.lockscreen.custom.background;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anim.PulseAnimatorListener;
import anim.PulseUpdateListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import app.badge.AppPrefs;
import app.badge.EmojiMaskTransformation;

import app.weather.effect.WeatherEffect;

import utils.Checks;

import app.weather.view.AbstractItemView;

import java.util.ArrayList;

import listener.WeatherUpdateListener;

import permission.PermissionUtils;

import app.widget.MainHandler;
import app.widget.WeatherView;

public class ViewBackground extends RelativeLayout {

    /**
     * Only the type-6 branch of applyLock assigns it; when present it sits at child index 0, under
     * contentView.
     */
    public ImageView backgroundImage;
    public ViewShowWidget widgetContainer;
    public View contentView;
    public ViewTime timeView;

    /**
     * Configured in the constructor as 500 ms, linear and repeating forever; it runs only after
     * startAnimations starts it.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(1);
    /**
     * Last path passed to loadImage; other background types don't update it, so it can still hold
     * a value from an earlier lock.
     */
    public String path;

    public ViewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(500);
        // Field initializers run before this body, including animatorUpdateListener and
        // animatorListener declared further down, so the listeners registered here are non-null.
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Releases every particle of a weather view or cancels a Lottie animation, and leaves other
     * content kinds alone. applyLock calls it before discarding the old content view.
     */
    public final void pauseChildAnimations() {
        if (contentView instanceof WeatherView) {
            for (WeatherEffect particle : ((WeatherView) contentView).particles) {
                particle.release();
            }
        } else if (contentView instanceof LottieAnimationView) {
            ((LottieAnimationView) contentView).cancelAnimation();
        }
    }

    /**
     * Halts without discarding anything: cancels this layout's animator, cancels the weather fade
     * animator if it is running, or pauses a Lottie view.
     */
    public final void stopAnimations() {
        if (animator.isRunning()) {
            animator.cancel();
        }
        if (contentView instanceof WeatherView) {
            if (((WeatherView) contentView).fadeAnimator.isRunning()) {
                ((WeatherView) contentView).fadeAnimator.cancel();
            }
        } else if (contentView instanceof LottieAnimationView) {
            ((LottieAnimationView) contentView).pauseAnimation();
        }
    }

    /**
     * Each start is guarded by isRunning or isAnimating, so repeated calls don't restart
     * animations already in progress. This is also what starts the weather fade animator, which
     * applyLock only configures.
     */
    public final void startAnimations() {
        if (!animator.isRunning()) {
            animator.start();
        }
        if (contentView instanceof WeatherView &&
                !(((WeatherView) contentView).fadeAnimator.isRunning())) {
            ((WeatherView) contentView).fadeAnimator.start();
        } else if (contentView instanceof LottieAnimationView &&
                !((LottieAnimationView) contentView).isAnimating()) {
            ((LottieAnimationView) contentView).playAnimation();
        }
    }

    /**
     * isPreview skips the widget rebuild, shows a still image instead of the live weather view,
     * and changes the Lottie padding.
     */
    public final void applyLock(ItemLock lock, boolean isPreview) {
        if (timeView != null) {
            timeView.setItemTime(lock.itemTime);
        }
        // Widgets are rebuilt only outside preview and while the container is visible; the
        // container's removeAllViews also resets its id counter and widget list.
        if (widgetContainer != null && !isPreview && widgetContainer.getVisibility() == VISIBLE) {
            widgetContainer.removeAllViews();
            // Widget tint falls back to white when the lock has no time settings.
            int color = lock.itemTime != null ? lock.itemTime.color : Color.WHITE;
            if (lock.listWidgetNew != null && !lock.listWidgetNew.isEmpty()) {
                for (ItemWidget itemWidget : lock.listWidgetNew) {
                    AbstractItemView itemView = Checks.createWidgetView(widgetContainer.getContext(), itemWidget);
                    // Widget types the factory can't build are skipped without using up an id.
                    if (itemView == null) {
                        continue;
                    }
                    // Incremented before use, so after a reset the first widget gets id 10001 and
                    // the next 10002.
                    widgetContainer.idCounter++;
                    itemView.setItemWidget(itemWidget);
                    itemView.setId(widgetContainer.idCounter);
                    widgetContainer.widgets.add(itemView);
                    int screenWidth = widgetContainer.screenWidth;
                    // Sizes scale with screen width: for 1080 px the integer division gives height
                    // 205, wide width 453 and margin 21.
                    int height = screenWidth * 19 / 100;
                    int width = screenWidth * 42 / 100;
                    int margin = screenWidth / 50;
                    LinearLayout.LayoutParams params;
                    // Size class 1 gets a square tile of height by height; every other class gets
                    // the wide tile.
                    if (Checks.getWidgetSize(itemView.getItemWidget().type) == 1) {
                        params = new LinearLayout.LayoutParams(height, height);
                    } else {
                        params = new LinearLayout.LayoutParams(width, height);
                    }
                    params.setMargins(margin, margin, margin, margin);
                    widgetContainer.addView(itemView, params);
                    // Loading starts once the view is attached and holds its widget; the tint is
                    // applied after.
                    itemView.startLoading();
                    itemView.setColor(color);
                }
            }
        }
        ItemBg itemBg = lock.itemBg;
        // Runs before the old view is detached, so its weather particles or Lottie animation are
        // stopped first.
        pauseChildAnimations();
        // Only removed when still attached; the old object stays in the field until a branch below
        // replaces it.
        if (contentView != null && indexOfChild(contentView) != -1) {
            removeView(contentView);
            contentView.setBackgroundColor(Color.BLACK);
        }
        if (backgroundImage != null && indexOfChild(backgroundImage) != -1) {
            removeView(backgroundImage);
            // Cleared so a stale image isn't re-added below; only case 6 creates a new one.
            backgroundImage = null;
        }
        // Every branch assigns a new contentView, so the attach step below always has one.
        switch (itemBg.type) {
            case 3:
                contentView = new View(getContext());
                // The gradient goes on this layout's own background, and the plain View only
                // occupies the content slot above it.
                setGradientBackground(itemBg);
                break;
            case 1:
                contentView = new ImageView(getContext());
                loadImage(itemBg.nextPath());
                break;
            case 5:
                contentView = new ImageView(getContext());
                loadImage(itemBg.nextPath());
                break;
            case 2:
                if (isPreview) {
                    contentView = new ImageView(getContext());
                    // Preview uses a bundled still image rather than a live weather view.
                    Glide.with(getContext()).load("file:///android_asset/wallpaper/im_weather.webp")
                            .transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) contentView);
                } else {
                    // The weather view's fields are wired here; its fadeAnimator goes from 0 to 1
                    // over 1000 ms and repeats forever once startAnimations starts it.
                    WeatherView view = new WeatherView(getContext());
                    view.particles = new ArrayList<>();
                    view.handler = new Handler(new MainHandler(0, view));
                    view.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    view.fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    view.fadeAnimator.setInterpolator(new LinearInterpolator());
                    view.fadeAnimator.setDuration(1000);
                    view.fadeAnimator.addUpdateListener(new WeatherUpdateListener(3, view));
                    contentView = view;
                    ((WeatherView) contentView).setDataWeather(AppPrefs.loadWeather(getContext()));
                }
                break;
            case 4:
                contentView = new ImageView(getContext());
                // The masked image fills the content view, while the gradient goes on this layout
                // behind it.
                loadTvWatchImage(itemBg);
                setGradientBackground(itemBg);
                break;
            case 6:
                contentView = new LottieAnimationView(getContext());
                ((LottieAnimationView) contentView).setRepeatCount(LottieDrawable.INFINITE);
                // Example: if the dimension resolves to 270 px, preview gets 135 px of top
                // padding; otherwise it gets 30 px on each side, 270 px on top and none at the
                // bottom.
                int padding = (int) getResources().getDimension(R.dimen._90sdp);
                if (isPreview) {
                    contentView.setPadding(0, padding / 2, 0, 0);
                } else {
                    contentView.setPadding(padding / 9, padding, padding / 9, 0);
                }
                // With a non-empty path, a center-cropped image becomes backgroundImage under the
                // animation; otherwise the layout's gradient shows through.
                if (!itemBg.nextPath().isEmpty()) {
                    backgroundImage = new ImageView(getContext());
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(getContext())
                            .load(itemBg.nextPath())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(backgroundImage);
                } else {
                    setGradientBackground(itemBg);
                }
                // Called only after contentView has become the Lottie view, since loadAnimation
                // does nothing for other view types.
                loadAnimation(itemBg.pathAnim);
                break;
            default:
                contentView = new ImageView(getContext());
                Drawable drawable = null;
                // The wallpaper is read only when either permission check passes; otherwise, or
                // when getDrawable yields null, the bundled default asset is shown.
                if (PermissionUtils.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                        PermissionUtils.checkSelfPermission(getContext(), "android.permission.READ_WALLPAPER_INTERNAL") == PackageManager.PERMISSION_GRANTED) {
                    drawable = WallpaperManager.getInstance(getContext()).getDrawable();
                }
                RequestManager requestManager = Glide.with(getContext());
                // Disk caching is turned off for this in-memory drawable.
                if (drawable != null) {
                    ((RequestBuilder) requestManager.as(Drawable.class).
                            load(drawable).
                            apply(new RequestOptions().
                                    diskCacheStrategy(DiskCacheStrategy.NONE))).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) contentView);
                } else {
                    requestManager.load("file:///android_asset/wallpaper/image1.webp"
                            ).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) contentView);
                }
        }
        // Lottie is tested first because LottieAnimationView is itself an ImageView and would
        // otherwise fall into the CENTER_CROP branch.
        if (contentView instanceof LottieAnimationView) {
            ((LottieAnimationView) contentView).setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (contentView instanceof ImageView) {
            ((ImageView) contentView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The same fixed ids are assigned on every call, so each rebuild reuses them.
        if (backgroundImage != null) {
            backgroundImage.setId(100);
        }
        if (contentView != null) {
            contentView.setId(101);
        }
        if (backgroundImage != null) {
            // Index 0 puts the new views below every child already in the layout; with a backing
            // image, the content goes directly above it at index 1.
            addView(backgroundImage, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(contentView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Both views slide over the same 350 ms, so the image under a Lottie animation stays aligned
     * with it.
     */
    public final void translateContent(float translationY) {
        if (contentView != null) {
            contentView.animate().translationY(translationY).setDuration(350).start();
        }
        if (backgroundImage != null) {
            backgroundImage.animate().translationY(translationY).setDuration(350).start();
        }
    }

    /**
     * Cancels a running animation first, then loads from the given URL, or from the bundled raw
     * animation when the path is null or empty, and plays it. Non-Lottie content is ignored.
     */
    public final void loadAnimation(String path) {
        if (contentView instanceof LottieAnimationView) {
            if (((LottieAnimationView) contentView).isAnimating()) {
                ((LottieAnimationView) contentView).cancelAnimation();
            }
            if (path != null && !path.isEmpty()) {
                ((LottieAnimationView) contentView).setAnimationFromUrl(path.replace("www.dropbox",
                        "dl.dropboxusercontent"));
            } else {
                ((LottieAnimationView) contentView).setAnimation(R.raw.anim_splash);
            }
            ((LottieAnimationView) contentView).playAnimation();
        }
    }

    public String getPath() {
        return path;
    }

    public final PulseUpdateListener animatorUpdateListener = new PulseUpdateListener(4, this);
    public final PulseAnimatorListener animatorListener = new PulseAnimatorListener(9, this);

    /**
     * A null color list leaves the current background untouched. One color makes a solid
     * rectangle. More colors make a radial oval gradient when radian is set, ignoring angle, or a
     * linear one whose direction comes from angle 0 to 6, with any other value meaning top-left to
     * bottom-right. Example: two colors, radian false and angle 2 give right-to-left.
     */
    public final void setGradientBackground(ItemBg itemBg) {
        if (itemBg.arrColor != null) {
            boolean isRadial = itemBg.radian;
            int orientation = itemBg.angle;
            int[] colors = new int[itemBg.arrColor.size()];
            for (int i = 0; i < itemBg.arrColor.size(); i++) {
                colors[i] = itemBg.arrColor.get(i);
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (colors.length == 1) {
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(colors[0]);
            } else {
                if (isRadial) {
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                } else {
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    switch (orientation) {
                        case 0:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            break;
                        case 1:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                            break;
                        case 2:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                            break;
                        case 3:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                            break;
                        case 4:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                            break;
                        case 5:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                            break;
                        case 6:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                            break;
                        default:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                    }
                }
                gradientDrawable.setColors(colors);
            }
            // Set on this layout rather than contentView, so it shows through a transparent
            // content view.
            setBackground(gradientDrawable);
        }
    }

    public final void loadImage(String path) {
        // Recorded even when contentView isn't an ImageView, so getPath reflects the request
        // rather than what is displayed.
        this.path = path;
        if (contentView instanceof ImageView) {
            Glide.with(getContext()).load(path).transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) contentView);
        }
    }

    /**
     * Glide's resource load keys the cache by night mode and app version, so a cached masked image
     * is reused only under the same theme and build.
     */
    public final void loadTvWatchImage(ItemBg itemBg) {
        // Non-ImageView content gets nothing; the mask transformation receives the whole ItemBg.
        if (contentView instanceof ImageView) {
            Glide.with(getContext()).load(R.drawable.bg_tv_watch)
                    .transform(new EmojiMaskTransformation(getContext(), itemBg))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) contentView);
        }
    }

    /**
     * Restarts loading on each widget built by the last applyLock; a missing or empty container
     * does nothing.
     */
    public final void refreshWidgets() {
        if (widgetContainer != null && !widgetContainer.widgets.isEmpty()) {
            for (AbstractItemView itemView : widgetContainer.widgets) {
                itemView.startLoading();
            }
        }
    }
}
