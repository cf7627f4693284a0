package com.talreto.sketch;

/**
 * Draws each texture it is given to the screen, over the pipeline's surface size.
 */
public class ScreenEndpoint extends GLRenderer implements GLTextureInputRenderer {
    private FastImageProcessingPipeline pipeline;

    public ScreenEndpoint(FastImageProcessingPipeline pipeline) {
        this.pipeline = pipeline;
        // the screen's bottom row shows the texture's last row, so the picture stands upright
        textureCoordinates = floats(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void newTextureReady(int textureID, GLTextureOutputRenderer source, boolean invalidate) {
        // The source has rebound the default framebuffer before calling, so this draw lands on the
        // screen.
        texture_in = textureID;
        // Surface size, not the source's, so the texture is stretched over the whole screen.
        width = pipeline.width;
        height = pipeline.height;
        drawFrame();
    }
}
