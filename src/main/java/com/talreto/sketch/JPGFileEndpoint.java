package com.talreto.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads each texture's pixels back from its source into bitmap and writes them as a JPEG file in
 * the app's files folder.
 */
public class JPGFileEndpoint implements GLTextureInputRenderer {
    /**
     * Static: the last bitmap read, replaced on every texture.
     */
    public static Bitmap bitmap;
    private File file;

    public JPGFileEndpoint(Context context) {
        file = new File(context.getFilesDir(), "sketch.jpg");
    }

    @Override
    public void newTextureReady(int textureID, GLTextureOutputRenderer source, boolean invalidate) {
        // 4 bytes per RGBA pixel: 6 by 4 takes 96 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(source.width * source.height * 4)
                .order(ByteOrder.nativeOrder());
        // The source's texture is attached to its framebuffer, so reading that framebuffer reads
        // the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, source.frameBuffer);
        GLES20.glReadPixels(0, 0, source.width, source.height, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // glReadPixels starts at the framebuffer's bottom row, which holds the picture's top row
        Bitmap read = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888);
        read.copyPixelsFromBuffer(pixels);
        // Set before the file is written, so a write error still leaves the new bitmap.
        bitmap = read;
        try {
            // The same file is overwritten on every texture.
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
