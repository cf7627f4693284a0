/*
 * Shows the app's home screen: a fullscreen menu of five sketch-style buttons, a promotion banner
 * and, on back press, an exit dialog. onCreate draws one of four random slots. The slot picks the
 * banner image, the store package that banner links to (applink) and a promotion dialog fragment;
 * onCreate then wires the touch listeners. Each style button dims while pressed and, on release,
 * starts SelectActivity with a TYPE extra from 1 to 5 through one shared Intent. A back press
 * builds a dialog whose grid is filled by prepareLists, and tapping a cell opens the store page of
 * the package at the same index in PACKAGE_NAME.
 */
package com.bravilor.sketch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.bravilor.sketch.cartoon.R;
import com.bralelio.nstudio.SelectActivity;

import java.util.ArrayList;
import java.util.Random;

public class SkecthActivity extends FragmentActivity {
    /**
     * Fragment manager through which showPromoDialog shows the promotion fragment.
     */
    FragmentManager fm = getSupportFragmentManager();
    /**
     * Inclusive bounds for the random slot drawn in onCreate; with 1 and 4 the draw yields 1, 2, 3
     * or 4.
     */
    int min = 1, max = 4;
    ImageButton quickSketchButton;
    ImageButton pencilSketchButton;
    ImageButton fineSketchButton;
    ImageButton colorBrushButton;
    ImageButton cartoonizerButton;
    ImageButton moreapps;
    ImageButton mainbanner;
    /**
     * Grid labels and icon resource ids, rebuilt by prepareLists each time the exit dialog is
     * built and then handed to GridviewAdapter.
     */
    private ArrayList<String> appNames;
    private ArrayList<Integer> appIcons;
    private GridviewAdapter mAdapter;
    private GridView gridView;
    /**
     * Entries must stay in the same order as the names in prepareLists and the icons in appIcons,
     * because a grid position indexes all three lists.
     */
    private static String[] PACKAGE_NAME;

    /**
     * Store package opened by both the banner and the more-apps button; it is set only by the
     * random switch in onCreate, so both lead to the same page.
     */
    String applink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, since the platform rejects
        // window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_skecth);
        mainbanner = findViewById(R.id.mainbanner);


        // Reassigned on every onCreate; because the array is static, the grid click in
        // showCustomDialog reads whatever the most recently created instance assigned.
        PACKAGE_NAME = new String[]{"com.facemakeup.fairandbeautiful", "com.swapface.twofaceswap",
                "com.animalfaceeditor.animalfaces", "com.photoeditor.draw.magic", "com.oldface.makeryourpicolder", "com.photoeditor.pipCameraeffect"};

        // pick one of the promotion banners and dialogs at random
        Random r = new Random();
        // nextInt((4 - 1) + 1) returns 0 to 3, and adding min shifts that to 1 to 4; for example a
        // draw of 3 becomes 4, which lands in the default branch.
        int randomIndex = r.nextInt((max - min) + 1) + min;


        // Slots 1 and 2 set the same banner and link and differ only in the promotion dialog; slot
        // 3 and the default branch are identical, so slot 4 behaves exactly like slot 3.
        switch (randomIndex) {
            case 1:
                applink = "com.facemakeup.fairandbeautiful";
                mainbanner.setImageResource(R.drawable.bettry_saver);
                showPromoDialog(R.drawable.picguess1, "com.animalfaceeditor.animalfaces");
                break;
            case 2:
                applink = "com.facemakeup.fairandbeautiful";
                mainbanner.setImageResource(R.drawable.bettry_saver);
                showPromoDialog(R.drawable.tatto, "com.swapface.twofaceswap");
                break;
            case 3:
                applink = "com.swapface.twofaceswap";
                mainbanner.setImageResource(R.drawable.funny_face);
                showPromoDialog(R.drawable.picguess, "com.facemakeup.fairandbeautiful");
                break;
            default:
                applink = "com.swapface.twofaceswap";
                mainbanner.setImageResource(R.drawable.funny_face);
                showPromoDialog(R.drawable.picguess, "com.facemakeup.fairandbeautiful");
                break;
        }
        quickSketchButton = findViewById(R.id.quickSkecth);
        pencilSketchButton = findViewById(R.id.pencilSkecth);
        fineSketchButton = findViewById(R.id.fineSkecth);
        colorBrushButton = findViewById(R.id.ColorBrush);
        cartoonizerButton = findViewById(R.id.cartoonier);
        moreapps = findViewById(R.id.more_apps);


