/*
 * Callback through which a texture producer hands a texture id to a consuming renderer.
 */
package com.talreto.sketch;

public interface GLTextureInputRenderer {

    public void newTextureReady(int textureID, GLTextureOutputRenderer source, boolean invalidate);

}
