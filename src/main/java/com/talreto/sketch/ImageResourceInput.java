package com.talreto.sketch;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.opengl.GLES20;

/**
 * A root of the pipeline: the bitmap, uploaded as a texture at its own size and passed on.
 */
public class ImageResourceInput extends GLTextureOutputRenderer {
    private Bitmap bitmap;

    public ImageResourceInput(FastImageProcessingView view, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Size is taken here, before the first draw, so the framebuffer is made at the bitmap's
        // size.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    protected void drawFrame() {
        // Uploaded once, on the GL thread at the first draw.
        if (texture_in == 0) {
            texture_in = createTexture();
            // createTexture left the new texture bound, so this fills it.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        super.drawFrame();
    }
}
