/*
 * Glide transformation that ignores the incoming bitmap and pool and returns a new screen-sized
 * ARGB_8888 bitmap. That bitmap is transparent except for emoji strings drawn as text in one of
 * eight layouts, chosen by the background item's typeEmoji (0 to 7). Width comes from the display
 * metrics, and height from the "height_screen" preference, falling back to the display height.
 * Every layout sizes its text with fitTextSize on the first emoji and walks the list cyclically
 * with nextIndex, so short lists repeat. An empty list or an unknown type returns the blank
 * bitmap.
 */
package app.badge;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenritec.ios.lockscreen.item.lock.ItemBg;

import java.security.MessageDigest;
import java.util.ArrayList;

public final class EmojiMaskTransformation extends BitmapTransformation {

    public final ItemBg itemBg;
    public final int screenHeight;
    public final int screenWidth;

    public EmojiMaskTransformation(Context ctx, ItemBg itemBg) {
        super();
        this.itemBg = itemBg;
        this.screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        // Read once at construction; later changes to the stored height do not affect this
        // instance.
        this.screenHeight = ctx.getSharedPreferences("preferences", 0).getInt("height_screen", ctx.getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The pattern type and the emoji list vary the digest, so each background keeps its own mask.
        messageDigest.update(("mask transformation" + this.itemBg.typeEmoji + this.itemBg.arrEmoji).getBytes());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int i1, int i2) {
        // The output is always screen-sized regardless of the i1 by i2 Glide asks for, and the
        // source bitmap is never drawn onto it.
        Bitmap createBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(createBitmap);
        // Guards every layout's arrEmoji.get(0); an empty list would otherwise throw
        // IndexOutOfBoundsException.
        if(!this.itemBg.arrEmoji.isEmpty()) {
            switch (this.itemBg.typeEmoji) {
                case 7: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    // Seven cells per row. For a 1080 px canvas, a cell is 154 px and 133.98f is
                    // passed to fitTextSize (87% of the cell).
                    int width = canvas.getWidth() / 7;
                    fitTextSize(paint, arrEmoji.get(0), ((float)(width * 87)) / 100.0f);
                    Rect rect = new Rect();
                    int emojiIndex = 0;
                    int i = 0;
                    while (i < 1000) {
                        int itemVertical = width * (i + 1);
                        int column = 0;

                        while (column < 1000) {
                            // The x is the cell midpoint handed to drawText with the paint's
                            // default left alignment.
                            int itemHorizontal = (column * width) + (width / 2);
                            String emoji = arrEmoji.get(emojiIndex);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            // The baseline is the cell bottom raised by half the gap between cell
                            // and glyph height: a 154 px cell and a 120 px glyph put it 17 px
                            // above the cell bottom.
                            canvas.drawText(emoji, (float) itemHorizontal, (float) itemVertical - (((float) (width - rect.height())) / 2.0f), paint);
                            emojiIndex = nextIndex(emojiIndex, arrEmoji);
                            // A row ends after the cell whose right edge reaches the width. At
                            // 1080 px, column 6 ends at 1078, so column 7 (ending at 1155) is
                            // still drawn: eight per row, the last one cut off.
                            if ((itemHorizontal + (width / 2)) >= canvas.getWidth()) {
                                break;
                            }
                            column++;
                        }
                        // Rows stop after the one whose bottom reaches the height, so the bottom
                        // edge is covered; emojiIndex carries across rows, and 1000 only caps the
                        // loops.
                        if(itemVertical >= canvas.getHeight()) {
                            break;
                        }

                        i++;
                    }
                    break;
                }
                case 6: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    // The base size makes the first emoji one tenth of the canvas width wide.
                    fitTextSize(paint, arrEmoji.get(0), (float) canvas.getWidth() / 10.0f);
                    float textSize = paint.getTextSize();
                    canvas.save();
                    int indexEmoji = 0;
                    // Twelve arms 30 degrees apart around the centre, each drawn with a single
                    // emoji; the cursor advances once per arm, so arm k uses entry k modulo the
                    // list size.
                    for (int ring = 0; ring < 12; ring++) {
                        canvas.rotate((float) (ring * 30), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                        String ele = arrEmoji.get(indexEmoji);
                        canvas.save();
                        int step = 0;
                        while (step < 25) {
                            // Along an arm, step s scales the size to 12s% of the base (0 at s=0,
                            // 288% at s=24), adds 12s degrees of rotation and moves 12s·π·W/800
                            // above the centre; at W=1080 step 24 lands about 1221 px out.
                            int itemHorizontal = step * 12;
                            paint.setTextSize((((float) itemHorizontal) * textSize) / 100.0f);
                            double canvasWidth = (double) canvas.getWidth();
                            float angle = (float) itemHorizontal;
                            canvas.rotate(angle, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                            canvas.drawText(ele, canvas.getWidth() / 2.0f, (canvas.getHeight() / 2.0f) - ((float) (((itemHorizontal * 3.141592653589793d) * canvasWidth) / 800.0d)), paint);
                            // Each rotation is undone right after its draw, and the arm's rotation
                            // after the restore, so every arm starts from the unrotated canvas.
                            canvas.rotate(-angle, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                            step++;
                        }
                        canvas.restore();
                        canvas.rotate(-((float) (ring * 30)), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                        indexEmoji = nextIndex(indexEmoji, arrEmoji);
                    }
                    canvas.restore();
                    break;
                }
                case 5: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    int canvasW = canvas.getWidth();
                    fitTextSize(paint, arrEmoji.get(0), (((float) canvasW) * 17.0f) / 100.0f);
                    Rect rectBig = new Rect();
                    float textSizeBig = paint.getTextSize();
                    // Two sizes are fitted from the first emoji, big at 17% and small at 6.1% of
                    // the width; the paint is switched between them before each draw.
                    fitTextSize(paint, arrEmoji.get(0), (((float) canvasW) * 6.1f) / 100.0f);
                    Rect rectSmall = new Rect();
                    float textSizeSml = paint.getTextSize();

                    float startY = (((float) canvasW) * 19.6f) / 100.0f;
                    float rowWidth = (((float) canvasW) / 100.0f) * 2.0f;
                    // For W=1080, rowWidth 21.6 and the big item 183.6 leave 874.8, so itemPadding
                    // is 291.6. iMargin = 291.6·cos 30° ≈ 252.5 is the hexagonal row pitch, and
                    // itemY ≈ 168.4.
                    float itemPadding = ((((float) canvasW) - rowWidth) - (((float) canvasW) * 17.0f) / 100.0f) / 3.0f; //Item Padding
                    float iMargin = (float) (((double) itemPadding) * Math.cos(Math.toRadians(30.0d)));
                    float itemY = (2.0f * iMargin) / 3.0f;
                    int iEmoji = 0;
                    int iTag = 0;
                    // Row baselines step by iMargin from startY (211.7 px at 1080). Big emojis use
                    // iEmoji and small ones iTag, two independent cursors into the same list.
                    for (int vertical = 0; vertical < 1000; vertical++) {
                        float ivl = (((float) vertical) * iMargin) + startY;
                        if (vertical % 2 == 0) {
                            // Even rows hold four big emojis, starting at 9.5% of the width (102.6
                            // px at 1080) and spaced by itemPadding. Each has four small ones:
                            // above and below by itemY, and half a step right at a third of
                            // iMargin up and down.
                            for (int hr = 0; hr < 4; hr++) {
                                float left = (((float) hr) * itemPadding) + (((((float) canvasW) * 17.0f) / 100.0f) / 2.0f + (((float) canvasW) / 100.0f));
                                paint.setTextSize(textSizeBig);
                                String ml = arrEmoji.get(iEmoji);
                                paint.getTextBounds(ml, 0, ml.length(), rectBig);
                                canvas.drawText(ml, left, (((float) rectBig.height()) / 3.0f) + ivl, paint);
                                iEmoji = nextIndex(iEmoji, arrEmoji);
                                paint.setTextSize(textSizeSml);
                                String mr = arrEmoji.get(iTag);
                                paint.getTextBounds(mr, 0, mr.length(), rectSmall);
                                canvas.drawText(mr, left, (((float) rectSmall.height()) / 2.0f) + (ivl - itemY), paint);
                                int tagEmoji1 = nextIndex(iTag, arrEmoji);
                                String mc1 = arrEmoji.get(tagEmoji1);
                                paint.getTextBounds(mc1, 0, mc1.length(), rectSmall);
                                canvas.drawText(mc1, left + (itemPadding / 2.0f), (((float) rectSmall.height()) / 2.0f) + (ivl - (iMargin / 3.0f)), paint);
                                int tagEmoji2 = nextIndex(tagEmoji1, arrEmoji);
                                String ar2 = arrEmoji.get(tagEmoji2);
                                paint.getTextBounds(ar2, 0, ar2.length(), rectSmall);
                                canvas.drawText(ar2, left + (itemPadding / 2.0f), (((float) rectSmall.height()) / 2.0f) + (ivl + (iMargin / 3.0f)), paint);
                                int tagEmoji3 = nextIndex(tagEmoji2, arrEmoji);
                                String aa2 = arrEmoji.get(tagEmoji3);
                                paint.getTextBounds(aa2, 0, aa2.length(), rectSmall);
                                canvas.drawText(aa2, left, (((float) rectSmall.height()) / 2.0f) + (ivl + itemY), paint);
                                iTag = nextIndex(tagEmoji3, arrEmoji);
                            }
                        } else {
                            // Odd rows hold three big emojis at the centre and one itemPadding
                            // either side (248.4, 540 and 831.6 px at 1080), exactly halfway
                            // between the even rows' columns.
                            paint.setTextSize(textSizeBig);
                            String ar2 = arrEmoji.get(iEmoji);
                            paint.getTextBounds(ar2, 0, ar2.length(), rectBig);
                            canvas.drawText(ar2, (((float) canvasW) / 2.0f) - itemPadding, (((float) rectBig.height()) / 3.0f) + ivl, paint);
                            int tagName = nextIndex(iEmoji, arrEmoji);
                            String mc = arrEmoji.get(tagName);
                            paint.getTextBounds(mc, 0, mc.length(), rectBig);
                            canvas.drawText(mc, ((float) canvasW) / 2.0f, (((float) rectBig.height()) / 3.0f) + ivl, paint);
                            int tagEmoji = nextIndex(tagName, arrEmoji);
                            String emoji = arrEmoji.get(tagEmoji);
                            paint.getTextBounds(emoji, 0, emoji.length(), rectBig);
                            canvas.drawText(emoji, (((float) canvasW) / 2.0f) + itemPadding, (((float) rectBig.height()) / 3.0f) + ivl, paint);
                            iEmoji = nextIndex(tagEmoji, arrEmoji);
                        }
                        // As in the grids, the row that reaches the height is still drawn before
                        // the loop ends.
                        if(ivl >= canvas.getHeight()) {
                            break;
                        }
                    }
                    break;
                }
                case 4: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    int canvasW = canvas.getWidth();
                    // Cells are a quarter of the width; the text is fitted to 87% of a cell.
                    int itemSize = canvasW / 4;
                    fitTextSize(paint, arrEmoji.get(0), ((float)(itemSize * 87)) / 100.0f);
                    Rect rect = new Rect();
                    canvas.save();
                    // The whole grid is rotated -45 degrees about the origin and shifted left by
                    // the width plus 2.2 cells before any cell is placed.
                    canvas.rotate(-45.0f);
                    canvas.translate(((float) (-canvas.getWidth() - (itemSize * 2))) - (((float) itemSize) / 5.0f), 0.0f);
                    int indexEmoji = 0;
                    int row = 0;
                    while (row < 1000) {
                        int vCanvas = (row + 1) * itemSize;
                        canvas.save();
                        int column = 0;

                        while (column < 1000) {
                            int hCanvas = (column * itemSize) + (itemSize / 2);
                            String emoji = arrEmoji.get(indexEmoji);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            float canvasHX = (float) hCanvas;
                            float canvasVY = (float) vCanvas;
                            float canvasVMThan = ((float) vCanvas) - (((float) itemSize) / 2.0f);
                            // Rotating +45 degrees about the cell centre cancels the grid's tilt
                            // for the glyph, so emojis stay upright while rows run diagonally; the
                            // matching -45 restores the grid frame for the next cell.
                            canvas.rotate(45.0f, canvasHX, canvasVMThan);
                            canvas.drawText(emoji, canvasHX, canvasVY - (((float) (itemSize - rect.height())) / 2.0f), paint);
                            canvas.rotate(-45.0f, canvasHX, canvasVMThan);
                            indexEmoji = nextIndex(indexEmoji, arrEmoji);
                            // In the tilted, shifted frame, columns run until x reaches twice the
                            // width and rows until y reaches twice the height.
                            if (hCanvas >= (canvasW * 2)) {
                                break;
                            }
                            column++;
                        }
                        canvas.restore();
                        if(vCanvas >= (canvas.getHeight() * 2)) {
                            break;
                        }
                        row++;
                    }
                    canvas.restore();
                    break;
                }
                case 3: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    int canvasW = canvas.getWidth();
                    // Three columns of a third of the width: at 1080 px the third cell ends
                    // exactly at 1080, so exactly three are drawn per row.
                    int itemSize = canvasW / 3;
                    fitTextSize(paint, arrEmoji.get(0), ((float)(itemSize * 87)) / 100.0f);
                    Rect rect = new Rect();
                    int iEmoji = 0;
                    int vCanvas = 0;
                    while (vCanvas < 1000) {
                        int canvasV = itemSize * (vCanvas + 1);
                        int column = 0;

                        while (column < 1000) {
                            int hCanvas = (column * itemSize) + (itemSize / 2);
                            String emoji = arrEmoji.get(iEmoji);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            canvas.drawText(emoji, (float) hCanvas, (float) canvasV - (((float) (itemSize - rect.height())) / 2.0f), paint);
                            iEmoji = nextIndex(iEmoji, arrEmoji);
                            if ((hCanvas + (itemSize / 2)) >= canvasW) {
                                break;
                            }
                            column++;
                        }
                        if(canvasV >= canvas.getHeight()) {
                            break;
                        }

                        vCanvas++;
                    }
                    break;
                }
                case 2: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    int canvasW = canvas.getWidth();
                    // Same tilted grid as type 4, but with cells a fifth of the width and a
                    // leftward shift of the width plus two cells.
                    int itemSize = canvasW / 5;
                    fitTextSize(paint, arrEmoji.get(0), ((float) (itemSize * 87)) / 100.0f);
                    Rect rect = new Rect();
                    canvas.save();
                    canvas.rotate(-45.0f);
                    canvas.translate((float) (-canvas.getWidth() - (itemSize * 2)), 0.0f);
                    int iEmoji = 0;
                    int vCanvas = 0;
                    while (vCanvas < 1000) {
                        int canvasV = itemSize * (vCanvas + 1);
                        canvas.save();
                        int column = 0;

                        while (column < 1000) {
                            int hCanvas = (column * itemSize) + (itemSize / 2);
                            String emoji = arrEmoji.get(iEmoji);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            float canvasHX = (float) hCanvas;
                            float canvasVY = (float) canvasV;
                            float canvasVMThan = ((float) canvasV) - (((float) itemSize) / 2.0f);
                            canvas.rotate(45.0f, canvasHX, canvasVMThan);
                            canvas.drawText(emoji, canvasHX, canvasVY - (((float) (itemSize - rect.height())) / 2.0f), paint);
                            canvas.rotate(-45.0f, canvasHX, canvasVMThan);
                            iEmoji = nextIndex(iEmoji, arrEmoji);
                            if (hCanvas >= (canvasW * 2)) {
                                break;
                            }
                            column++;
                        }
                        canvas.restore();
                        if(canvasV >= (canvas.getHeight() * 2)) {
                            break;
                        }
                        vCanvas++;
                    }
                    canvas.restore();
                    break;
                }
                case 1: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    // Concentric rings spaced an eighth of the width; the centre emoji and each
                    // ring use one emoji, and the cursor advances once per ring.
                    int width = canvas.getWidth() / 8;
                    fitTextSize(paint, arrEmoji.get(0), ((float)(width * 87)) / 100.0f);
                    Rect rect = new Rect();
                    int emojiIndex = 0;
                    for (int ring = 0; ring < 1000; ring++) {
                        String emoji = arrEmoji.get(emojiIndex);
                        emojiIndex = nextIndex(emojiIndex, arrEmoji);
                        if(ring == 0) {
                            float x = canvas.getWidth() / 2.0f;
                            float y = canvas.getHeight() / 2.0f;
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            canvas.drawText(emoji, x, y + (((float) rect.height()) / 2.0f), paint);
                        } else {
                            float cirRadius = ring * width;
                            // Ring r has positions 360/(6r) degrees apart: 60 degrees for ring 1
                            // and 30 for ring 2.
                            float angle = 360.0f / ((float) (ring * 6));
                            for (int indexItem = 0; ((float) indexItem) < 6.0f * ((float) (ring * 6)); indexItem++) {
                                canvas.save();
                                canvas.rotate(((float) indexItem) * angle, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                                float left = canvas.getWidth() / 2.0f;
                                float top = (canvas.getHeight() / 2.0f) - cirRadius - (((float) width) / 2.0f);
                                paint.getTextBounds(emoji, 0, emoji.length(), rect);
                                // The canvas is turned back about the item point after turning
                                // about the centre, so the glyph stays upright on the ring.
                                canvas.rotate(-(((float) indexItem) * angle), left, top);
                                canvas.drawText(emoji, left, top + (((float) rect.height()) / 2.0f), paint);
                                canvas.restore();
                            }
                            // Rings stop after the radius passes half the larger side plus one
                            // ring: at 1080×2340 rings are 135 px apart, the limit is 1305, and
                            // ring 10 at 1350 is the last drawn.
                            if(cirRadius >= ((((float) Math.max(canvas.getWidth(), canvas.getHeight())) / 2.0f) + ((float) width))) {
                                break;
                            }
                        }
                    }
                    break;
                }
                case 0: {
                    ArrayList<String> arrEmoji = this.itemBg.arrEmoji;
                    // Five columns of a fifth of the width: at 1080 px, cells are 216 and column 4
                    // ends exactly at 1080, so five per row.
                    int itemSize = canvas.getWidth() / 5;
                    fitTextSize(paint, arrEmoji.get(0), ((float)(itemSize * 87)) / 100.0f);
                    Rect rect = new Rect();
                    int iEmoji = 0;
                    int vCanvas = 0;
                    while (vCanvas < 1000) {
                        int canvasV = itemSize * (vCanvas + 1);
                        int column = 0;

                        while (column < 1000) {
                            int hCanvas = (column * itemSize) + (itemSize / 2);
                            String emoji = arrEmoji.get(iEmoji);
                            paint.getTextBounds(emoji, 0, emoji.length(), rect);
                            canvas.drawText(emoji, (float) hCanvas, (float) canvasV - (((float) (itemSize - rect.height())) / 2.0f), paint);
                            iEmoji = nextIndex(iEmoji, arrEmoji);
                            if ((hCanvas + (itemSize / 2)) >= canvas.getWidth()) {
                                break;
                            }
                            column++;
                        }
                        if(canvasV >= canvas.getHeight()) {
                            break;
                        }

                        vCanvas++;
                    }
                    break;
                }
            }
        }
        return createBitmap;
    }

    /** Sets the text size of the paint so that the text is the given width. */
    public static void fitTextSize(Paint paint, String text, float width) {
        // Measures at a reference size of 48 and scales linearly: 60 px wide at 48 with a target
        // of 133.98 gives 48·133.98/60 ≈ 107.2. A zero measurement, as for an empty string, leaves
        // 48.
        paint.setTextSize(48f);
        float measured = paint.measureText(text);
        if (measured > 0) {
            paint.setTextSize(48f * width / measured);
        }
    }

    /** The index after i in the list, back to 0 after the last one. */
    public static int nextIndex(int i, ArrayList<String> list) {
        // A one-element list always yields 0, and an empty list also yields 0, so callers must not
        // pass it to get; transform's emptiness check ensures this.
        return i + 1 < list.size() ? i + 1 : 0;
    }
}
