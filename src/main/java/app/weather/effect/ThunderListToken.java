/*
 * Captures ArrayList<ItemJsonThunder> as a type for Gson in LightningEffect.loadThunders.
 */
package app.weather.effect;

import com.zenritec.ios.lockscreen.item.weather.ItemJsonThunder;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class ThunderListToken extends TypeCapture<ArrayList<ItemJsonThunder>>
{
    public ThunderListToken()
    {
    }
}
