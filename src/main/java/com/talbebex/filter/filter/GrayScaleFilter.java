/*
 * Builds a filter from the plain vertex shader and a fragment shader that sets red, green and blue
 * to the luminance weighted 0.2125, 0.7154, 0.0721, keeping alpha; pure green becomes grey 0.7154.
 */
package com.talbebex.filter.filter;

/**
 * The 黑白 filter: each pixel's luminance as grey.
 */
public class GrayScaleFilter extends BaseFilter {

    public GrayScaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
                "    gl_FragColor = vec4(vec3(luminance), color.a);\n" +
                "}");
    }
}
