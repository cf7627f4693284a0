/*
 * Robolectric tests that answer SelectActivity's gallery request with a faked result, then check
 * which screen it starts and with which PATH and SType. A third test builds MainActivity on a
 * written picture, recreates it, and checks the pixel each filter button produces.
 */
package com.bralelio.nstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravilor.sketch.cartoon.R;
import com.talreto.sketch.ImageProcessingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    /**
     * Writes a 2x2 PNG of one color to the cache folder and returns its path. The file name is
     * fixed, so each call overwrites the previous picture.
     */
    static String writePicture(int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the decoded pixels equal color exactly, as the exact comparisons
        // later require.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /**
     * Starts SelectActivity with the given TYPE and takes the gallery intent it started in
     * onCreate. It answers that intent with result and data, and checks that the activity finishes
     * whatever the outcome. The returned shadow gives access to the intent started next.
     */
    private ShadowActivity pick(int type, int result, Intent data) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("TYPE", type);
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        shadow.receiveResult(gallery, result, data);
        assertTrue(activity.isFinishing());
        return shadow;
    }

    @Test
    public void pickedPictureOpensTheScreenOfItsType() throws Exception {
        final String path = writePicture(Color.RED);
        // A file: Uri makes GetFilePath return its own path without querying anything.
        Intent data = new Intent().setData(Uri.fromFile(new File(path)));

        Intent fine = pick(3, Activity.RESULT_OK, data).getNextStartedActivity();
        assertEquals(ImageProcessingActivity.class.getName(), fine.getComponent().getClassName());
        assertEquals(path, fine.getStringExtra("PATH"));

        // TYPE 2 maps through S_TYPES[2] to SType 1.
        Intent pencil = pick(2, Activity.RESULT_OK, data).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), pencil.getComponent().getClassName());
        assertEquals(path, pencil.getStringExtra("PATH"));
        assertEquals(1, pencil.getIntExtra("SType", 0));

        // a gallery's content: Uri gives the MediaStore DATA column
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{path});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // A content: Uri under the images collection. The provider ignores the trailing id and
        // returns the same row.
        data.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        Intent quick = pick(1, Activity.RESULT_OK, data).getNextStartedActivity();
        assertEquals(path, quick.getStringExtra("PATH"));
        // TYPE 1 maps through S_TYPES[1] to SType 3.
        assertEquals(3, quick.getIntExtra("SType", 0));
    }

    @Test
    public void cancelledPickOpensNothing() {
        // A cancelled pick with null data starts nothing, yet pick still asserts that the activity
        // finished.
        assertNull(pick(1, Activity.RESULT_CANCELED, null).getNextStartedActivity());
    }

    @Test
    public void filterButtonsShowTheirFilterOfThePicture() throws Exception {
        // Mixed channels give a luminance near the middle, which the black-and-white threshold
        // distinguishes.
        int color = Color.argb(255, 200, 100, 50);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("PATH", writePicture(color)).putExtra("SType", 3);
        // Recreating simulates a rotation: SType must survive and the fragment must not be added
        // twice.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().recreate().get(); // rotated
        assertEquals(3, ((FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.filters)).sType);
        // A single child means only the restored FilterFragment's view is present.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.filters)).getChildCount());
        ImageView picture = activity.findViewById(R.id.picture);
        // Before any tap, the shown pixel is the untouched original.
        assertEquals(color, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        // lum = (299 * 200 + 587 * 100 + 114 * 50) / 1000 = 124
        int[] ids = {R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4};
        // From lum 124: gray is 124; black-and-white gives black since 124 < 128; the negative is
        // 255 - 124 = 131; sepia is (164, 144, 124).
        int[] expected = {Color.rgb(124, 124, 124), Color.BLACK, Color.rgb(131, 131, 131), Color.rgb(164, 144, 124)};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // Each result is computed from original, so the sepia expectation holds even after the
            // negative was shown. Any pixel would do, since the picture is one color.
            assertEquals(expected[i], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1));
        }
    }
}
