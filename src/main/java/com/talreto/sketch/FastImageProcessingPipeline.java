/*
 * GLSurfaceView calls the three callbacks on its GL thread. onSurfaceChanged stores the surface
 * size that ScreenEndpoint reads. onDrawFrame draws the roots in the order they were added, and
 * only between startRendering and pauseRendering.
 */
package com.talreto.sketch;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer of a FastImageProcessingView: while rendering, each frame draws every root
 * renderer, which hands its texture on down the graph.
 */
public class FastImageProcessingPipeline implements GLSurfaceView.Renderer {
    private List<GLTextureOutputRenderer> rootRenderers = new ArrayList<GLTextureOutputRenderer>();
    /**
     * False until startRendering is called, so frames before that draw nothing.
     */
    private boolean rendering;
    /**
     * Stays 0 until the first onSurfaceChanged.
     */
    int width;
    int height;

    public void addRootRenderer(GLTextureOutputRenderer rootRenderer) {
        rootRenderers.add(rootRenderer);
    }

    public void startRendering() {
        rendering = true;
    }

    public void pauseRendering() {
        rendering = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        // Each GLRenderer.drawFrame sets its own viewport, so this one matters only until the
        // first draw.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (rendering) {
            for (GLTextureOutputRenderer rootRenderer : rootRenderers) {
                rootRenderer.drawFrame();
            }
        }
    }
}
