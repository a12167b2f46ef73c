package com.talbebex.filter.filter;

/**
 * The old-photo filter: a sepia colour matrix.
 */
public class SepiaFilter extends BaseFilter {

    public SepiaFilter() {
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 sepia = vec3(dot(color.rgb, vec3(0.393, 0.769, 0.189)),\n" +
                "                      dot(color.rgb, vec3(0.349, 0.686, 0.168)),\n" +
                "                      dot(color.rgb, vec3(0.272, 0.534, 0.131)));\n" +
                "    gl_FragColor = vec4(min(sepia, vec3(1.0)), color.a);\n" +
                "}");
    }
}
