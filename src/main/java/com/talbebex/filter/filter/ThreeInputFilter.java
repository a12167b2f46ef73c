package com.talbebex.filter.filter;

/**
 * A filter with two extra textures: input 2 from TwoInputFilter and input 3 (GL_TEXTURE3, shader
 * names inputTextureCoordinate3 / inputImageTexture3).
 */
public class ThreeInputFilter extends TwoInputFilter {

    private TwoInputFilter.GLConfigInfo mGLConfigInfo = new TwoInputFilter.GLConfigInfo(3);

    public ThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        configGLInfoInit(mGLConfigInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        configGLDestory(mGLConfigInfo);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        configGLInfoPre(mGLConfigInfo);
    }
}
