/*
 * Fills a WeatherView with the effects for its current condition, or restarts loading. Type 0 only
 * calls loadWeatherData, which setDataWeather triggers as the end action of its fade-out. Any
 * other type releases and discards the old effects, then adds new ones chosen by the view's
 * weatherCode and night flag. loadWeatherData runs that pass on a new thread after setting busy,
 * so onDraw leaves the list alone while it changes. When the list is ready, an empty message with
 * what 1 goes to the view's handler.
 */
package app.widget;

import android.graphics.Color;

import app.weather.effect.DriftingBitmapEffect;
import app.weather.effect.FallingParticle;
import app.weather.effect.GlowDot;
import app.weather.effect.LightningEffect;
import app.weather.effect.MoonEffect;
import app.weather.effect.RainEffect;
import app.weather.effect.RotatingSun;
import app.weather.effect.WeatherEffect;
import app.weather.effect.WeatherSunScene;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.Daily;

import java.util.ArrayList;

public final class ParticleLoader implements Runnable {
    public final int type;
    public final WeatherView view;

    public ParticleLoader(WeatherView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // Both fields are copied to locals once, so a single run uses one type and one view
        // throughout.
        int type = this.type;
        WeatherView view = this.view;

        if (type == 0) {
            // Type 0 stops here: loadWeatherData sets busy and starts a second loader with type 1
            // on a worker thread.
            view.loadWeatherData();
            return;
        }

        // Each old effect gets release() called on it before the list is emptied.
        if (view.particles.size() > 0) {
            for (WeatherEffect effect : (ArrayList<WeatherEffect>) view.particles) {
                effect.release();
            }
        }

        // The list is emptied only after every old effect has been released, so no released effect
        // stays drawable.
        view.particles.clear();

        // Branches are tested in order, so a code matching an earlier test never reaches a later
        // one. For example, 601 falls into the /100 == 8 branch rather than the 6xx snow branch,
        // and integer division puts 250 in the /100 == 2 branch. A code matching none, such as
        // 400, leaves the list empty but still sends the message.
        int weatherCode = view.weatherCode;

        // For 800, night gives 200 glow dots plus the moon when it is up; day gives a single sun
        // scene.
        if (weatherCode == 800) {
            if (view.night) {
                for (int i = 0; i < 200; i++) {
                    view.particles.add(new GlowDot(view.getContext()));
                }

                // The moon is added only when the current time lies between the moonrise and moonset of the
                // first daily entry. Both are scaled by 1000 to milliseconds. setDataWeather
                // returns before loading when the daily list is empty.
                if (((Daily) view.itemWeather.getDaily().get(0)).getMoonrise() * 1000L < System.currentTimeMillis() &&
                        System.currentTimeMillis() < ((Daily) view.itemWeather.getDaily().get(0)).getMoonset() * 1000L) {
                    view.particles.add(new MoonEffect(view.getContext(), view.itemWeather));
                }
            } else {
                view.particles.add(new WeatherSunScene(view.getContext(), view.itemWeather));
            }
        } else if (weatherCode == 801 || weatherCode == 802) {
            // For 801 and 802, the layout is 140 dots or a rotating sun, followed by seven
            // drifting bitmaps. A night list therefore holds 147 effects, or 148 with the moon.
            if (view.night) {
                for (int i = 0; i < 140; i++) {
                    view.particles.add(new GlowDot(view.getContext()));
                }

                if (((Daily) view.itemWeather.getDaily().get(0)).getMoonrise() * 1000L < System.currentTimeMillis() &&
                        System.currentTimeMillis() < ((Daily) view.itemWeather.getDaily().get(0)).getMoonset() * 1000L) {
                    view.particles.add(new MoonEffect(view.getContext(), view.itemWeather));
                }
            } else {
                view.particles.add(new RotatingSun(view.getContext(), view.itemWeather));
            }
            // Takes the first three of five shuffled drawables, so the last three bitmaps are
            // distinct and picked at random on each build. Arguments sit in the positions
            // spawnColoredParticles fills with size, drawable, speed and color.
            ArrayList<Integer> Icons = WeatherView.buildShuffledIcons();
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.02f, R.drawable.c111, 200, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.03f, R.drawable.c112, 200, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.04f, R.drawable.c113, 200, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.05f, R.drawable.c114, 200, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.1f, Icons.get(0), 240, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.1f, Icons.get(1), 240, -1, view.itemWeather));
            view.particles.add(new DriftingBitmapEffect(view.getContext(), 0.2f, Icons.get(2), 240, -1, view.itemWeather));
        } else if (weatherCode / 100 == 8 || weatherCode == 601) {
            // Other 8xx codes and 601 get 30 drifting particles in the day or night palette.
            view.spawnParticles(30);
        } else if (weatherCode / 100 == 2) {
            // The lightning effect is added before the particles, so it is painted beneath them.
            view.particles.add(new LightningEffect(view.getContext(), view.itemWeather));
            view.spawnParticles(30);
        } else if (weatherCode / 100 == 3) {
            // 3xx gives 15 drifting particles plus 150 drops at speed 140 and size 60.
            view.spawnParticles(15);
            for (int i = 0; i < 150; i++) {
                int speed = 140;
                int size = 60;
                view.particles.add(new RainEffect(view.getContext(), speed, size, view.itemWeather));
            }
        } else if (weatherCode / 100 == 5) {
            // Codes up to 502 give 13 particles and 200 drops at 130 and 50. Higher 5xx codes,
            // such as 504, give 27 particles and 250 drops at 120 and 40.
            if (weatherCode <= 502) {
                view.spawnParticles(13);
                for (int i = 0; i < 200; i++) {
                    int sped = 130;
                    int sized = 50;
                    view.particles.add(new RainEffect(view.getContext(), sped, sized, view.itemWeather));
                }
            } else {
                view.spawnParticles(27);
                for (int i = 0; i < 250; i++) {
                    int speedss = 120;
                    int sizess = 40;
                    view.particles.add(new RainEffect(view.getContext(), speedss, sizess, view.itemWeather));
                }
            }
        } else if (weatherCode / 100 == 6) {
            // Snow amounts by code: 600, 612 and 620 give 140 flakes; 615 gives 110 flakes and 100
            // drops; 616 gives 150 flakes and 130 drops; 622 gives 300 flakes; any other 6xx code
            // gives 220 flakes.
            if (weatherCode == 600 || weatherCode == 620 || weatherCode == 612) {
                for (int i = 0; i < 140; i++) {
                    view.particles.add(new FallingParticle(view.getContext(), view.itemWeather));
                }
            } else if (weatherCode == 615) {
                for (int i = 0; i < 110; i++) {
                    view.particles.add(new FallingParticle(view.getContext(), view.itemWeather));
                }
                for (int i = 0; i < 100; i++) {
                    view.particles.add(new RainEffect(view.getContext(), 130, 60, view.itemWeather));
                }
            } else if (weatherCode == 616) {
                for (int i = 0; i < 150; i++) {
                    view.particles.add(new FallingParticle(view.getContext(), view.itemWeather));
                }
                for (int i = 0; i < 130; i++) {
                    int speed = 120;
                    int size = 45;
                    view.particles.add(new RainEffect(view.getContext(), speed, size, view.itemWeather));
                }
            } else if (weatherCode == 622) {
                for (int i = 0; i < 300; i++) {
                    view.particles.add(new FallingParticle(view.getContext(), view.itemWeather));
                }
            } else {
                for (int i = 0; i < 220; i++) {
                    view.particles.add(new FallingParticle(view.getContext(), view.itemWeather));
                }
            }
        } else if (weatherCode / 100 == 7) {
            // 7xx passes the same eight colors that spawnParticles uses at night, whatever the
            // time of day.
            view.spawnColoredParticles(30, new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"), Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"), Color.parseColor("#929292")});
        }
        // Sent after every building pass, even one that left the list empty.
        view.handler.sendEmptyMessage(1);
    }
}
