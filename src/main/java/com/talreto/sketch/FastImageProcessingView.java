package com.talreto.sketch;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * A GLES 2 surface that draws its pipeline when asked to (requestRender).
 */
public class FastImageProcessingView extends GLSurfaceView {

    public FastImageProcessingView(Context context) {
        super(context);
        // Must come before setRenderer, which is where GLSurfaceView picks the context version.
        setEGLContextClientVersion(2);
    }

    public void setPipeline(FastImageProcessingPipeline pipeline) {
        setRenderer(pipeline);
        // After setRenderer, which it needs; frames are drawn only on requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
