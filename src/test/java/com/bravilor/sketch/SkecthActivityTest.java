/*
 * Robolectric tests of SkecthActivity, driven through its views and fields. They cover the
 * promotion dialog across recreation, the store pages opened by the banner and the more-apps view,
 * the TYPE each mode button sends to SelectActivity, and the exit dialog opened by back. Every
 * test starts from a freshly set-up activity.
 */
package com.bravilor.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralelio.nstudio.SelectActivity;
import com.bravilor.sketch.cartoon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkecthActivityTest {
    ActivityController<SkecthActivity> controller;
    SkecthActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(SkecthActivity.class).setup();
        activity = controller.get();
        // Runs pending main-thread work, such as showing the promotion dialog, before each test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent, asserts that it is ACTION_VIEW, and returns its data. A test
     * that started nothing fails here.
     */
    private String nextStorePage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void touch(View view, int action) {
        // A single event at (0, 0) with the given action; the tests send ACTION_UP to buttons that
        // react on release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void promotionDialogShowsItsImageAndOpensItsStorePage() {
        assertNotNull(((ImageButton) activity.findViewById(R.id.mainbanner)).getDrawable());
        // Read before recreation so it can be compared with the dialog that remains afterwards.
        String link = ((PropDialogFragment) activity.fm.findFragmentByTag("")).link;
        activity = controller.recreate().get(); // rotated: the dialog is back under a new one
        ((PropDialogFragment) activity.fm.findFragmentByTag("")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        PropDialogFragment dialog = (PropDialogFragment) activity.fm.findFragmentByTag("");
        // Holds because the fragment reads link from its arguments, which survive recreation.
        assertEquals(link, dialog.link);
        assertTrue(dialog.getDialog().isShowing());
        ImageView image = (ImageView) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        // The click builds the store Uri from the same link.
        assertEquals("market://details?id=" + dialog.link, nextStorePage());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the dismissed dialog is either gone or no longer showing.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void bannerAndMoreAppsOpenTheStorePageOfApplink() {
        // Both the banner and more-apps must open this one page.
        String page = "market://details?id=" + activity.applink;
        assertTrue(activity.applink.startsWith("com."));
        activity.findViewById(R.id.mainbanner).performClick();
        assertEquals(page, nextStorePage());
        touch(activity.moreapps, MotionEvent.ACTION_UP);
        assertEquals(page, nextStorePage());
    }

    @Test
    public void modeButtonReleaseOpensSelectActivityWithItsType() {
        // In this order the buttons send TYPE 1 to 5. SelectActivity maps them through S_TYPES,
        // except TYPE 3, which it sends to ImageProcessingActivity.
        int[] ids = {R.id.quickSkecth, R.id.pencilSkecth, R.id.fineSkecth, R.id.ColorBrush, R.id.cartoonier};
        for (int i = 0; i < ids.length; i++) {
            touch(activity.findViewById(ids[i]), MotionEvent.ACTION_UP);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("TYPE", 0));
        }
    }

    @Test
    public void backShowsTheExitDialogWhoseCellsOpenTheirStorePages() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridView1);
        // The exit grid has six cells.
        assertEquals(6, grid.getAdapter().getCount());
        // A null convertView makes the adapter create a new cell; position 4 is the fifth app.
        TextView cell = (TextView) grid.getAdapter().getView(4, null, grid);
        assertEquals(activity.getString(R.string.onbacke), cell.getText().toString());
        // Slot 1 of the compound drawables is the top one, where GridviewAdapter puts the icon.
        assertNotNull(cell.getCompoundDrawables()[1]);
        grid.performItemClick(null, 4, 4);
        assertEquals("market://details?id=com.oldface.makeryourpicolder", nextStorePage());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // The cancel button closes the exit dialog.
        assertFalse(dialog.isShowing());
    }
}
