/*
 * Builds a fragment shader that shifts colour temperature. The clamped scale is written into the
 * GLSL text as a constant, so each setting needs its own instance and shader.
 */
package com.talbebex.production.filter.effect;

import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * Colour temperature: 0 is cold (blue), 0.5 neutral, 1 warm (orange). A fragment shader for an
 * external (camera or video) texture.
 */
public class TemperatureEffect implements ShaderInterface {
    private final float scale;

    public TemperatureEffect(float scale) {
        // Clamping keeps the shift within -0.2 to 0.2.
        this.scale = Math.max(0f, Math.min(1f, scale));
    }

    @Override
    public String getSource() {
        // Example: scale 1 gives a shift of 0.2, which adds 0.2 red and 0.04 green and takes 0.2
        // blue; scale 0.5 gives 0 and leaves the frame unchanged.
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  float shift = " + (scale - 0.5f) * 0.4f + ";\n"
                + "  vec3 c = color.rgb + vec3(shift, shift * 0.2, -shift);\n"
                + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
                + "}\n";
    }
}
