package com.talreto.sketch;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one texture over the whole viewport through a shader program. GL objects are made on the
 * GL thread, at the first draw.
 */
public abstract class GLRenderer {
    /**
     * Passes position and texture coordinate through unchanged.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate;\n"
            + "}\n";
    /** Corners in triangle-strip order: bottom left, bottom right, top left, top right. */
    private static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    /** Texture row 0 (the bitmap's top row) at the bottom of the viewport, where glReadPixels starts. */
    protected FloatBuffer textureCoordinates = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    protected int width;
    protected int height;
    protected int texture_in;
    protected int programHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;

    protected static FloatBuffer floats(float... values) {
        // Direct and in native order because GL reads the memory itself; 4 bytes per float, so 8
        // floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Position back to 0 so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * A subclass's shader must keep the names inputImageTexture and textureCoordinate, which
     * initShaders looks up.
     */
    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}\n";
    }

    /** Sets the uniforms of a subclass's shader; the program is in use. */
    protected void passShaderValues() {
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Runs on the GL thread at the first draw; the names looked up here must match those in both
     * shaders.
     */
    private void initShaders() {
        programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(programHandle, loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader()));
        GLES20.glLinkProgram(programHandle);
        positionHandle = GLES20.glGetAttribLocation(programHandle, "position");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");
        textureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
    }

    /** A new texture that samples linearly and clamps at its edges, left bound. */
    protected static int createTexture() {
        // The texture is left bound, so the caller's next glTexImage2D or texImage2D fills it.
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    /** Draws texture_in over a width by height viewport of the bound framebuffer. */
    protected void drawFrame() {
        // 0 means not linked yet; glCreateProgram never returns 0 on success.
        if (programHandle == 0) {
            initShaders();
        }
        // Set on every draw because renderers of one graph have different sizes.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programHandle);
        // Cleared to opaque black first.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Two floats per corner, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        // Sampler unit 0 matches GL_TEXTURE0 made active above.
        GLES20.glUniform1i(textureHandle, 0);
        // After glUseProgram, so a subclass's uniforms go to this program.
        passShaderValues();
        // Four corners as a strip make two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
