/*
 * Applies a sketch filter to an image file on the GPU and shows the result full screen. onCreate
 * decodes the bitmap named by the PATH extra and feeds it into an image input. Both the raw input
 * and the sketch filter are routed to a JPG endpoint and a screen endpoint. Pressing next copies
 * that endpoint's static bitmap into outputBitmap and opens MainActivity with the same path and
 * SType 2.
 */
package com.talreto.sketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bravilor.sketch.cartoon.R;
import com.bralelio.nstudio.GetFilePath;
import com.bralelio.nstudio.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageProcessingActivity extends Activity {
    private FastImageProcessingView view;
    private FastImageProcessingPipeline pipeline;
    private GLTextureOutputRenderer input;
    private ScreenEndpoint screen;
    private List<BasicFilter> filters;
    private int curFilter;
    private boolean usingCamera;
    private long touchTime;
    ImageButton button;
    FrameLayout frameLayout;
    JPGFileEndpoint output;

    String path;

    Bitmap myBitmap;

    /**
     * Static, so it outlives this activity and can be read from other classes; it is set when next
     * is pressed.
     */
    public static Bitmap outputBitmap;

    private void addFilter(BasicFilter f) {
        this.filters.add(f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        view = new FastImageProcessingView(this);
        pipeline = new FastImageProcessingPipeline();

        view.setPipeline(pipeline);

        setContentView(R.layout.fine_sketch);
        button = findViewById(R.id.next);
        frameLayout = findViewById(R.id.sketchcontainer);

        frameLayout.addView(view);

        this.path = this.getIntent().getStringExtra("PATH");

        myBitmap = new GetFilePath().decodeFile(this.path);

        this.input = new ImageResourceInput(view, myBitmap);

        filters = new ArrayList<BasicFilter>();
        addFilter(new SketchFilter());

        screen = new ScreenEndpoint(pipeline);
        output = new JPGFileEndpoint(this);
        // The raw input feeds both endpoints directly, and the loop below makes the filter feed
        // the same two.
        input.addTarget(output);
        input.addTarget(screen);

        for (BasicFilter f : filters) {
            f.addTarget(output);
            f.addTarget(screen);
        }

        // Rendering is started and paused once before the input is connected to the filter; it is
        // then started again and a frame is requested.
        pipeline.addRootRenderer(input);
        pipeline.startRendering();
        pipeline.pauseRendering();

        this.touchTime = System.currentTimeMillis();

        input.addTarget(filters.get(0));

        pipeline.startRendering();
        view.requestRender();

        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Acts on press rather than release; outputBitmap takes whatever
                    // JPGFileEndpoint.bitmap holds at that moment.
                    case MotionEvent.ACTION_DOWN: {
                        // hand the rendered sketch over to the next screen
                        outputBitmap = JPGFileEndpoint.bitmap;
                        Intent intent = new Intent(ImageProcessingActivity.this, MainActivity.class);
                        intent.putExtra("PATH", path);
                        intent.putExtra("SType", 2);
                        startActivity(intent);

                    }
                    break;
                }

                return false;
            }
        });
    }

}
