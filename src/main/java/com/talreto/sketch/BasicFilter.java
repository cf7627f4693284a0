package com.talreto.sketch;

/**
 * Draws each texture it is given through its fragment shader, at its source's size, and passes
 * its own texture on.
 */
public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {

    @Override
    public void newTextureReady(int textureID, GLTextureOutputRenderer source, boolean invalidate) {
        // Size comes from the source, so the output texture matches its input.
        texture_in = textureID;
        width = source.width;
        height = source.height;
        // Draws and passes its own texture on at once, so the graph is walked depth first.
        drawFrame();
    }
}
