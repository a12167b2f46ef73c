package com.talbebex.filter.filter;

/**
 * The Walden (迷情) filter: a yellow wash with soft contrast.
 */
public class WaldenFliter extends BaseFilter {

    public WaldenFliter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = mix(color.rgb, vec3(1.0, 0.95, 0.6), 0.18);\n" +
                "    c = c * 0.9 + 0.08;\n" +
                "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n" +
                "}");
    }
}
