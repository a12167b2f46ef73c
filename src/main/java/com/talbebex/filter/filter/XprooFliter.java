package com.talbebex.filter.filter;

/**
 * The X-Pro II (情书) filter: strong contrast, warm highlights, cool shadows and dark corners.
 */
public class XprooFliter extends BaseFilter {

    public XprooFliter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 c = smoothstep(0.0, 1.0, color.rgb);\n" +
                "    float luminance = dot(c, vec3(0.299, 0.587, 0.114));\n" +
                "    c = mix(c * vec3(0.9, 0.95, 1.1), c * vec3(1.1, 1.05, 0.85), luminance);\n" +
                "    float vignette = smoothstep(0.85, 0.35, distance(textureCoordinate, vec2(0.5)));\n" +
                "    gl_FragColor = vec4(clamp(c * vignette, 0.0, 1.0), color.a);\n" +
                "}");
    }
}
