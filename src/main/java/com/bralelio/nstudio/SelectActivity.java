package com.bralelio.nstudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.talreto.sketch.ImageProcessingActivity;

/**
 * Asks the gallery for a picture, then opens the screen for the mode in "TYPE" with its "PATH".
 */
public class SelectActivity extends Activity {
    /**
     * The request code checked in onActivityResult.
     */
    static final int PICK_IMAGE = 1;
    /**
     * The filter set (SType) of each TYPE that MainActivity shows: quick 3, pencil 1, color brush
     * and cartoonizer 4; fine sketch (3) goes to ImageProcessingActivity instead.
     */
    static final int[] S_TYPES = {0, 3, 1, 0, 4, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result starts nothing; the screen still finishes below.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // path may be null when the lookup finds nothing, and is passed on as it is.
            String path = new GetFilePath().getPath(this, data.getData());
            // A missing TYPE counts as 1.
            int type = getIntent().getIntExtra("TYPE", 1);
            Intent intent;
            if (type == 3) {
                intent = new Intent(this, ImageProcessingActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
                // TYPE indexes S_TYPES, so it must be 0 to 5.
                intent.putExtra("SType", S_TYPES[type]);
            }
            intent.putExtra("PATH", path);
            startActivity(intent);
        }
        // Finishes after every result, so going back from the next screen never returns to this
        // one.
        finish();
    }
}
