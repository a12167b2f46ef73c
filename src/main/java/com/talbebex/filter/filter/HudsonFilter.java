package com.talbebex.filter.filter;

/**
 * The Hudson (魅影) filter: cool, brightened tones with lifted shadows.
 */
public class HudsonFilter extends BaseFilter {

    public HudsonFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = color.rgb * 0.9 + 0.1;\n" +
                "    c = c * vec3(0.95, 1.0, 1.12);\n" +
                "    float vignette = smoothstep(0.95, 0.4, distance(textureCoordinate, vec2(0.5)));\n" +
                "    gl_FragColor = vec4(clamp(c * mix(0.85, 1.0, vignette), 0.0, 1.0), color.a);\n" +
                "}");
    }
}
