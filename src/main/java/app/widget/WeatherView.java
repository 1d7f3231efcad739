/*
 * Draws an animated weather scene over a gradient background. setDataWeather checks new data,
 * cross-fades the background, raises version and fades the view out. The end action of that fade
 * calls loadWeatherData, which reads the condition id and night flag, records the version and
 * hands list building to ParticleLoader on a worker thread. busy stays true from that hand-off
 * until MainHandler's what-0 branch clears it, and onDraw paints nothing in between. The spawn
 * helpers add randomized drifting bitmaps and run on that worker thread.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;
import com.zenritec.ios.lockscreen.item.weather.item.Weather;

import app.lockscreen.util.AppUtils;
import app.weather.effect.DriftingBitmapEffect;
import app.weather.effect.WeatherEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class WeatherView extends View {
    public Weather currentWeather;
    public ItemWeather itemWeather;
    public int weatherCode;
    public ArrayList<WeatherEffect> particles;
    public Handler handler;
    public boolean night;
    public ValueAnimator fadeAnimator;
    public boolean busy;
    /**
     * Raised once per accepted data set; appliedVersion is the version the latest build started
     * from, and a mismatch after a build makes MainHandler rebuild.
     */
    public int version = 0;
    public int appliedVersion = 0;

    /**
     * Returns the five drawables in random order. Callers either take the first three or extend
     * the list and pick entries at random.
     */
    public static ArrayList<Integer> buildShuffledIcons() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.c10);
        list.add(R.drawable.c11);
        list.add(R.drawable.c12);
        list.add(R.drawable.c13);
        list.add(R.drawable.c14);
        Collections.shuffle(list);
        return list;
    }

    public final void loadWeatherData() {
        // A call during a running build returns without effect. Example: a build for version 1 is
        // running when version 2 arrives, so this call is ignored; when the build ends, the
        // version check sees 1 != 2 and calls back here.
        if (busy) {
            return;
        }

        weatherCode = ((Weather) itemWeather.getCurrent().getWeather().get(0)).getId();
        // night is true when the icon string of the first current entry contains the letter n.
        night = ((Weather) itemWeather.getCurrent().getWeather().get(0)).getIcon().contains("n");
        appliedVersion = version;
        busy = true;

        new Thread(new ParticleLoader(this, 1)).start();
    }

    public WeatherView(Context context) {
        super(context);
    }

    public void setDataWeather(ItemWeather itemWeather) {
        // The field is stored before the checks, so rejected data still replaces itemWeather while
        // version, background and particles stay as they were.
        this.itemWeather = itemWeather;
        if (itemWeather == null || itemWeather.getCurrent() == null
                || itemWeather.getCurrent().getWeather() == null
                || itemWeather.getCurrent().getWeather().size() == 0) {
            return;
        }
        if (itemWeather.getDaily() == null || itemWeather.getDaily().size() == 0) {
            return;
        }
        version++;

        // setDataWeather and the MainHandler completion path both use fadeAnimator, so it has to
        // be assigned before data arrives.
        if (fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }

        Weather layer = null;
        if (itemWeather.getCurrent() != null && itemWeather.getCurrent().getWeather() != null && itemWeather.getCurrent().getWeather().size() > 0) {
            layer = (Weather) itemWeather.getCurrent().getWeather().get(0);
        }

        // The gradient for the weather shown so far is the first layer of the 1000 ms cross-fade.
        // currentWeather then advances, so the next call fades from this one.
        GradientDrawable oldGradient = AppUtils.createWeatherGradient(getContext(), currentWeather);

        if (layer != null) {
            GradientDrawable newGradient = AppUtils.createWeatherGradient(getContext(), layer);

            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{oldGradient, newGradient}
            );
            transition.setCrossFadeEnabled(true);
            setBackground(transition);
            transition.startTransition(1000);
            currentWeather = layer;
        } else {
            setBackground(oldGradient);
        }

        // Fades out over 300 ms before rebuilding, and runs loadWeatherData only when the fade
        // ends.
        animate().alpha(0f).setDuration(300).withEndAction(new ParticleLoader(this, 0)).start();
    }

    public final void spawnParticles(int count) {
        // Picks the night or day set of eight colors and delegates; each particle later draws one
        // of them at random.
        int[] color = night ? new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"), Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"), Color.parseColor("#929292")} :
                new int[]{Color.parseColor("#f0f0f0"), Color.parseColor("#aaaaaa"), Color.parseColor("#bbbbbb"), Color.parseColor("#c0c0c0"), Color.parseColor("#d0d0d0"), Color.parseColor("#e0e0e0"), Color.parseColor("#afafaf"), Color.parseColor("#dfdfdf")};
        spawnColoredParticles(count, color);
    }

    public final void spawnColoredParticles(int count, int[] color) {

        Random random = new Random();
        ArrayList<Integer> Icons = buildShuffledIcons();

        // The pool ends with 19 entries: c111 to c114 three times each, the five shuffled icons,
        // then c2 and c21. Each of the first four drawables is drawn with chance 3/19, and each
        // other one with 1/19.
        Icons.add(0, R.drawable.c111);
        Icons.add(0, R.drawable.c112);
        Icons.add(0, R.drawable.c113);
        Icons.add(0, R.drawable.c114);

        Icons.add(0, R.drawable.c111);
        Icons.add(0, R.drawable.c112);
        Icons.add(0, R.drawable.c113);
        Icons.add(0, R.drawable.c114);

        Icons.add(0, R.drawable.c111);
        Icons.add(0, R.drawable.c112);
        Icons.add(0, R.drawable.c113);
        Icons.add(0, R.drawable.c114);

        Icons.add(R.drawable.c2);
        Icons.add(R.drawable.c21);

        for (int i = 0; i < count; i++) {
            // Speed falls in 100 to 255 and size in 0.01 to 0.12, in steps of 0.01.
            int speed = 100 + random.nextInt(156);
            int transparent = color[random.nextInt(color.length)];
            float size = 0.01f + (random.nextInt(12) / 100.0f);
            particles.add(new DriftingBitmapEffect(
                    getContext(), size, Icons.get(random.nextInt(Icons.size())), speed, transparent, itemWeather));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips painting while the worker thread may be changing particles.
        if (busy) return;
        // List order is paint order, so effects added later appear on top.
        for (WeatherEffect effect : (ArrayList<WeatherEffect>) particles) {
            effect.draw(canvas);
        }
    }
}
