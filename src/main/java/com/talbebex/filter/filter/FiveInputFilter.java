/*
 * Adds a fifth texture slot, at texture unit 5, on top of FourInputFilter. The shader must name
 * this slot's attribute and sampler inputTextureCoordinate5 and inputImageTexture5. Each hook runs
 * the parent's work for the inherited slots first, then the same TwoInputFilter helper for slot 5.
 * There is no default vertex shader, so the one passed in must declare the fifth coordinate
 * attribute.
 */
package com.talbebex.filter.filter;

public class FiveInputFilter extends FourInputFilter {

    private TwoInputFilter.GLConfigInfo mGLConfigInfo = new TwoInputFilter.GLConfigInfo(5);

    /**
     * Only a two-shader constructor exists, so callers must supply a vertex shader that declares
     * inputTextureCoordinate5.
     */
    public FiveInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        configGLInfoInit(mGLConfigInfo);
    }

    /**
     * Queues the named bitmap for slot 5; the GL upload happens later on the draw thread through
     * addBitmap.
     */
    public void addBitmap5(final String bitmapName) {
        addBitmap(bitmapName, mGLConfigInfo);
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
