package app.weather.effect;

import android.graphics.Canvas;

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

// 날씨 효과: drawing, recycle, update
public abstract class WeatherEffect {
    /**
     * Subclasses read wind, moon phase and icon data from this item, mostly in their constructors.
     */
    public final ItemWeather weather;

    public WeatherEffect(ItemWeather weather){
        this.weather = weather;
    }

    public abstract void update();

    // 비트맵 등 자원 해제
    public abstract void release();

    public abstract void draw(Canvas canvas);
}
