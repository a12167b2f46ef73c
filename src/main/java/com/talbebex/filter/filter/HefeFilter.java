package com.talbebex.filter.filter;

/**
 * The Hefe filter: warm, high-contrast tones with darkened edges.
 */
public class HefeFilter extends BaseFilter {

    public HefeFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = smoothstep(0.0, 1.0, color.rgb) * vec3(1.08, 1.0, 0.85);\n" +
                "    float vignette = smoothstep(0.9, 0.35, distance(textureCoordinate, vec2(0.5)));\n" +
                "    gl_FragColor = vec4(clamp(c * vignette, 0.0, 1.0), color.a);\n" +
                "}");
    }
}
