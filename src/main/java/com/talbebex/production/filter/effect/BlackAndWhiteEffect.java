package com.talbebex.production.filter.effect;

import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * Black and white with deepened blacks and brightened whites. A fragment shader for an external
 * (camera or video) texture.
 */
public class BlackAndWhiteEffect implements ShaderInterface {

    @Override
    public String getSource() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
                + "  float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = vec4(vec3(smoothstep(0.1, 0.9, gray)), color.a);\n"
                + "}\n";
    }
}
