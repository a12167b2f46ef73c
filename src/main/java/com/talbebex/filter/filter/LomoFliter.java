package com.talbebex.filter.filter;

/**
 * The LOMO filter: saturated colours, hard contrast and a strong vignette.
 */
public class LomoFliter extends BaseFilter {

    public LomoFliter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    vec3 c = mix(vec3(luminance), color.rgb, 1.4);\n" +
                "    c = smoothstep(0.05, 0.95, c);\n" +
                "    float vignette = smoothstep(0.75, 0.25, distance(textureCoordinate, vec2(0.5)));\n" +
                "    gl_FragColor = vec4(clamp(c * vignette, 0.0, 1.0), color.a);\n" +
                "}");
    }
}