        // Tapping the banner opens the store listing for applink through a market: URI with
        // ACTION_VIEW.
        mainbanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri
                        .parse("market://details?id=" + applink));
                startActivity(intent);

            }
        });

        // Opens the same store link as the banner, but on finger release; the button is dimmed on
        // press and restored after the store activity is started. Returning false leaves the event
        // unconsumed, so the button's own touch handling still runs.
        moreapps.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        moreapps.setAlpha(0.55f);
                        break;

                    case MotionEvent.ACTION_UP:
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id=" + applink));
                        startActivity(intent);

                        moreapps.setAlpha(1f);
                        break;

                }
                return false;
            }
        });

        // One Intent is shared by all five style buttons; each release overwrites the TYPE extra
        // before starting, so pressing pencil and then quick sends 2 and then 1.
        final Intent intent = new Intent(this, SelectActivity.class);

        // Press dims the button to half opacity; release sends TYPE 1 and restores full opacity.
        // The release block has no break, but it is the last case, so nothing falls through.
        quickSketchButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        quickSketchButton.setAlpha(.5f);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        intent.putExtra("TYPE", 1);
                        startActivity(intent);
                        quickSketchButton.setAlpha(1f);
                    }
                }
                return false;
            }
        });

        // Same press and release pattern as the quick button, sending TYPE 2.
        pencilSketchButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pencilSketchButton.setAlpha(.5f);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                        pencilSketchButton.setAlpha(1f);
                    }
                }
                return false;
            }
        });

        // Sends TYPE 3; here opacity is restored before the activity starts, which gives the same
        // visible result.
        fineSketchButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        fineSketchButton.setAlpha(.5f);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        fineSketchButton.setAlpha(1f);
                        intent.putExtra("TYPE", 3);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });

        // Same pattern, sending TYPE 4.
        colorBrushButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        colorBrushButton.setAlpha(.5f);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        colorBrushButton.setAlpha(1f);
                        intent.putExtra("TYPE", 4);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });

        // Same pattern, sending TYPE 5.
        cartoonizerButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        cartoonizerButton.setAlpha(.5f);
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        cartoonizerButton.setAlpha(1f);
                        intent.putExtra("TYPE", 5);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });


    }


    /**
     * super is not called, so back never finishes the activity directly; the exit dialog handles
     * what happens next.
     */
    @Override
    public void onBackPressed() {
        showCustomDialog();
    }

    /**
     * Builds a fresh dialog on every back press. It inflates the layout, fills the grid from
     * prepareLists, slides the grid and both buttons in with one animation and wires the three
     * click handlers.
     */
    private void showCustomDialog() {

        final Dialog dialog = new Dialog(SkecthActivity.this);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // inflate the layout
        View view = inflater.inflate(R.layout.dialog_layouta, null, false);


        // Touches outside the dialog don't close it, so the user has to use one of its buttons or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);

        // set the content view
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));


        // The lists have to be filled before the adapter is created, because the adapter receives
        // these list references.
        prepareLists();
        mAdapter = new GridviewAdapter(SkecthActivity.this, appNames,
                appIcons);

        GridView gridView = dialog.findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);


        Button btnOpenBrowser = dialog
                .findViewById(R.id.btn_open_browser);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        // One Animation object drives all three views, so they move in step once anim.start runs.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.right_animation_in);

        gridView.setAnimation(anim);
        btnOpenBrowser.setAnimation(anim);
        btnCancel.setAnimation(anim);
        anim.start();

        // The tapped position picks the package at the same index; position 0 opens the first
        // package, which matches the first name and icon.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                SkecthActivity.this
                        .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + PACKAGE_NAME[position])));

            }
        });

        // This button ends the whole process through System.exit with status 1.
        btnOpenBrowser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.exit(1);
            }
        });

        // Cancel only closes the dialog; the activity stays on screen.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds six names from string resources and six icon ids in the same order, so index i of
     * each list describes PACKAGE_NAME[i].
     */
    public void prepareLists() {

        appNames = new ArrayList<String>();

        appNames.add(getResources().getString(R.string.onbacka));

        appNames.add(getResources().getString(R.string.onbackb));

        appNames.add(getResources().getString(R.string.onbackc));

        appNames.add(getResources().getString(R.string.onbackd));

        appNames.add(getResources().getString(R.string.onbacke));

        appNames.add(getResources().getString(R.string.onbackf));

        appIcons = new ArrayList<Integer>();
        appIcons.add(R.drawable.icon);
        appIcons.add(R.drawable.icon2);
        appIcons.add(R.drawable.icon3);
        appIcons.add(R.drawable.icon4);
        appIcons.add(R.drawable.icon5);
        appIcons.add(R.drawable.icon6);
    }

    /**
     * Creates the promotion fragment with a store package and a drawable id and shows it through
     * fm with an empty tag; onCreate calls it once per creation.
     */
    public void showPromoDialog(int res, String link) {
        PropDialogFragment dialogFragment = new PropDialogFragment(link, res);
        dialogFragment.show(fm, "");
    }


}
