package com.talbebex.production.filter.effect;

import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * Shows the frame as it is. A fragment shader for an external (camera or video) texture.
 */
public class NoEffect implements ShaderInterface {

    @Override
    public String getSource() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  gl_FragColor = color;\n"
                + "}\n";
    }
}
