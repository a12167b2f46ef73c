/*
 * Builds a filter from the plain vertex shader and a fragment shader that scales each colour by
 * 0.85, adds a fixed offset strongest in red, raises red to the power 0.85, clamps to 0..1 and
 * keeps alpha.
 */
package com.talbebex.filter.filter;

/**
 * The 1977 (佳人) filter: a faded, pink-red cast.
 */
public class F1977Filter extends BaseFilter {

    public F1977Filter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = color.rgb * 0.85 + vec3(0.12, 0.05, 0.07);\n" +
                "    c.r = pow(c.r, 0.85);\n" +
                "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n" +
                "}");
    }
}
