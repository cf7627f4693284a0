package com.talreto.sketch;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * A source: draws into a texture of its own (through a framebuffer object) at its width and
 * height, then hands that texture to each target in the order they were added.
 */
public abstract class GLTextureOutputRenderer extends GLRenderer {
    private List<GLTextureInputRenderer> targets = new ArrayList<GLTextureInputRenderer>();
    protected int frameBuffer;
    protected int texture_out;

    public void addTarget(GLTextureInputRenderer target) {
        targets.add(target);
    }

    /**
     * Sized at the width and height of the first draw; later changes to them do not resize it.
     */
    private void initFBO() {
        texture_out = createTexture();
        // Null data only allocates the storage.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        frameBuffer = fbo[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture_out, 0);
    }

    @Override
    protected void drawFrame() {
        // 0 means no framebuffer made yet.
        if (frameBuffer == 0) {
            initFBO();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        super.drawFrame();
        // Back to the default framebuffer, so a target such as ScreenEndpoint draws to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (GLTextureInputRenderer target : targets) {
            // invalidate is always true here.
            target.newTextureReady(texture_out, this, true);
        }
    }
}
