package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen: shows the source cropped to the asked aspect ratio (centred)
 * and, on OK (id 1), writes it to the output URI and returns it as uCrop does. Back cancels.
 */
public final class UCropActivity extends Activity {
    public Bitmap cropped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = "file".equals(input.getScheme()) ? new FileInputStream(input.getPath())
                : getContentResolver().openInputStream(input)) {
            cropped = crop(BitmapFactory.decodeStream(in), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (Exception e) {
            cropped = null;
        }
        if (cropped == null) {
            // Failure gives RESULT_CANCELED here; uCrop itself answers UCrop.RESULT_ERROR with the
            // exception in the result intent.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        root.addView(preview, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView done = new TextView(this);
        done.setId(1);
        done.setText(android.R.string.ok);
        done.setTextColor(Color.WHITE);
        done.setPadding(40, 40, 40, 40);
        done.setOnClickListener(v -> save());
        root.addView(done, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    /** Centre crop to x:y (no crop when either is 0), then scale down to fit maxX by maxY. */
    public static Bitmap crop(Bitmap source, float x, float y, int maxX, int maxY) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (x > 0 && y > 0) {
            if (width * y > height * x) {
                width = Math.round(height * x / y);
            } else {
                height = Math.round(width * y / x);
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min((float) maxX / width, (float) maxY / height);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }

    public void save() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        boolean isFile = "file".equals(output.getScheme());
        try {
            if (isFile) {
                File parent = new File(output.getPath()).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
            }
            try (OutputStream out = isFile ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // uCrop's result also carries the crop's aspect ratio and its offsets; this stub
            // returns only the URI and the image size.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight()));
        } catch (Exception e) {
            // A failed write gives RESULT_CANCELED here; uCrop answers UCrop.RESULT_ERROR with the
            // exception instead.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
