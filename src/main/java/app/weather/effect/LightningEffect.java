/*
 * Flashes the screen and shows a lightning bolt cut from one sprite sheet, then waits a random
 * number of frames before the next strike. The constructor loads bolt rectangles from two JSON
 * assets and the sheet bitmap, sets the alpha tables and calls reset. update counts down the wait;
 * when it runs out it calls reset for a new position and shape and starts a strike, then steps
 * through the alpha tables each update. draw reads the same steps to set the flash and bolt alpha,
 * so update and draw share those counters.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import app.lockscreen.util.AppUtils;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.item.weather.ItemJsonThunder;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public final class LightningEffect extends WeatherEffect
{
    /**
     * ItemJsonThunder entries from both files; each gives a source rectangle on the sprite sheet
     * and a flag that it is stored turned.
     */
    public final ArrayList thunders = new ArrayList();
    public final int screenWidth;
    public final Paint boltPaint, flashPaint;
    /**
     * Each flash table has 14 steps and the bolt table has 24; flashAlphaC puts a quick blink
     * before the main flash.
     */
    public final int[] boltAlphas, flashAlphaA, flashAlphaB, flashAlphaC;
    public final Rect srcRect;
    public final RectF dstRect;
    public final Random random;
    public Bitmap bitmap;
    public float x, y, angle, length;
    /**
     * drawMode 0 draws no flash, 1 fills the canvas with a vertical gradient, and 2 draws a radial
     * glow centred at (x, y).
     */
    public int delay, flashStep, boltStep, flashType, boltIndex, drawMode;
    public boolean flashing;

    public LightningEffect(final Context context, final ItemWeather weather)
    {
        super(weather);
        thunders.addAll(loadThunders(context, "thunder/thunder_y.json"));
        thunders.addAll(loadThunders(context, "thunder/thunder_b.json"));
        bitmap = AppUtils.loadAssetBitmap(context, "thunder/thunder.png");
        random = new Random();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashAlphaA = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0};
        flashAlphaB = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0};
        flashAlphaC = new int[]{0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0};
        boltAlphas = new int[]{
                10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210, 195,
                170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0
        };
        srcRect = new Rect();
        dstRect = new RectF();
        reset();
    }

    /**
     * Reads a whole asset into a string and parses it with Gson; an IOException, empty text or a
     * null parse result all give an empty list.
     */
    public static ArrayList loadThunders(final Context context, final String fileName)
    {
        String json = "";
        try
        {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        }
        catch (IOException e)
        {
        }
        if (!json.isEmpty())
        {
            ThunderListToken listToken = new ThunderListToken();
            // The generic list type comes from ThunderListToken, since a plain class literal
            // cannot carry ArrayList<ItemJsonThunder>.
            ArrayList thunders = new Gson().fromJson(json, listToken.type);
            if (thunders != null)
                return thunders;
        }
        return new ArrayList();
    }

    @Override
    public void draw(final Canvas canvas)
    {
        if (flashing)
        {
            if (flashStep < flashAlphaA.length)
            {
                flashPaint.setAlpha(flashType == 0 ? flashAlphaA[flashStep] : flashType == 1 ? flashAlphaB[flashStep] : flashAlphaC[flashStep]);
                if (drawMode == 1)
                {
                    canvas.drawPaint(flashPaint);
                }
                else if (drawMode == 2)
                {
                    canvas.save();
                    canvas.translate(x, y);
                    canvas.drawPaint(flashPaint);
                    canvas.restore();
                }
            }

            if (boltStep < boltAlphas.length)
            {
                canvas.save();
                canvas.translate(x - length / 2f, y);
                // boltIndex is 0 to 5, so the two files together must hold at least six entries.
                ItemJsonThunder thunder = (ItemJsonThunder) thunders.get(boltIndex);
                int destRight = thunder.r;
                int destLeft = thunder.l;
                int destBottom = thunder.b;
                int destTop = thunder.t;
                srcRect.set(destLeft, destTop, destRight, destBottom);
                // The bolt is drawn length pixels wide, with height scaled from the source: a
                // 100x300 source and length 400 give 400x1200.
                dstRect.set(0, 0, length, (destBottom - destTop) * length / (destRight - destLeft));
                // ro entries are stored turned, so they get 90° more. The pivot, (x - length / 2, y)
                // on screen, is the origin after the translate.
                if (thunder.ro)
                    canvas.rotate(90 + angle);
                else
                    canvas.rotate(angle);
                boltPaint.setAlpha(boltAlphas[boltStep]);
                canvas.drawBitmap(bitmap, srcRect, dstRect, boltPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void update()
    {
        if (flashing)
        {
            flashStep++;
            boltStep++;
            // A strike lasts 26 updates, two past the bolt table, during which nothing more is
            // drawn.
            if (boltStep >= boltAlphas.length + 2)
            {
                flashing = false;
            }
        }
        else
        {
            // After reset sets delay to 200 to 349, strikes start once delay drops below zero, so
            // strikes are roughly 200 to 350 updates apart.
            if (delay < 0)
            {
                reset();
                flashing = true;
            }
            else
            {
                delay--;
            }
        }
    }

    @Override
    public void release()
    {
        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void reset()
    {
        delay = 200 + random.nextInt(150);
        // x falls in [w/4, 3w/4) and y in [w/4, w/2), both from screen width.
        x = screenWidth / 4f + random.nextInt(screenWidth / 2);
        y = screenWidth / 4f + random.nextInt(screenWidth / 4);
        // The bolt tilt is between -29 and 30 degrees, and its length between a quarter and half
        // the screen width.
        angle = 30 - random.nextInt(60);
        boltIndex = random.nextInt(6);
        length = screenWidth / 4f + random.nextInt(screenWidth / 4);
        flashStep = 0;
        boltStep = 0;
        // Mode 0 keeps any earlier shader, which is harmless since draw paints no flash in that
        // mode.
        if ((drawMode = random.nextInt(3)) == 1)
            flashPaint.setShader(new LinearGradient(0f, 0f, 0f, screenWidth * 3f / 2f, new int[]{
                    Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"),
                    Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")
            }, null, Shader.TileMode.CLAMP));
        else if (drawMode == 2)
            flashPaint.setShader(new RadialGradient(0f, 0f, screenWidth / 4f + random.nextInt(screenWidth / 10),
                    new int[]{
                            Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"),
                            Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")
                    },
                    null, Shader.TileMode.CLAMP));
        // Chooses which of the three flash alpha tables draw uses.
        flashType = random.nextInt(3);
    }

}
