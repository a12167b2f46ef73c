package com.talbebex.filter.filter;

import android.opengl.GLES20;

/**
 * The cartoon filter: Sobel edges drawn black over colours reduced to a few levels. The edge
 * samples are one pixel of the output apart.
 */
public class ToonFilter extends BaseFilter {
    private int mTexelWidthLocation;
    private int mTexelHeightLocation;

    public ToonFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float texelWidth;\n" +
                "uniform highp float texelHeight;\n" +
                "float lum(vec2 offset)\n" +
                "{\n" +
                "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * vec2(texelWidth, texelHeight)).rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float h = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0))\n" +
                "            + lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0));\n" +
                "    float v = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(0.0, -1.0)) - lum(vec2(1.0, -1.0))\n" +
                "            + lum(vec2(-1.0, 1.0)) + 2.0 * lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0));\n" +
                "    float edge = length(vec2(h, v));\n" +
                "    vec3 posterized = floor(color.rgb * 10.0 + 0.5) / 10.0;\n" +
                "    gl_FragColor = vec4(posterized * (1.0 - step(0.2, edge)), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        mTexelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        mTexelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setFloat(mTexelWidthLocation, 1.0f / width);
        setFloat(mTexelHeightLocation, 1.0f / height);
    }
}
