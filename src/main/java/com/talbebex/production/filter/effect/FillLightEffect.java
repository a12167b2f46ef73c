package com.talbebex.production.filter.effect;

import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * Fill light: lifts the shadows by strength (0 to 1) and keeps the highlights. A fragment shader
 * for an external (camera or video) texture.
 */
public class FillLightEffect implements ShaderInterface {
    private final float strength;

    public FillLightEffect(float strength) {
        this.strength = Math.max(0f, Math.min(1f, strength));
    }

    @Override
    public String getSource() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  float gamma = 1.0 - " + strength * 0.5f + ";\n"
                + "  gl_FragColor = vec4(pow(color.rgb, vec3(gamma)), color.a);\n"
                + "}\n";
    }
}
