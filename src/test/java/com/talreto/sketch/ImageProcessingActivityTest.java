/*
 * One test runs ImageProcessingActivity on a blank 6x4 PNG and calls its pipeline's renderer
 * callbacks directly, in place of a GL thread. It then checks the JPEG endpoint's bitmap and file,
 * and that the next button hands both the path and the sketch to MainActivity.
 */
package com.talreto.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bralelio.nstudio.MainActivity;
import com.bravilor.sketch.cartoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {

    @Test
    public void sketchIsWrittenAndHandedToMainActivity() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A non-square size, so swapped width and height would show up in the assertions.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putExtra("PATH", picture.getPath());
        ImageProcessingActivity activity = Robolectric.buildActivity(ImageProcessingActivity.class, start).setup().get();

        // what the GL thread does
        Field field = ImageProcessingActivity.class.getDeclaredField("pipeline");
        field.setAccessible(true);
        FastImageProcessingPipeline pipeline = (FastImageProcessingPipeline) field.get(activity);
        pipeline.onSurfaceCreated(null, null);
        // The surface size deliberately differs from the picture's, so the JPEG must take its size
        // from its source, not the surface.
        pipeline.onSurfaceChanged(null, 320, 480);
        // One frame: the roots draw and pass their textures down the graph. This draws only if the
        // activity started rendering during setup.
        pipeline.onDrawFrame(null);

        assertEquals(6, JPGFileEndpoint.bitmap.getWidth());
        assertEquals(4, JPGFileEndpoint.bitmap.getHeight());
        assertTrue(new File(activity.getFilesDir(), "sketch.jpg").length() > 0);

        activity.findViewById(R.id.next).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getPath(), next.getStringExtra("PATH"));
        // SType 2 makes MainActivity show JPGFileEndpoint.bitmap instead of decoding PATH.
        assertEquals(2, next.getIntExtra("SType", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ImageView shown = main.findViewById(R.id.picture);
        // assertSame requires the very object the endpoint stored, not a decoded copy of the file.
        assertSame(JPGFileEndpoint.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
