package com.talbebex.production.filter.effect;

import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * Cross processing: crushed blues, lifted greens and reds, as film developed in the wrong
 * chemicals. A fragment shader for an external (camera or video) texture.
 */
public class CrossProcessEffect implements ShaderInterface {

    @Override
    public String getSource() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  vec3 c = vec3(smoothstep(0.0, 1.0, color.r), color.g * 1.1 + 0.03, color.b * 0.7 + 0.15);\n"
                + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
                + "}\n";
    }
}
