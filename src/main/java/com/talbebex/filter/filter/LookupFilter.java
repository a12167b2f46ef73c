package com.talbebex.filter.filter;

import android.opengl.GLES20;

/**
 * Colour grading through a 512x512 lookup image on input 2 (an 8x8 grid of 64x64 squares: red
 * across and green down each square, blue from square to square). Subclasses add the image in
 * onInitialized with addBitmap2; the intensity mixes the graded colour with the original.
 */
public class LookupFilter extends TwoInputFilter {
    public static final String LOOKUP_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "uniform lowp float vignette;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float blueColor = textureColor.b * 63.0;\n" +
            "    highp vec2 quad1;\n" +
            "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
            "    highp vec2 quad2;\n" +
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = (quad1.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n" +
            "    texPos1.y = (quad1.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n" +
            "    texPos2.y = (quad2.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n" +
            "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    lowp vec3 graded = mix(textureColor.rgb, newColor.rgb, intensity);\n" +
            "    lowp float dark = mix(1.0, smoothstep(0.8, 0.3, distance(textureCoordinate, vec2(0.5))), vignette);\n" +
            "    gl_FragColor = vec4(graded * dark, textureColor.w);\n" +
            "}";

    private float mVignette;

    public LookupFilter() {
        this(0f);
    }

    /**
     * vignette 0 leaves the corners as they are, 1 darkens them fully.
     */
    public LookupFilter(float vignette) {
        super(LOOKUP_FRAGMENT_SHADER);
        mVignette = vignette;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "intensity"), 1.0f);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignette"), mVignette);
    }
}
