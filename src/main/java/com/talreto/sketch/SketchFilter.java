/*
 * Reads the luminance of the eight neighbours one texel apart and combines them with Sobel weights
 * into a horizontal gradient h and a vertical gradient v. It writes one minus the gradient length
 * as an opaque gray. A flat area gives h = v = 0 and so white. A sharp edge from luminance 0 on
 * the left to 1 on the right gives h = 1 + 2 + 1 = 4, so 1 - 4 = -3, which the framebuffer clamps
 * to black.
 */
package com.talreto.sketch;

import android.opengl.GLES20;

/**
 * Dark lines on white: 1 minus the Sobel edge strength of luminance over each 3x3 neighbourhood.
 */
public class SketchFilter extends BasicFilter {

    @Override
    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 texelSize;\n"
                + "varying vec2 textureCoordinate;\n"
                + "float lum(float x, float y) {\n"
                + "  vec2 at = textureCoordinate + vec2(x, y) * texelSize;\n"
                + "  return dot(texture2D(inputImageTexture, at).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "}\n"
                + "void main() {\n"
                + "  float tl = lum(-1.0, 1.0);\n"
                + "  float t = lum(0.0, 1.0);\n"
                + "  float tr = lum(1.0, 1.0);\n"
                + "  float l = lum(-1.0, 0.0);\n"
                + "  float r = lum(1.0, 0.0);\n"
                + "  float bl = lum(-1.0, -1.0);\n"
                + "  float b = lum(0.0, -1.0);\n"
                + "  float br = lum(1.0, -1.0);\n"
                + "  float h = tr + 2.0 * r + br - tl - 2.0 * l - bl;\n"
                + "  float v = tl + 2.0 * t + tr - bl - 2.0 * b - br;\n"
                + "  gl_FragColor = vec4(vec3(1.0 - length(vec2(h, v))), 1.0);\n"
                + "}\n";
    }

    @Override
    protected void passShaderValues() {
        // Converts one pixel into a texture coordinate step using the source's size. For a
        // 6-pixel-wide texture the step is 1/6, so ±1.0 in lum() reaches the adjacent pixel. This
        // runs while the program is in use, which setting a uniform requires.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programHandle, "texelSize"),
                1f / width, 1f / height);
    }
}
