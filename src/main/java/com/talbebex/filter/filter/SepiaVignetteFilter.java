package com.talbebex.filter.filter;

/**
 * The 时光 filter: sepia toning with the corners darkened.
 */
public class SepiaVignetteFilter extends BaseFilter {

    public SepiaVignetteFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 sepia = vec3(dot(color.rgb, vec3(0.393, 0.769, 0.189)),\n" +
                "                      dot(color.rgb, vec3(0.349, 0.686, 0.168)),\n" +
                "                      dot(color.rgb, vec3(0.272, 0.534, 0.131)));\n" +
                "    float vignette = smoothstep(0.8, 0.3, distance(textureCoordinate, vec2(0.5)));\n" +
                "    gl_FragColor = vec4(min(sepia, vec3(1.0)) * vignette, color.a);\n" +
                "}");
    }
}
