/*
 * Builds the screen from one source bitmap, original, and keeps that bitmap unchanged afterwards.
 * When SType is 2 it takes the bitmap that ImageProcessingActivity left in a static field;
 * otherwise it decodes the file named by PATH. A FilterFragment for the same SType is added on
 * first creation only. Its buttons call onFilterSelect, which rebuilds the shown bitmap from
 * original each time.
 */
package com.bralelio.nstudio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bravilor.sketch.cartoon.R;
import com.talreto.sketch.ImageProcessingActivity;

/**
 * Shows the picture with the filter buttons of its SType; each tap shows one filter applied to
 * the original picture, so filters never stack.
 */
public class MainActivity extends FragmentActivity implements FilterFragment.OnFilterSelectListener {
    ImageView imageView;
    /**
     * Read by onFilterSelect but never written there, so every tap starts from the same pixels.
     */
    Bitmap original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageView = findViewById(R.id.picture);

        // A missing extra counts as SType 1.
        int sType = getIntent().getIntExtra("SType", 1);
        // SType 2 is the sketch handed over by ImageProcessingActivity.
        if (sType == 2) {
            original = ImageProcessingActivity.outputBitmap;
        } else {
            original = new GetFilePath().decodeFile(getIntent().getStringExtra("PATH"));
        }
        imageView.setImageBitmap(original);

        // On recreation, such as a rotation, the fragment manager restores the existing
        // FilterFragment. Adding another here would put a second set of buttons in R.id.filters.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.filters, new FilterFragment(sType)).commit();
        }
    }

    /**
     * 1 gray, 2 black and white, 3 negative, 4 sepia, each from the luminance of a pixel; alpha
     * is kept.
     */
    @Override
    public void onFilterSelect(int filter) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The integer weights sum to 1000, so lum stays in 0..255. For example, white (255,
            // 255, 255) gives exactly 255.
            int lum = (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000;
            // A filter value other than 1 to 4 leaves each pixel as copied, so the result looks
            // like original.
            switch (filter) {
                case 1:
                    pixels[i] = Color.argb(Color.alpha(p), lum, lum, lum);
                    break;
                case 2:
                    // The threshold sits at the midpoint: lum 127 turns black and 128 turns white.
                    int bw = lum >= 128 ? 255 : 0;
                    pixels[i] = Color.argb(Color.alpha(p), bw, bw, bw);
                    break;
                case 3:
                    // The inverse of the gray value: lum 124 becomes 131.
                    pixels[i] = Color.argb(Color.alpha(p), 255 - lum, 255 - lum, 255 - lum);
                    break;
                case 4:
                    // Red and green are pushed up and capped at 255. For example, lum 230 gives
                    // (255, 250, 230).
                    pixels[i] = Color.argb(Color.alpha(p), Math.min(255, lum + 40), Math.min(255, lum + 20), lum);
                    break;
            }
        }
        // A new bitmap on each tap; original itself is never modified.
        imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
