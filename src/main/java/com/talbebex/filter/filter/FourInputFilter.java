/*
 * Adds a fourth texture slot, at texture unit 4, on top of ThreeInputFilter. Each lifecycle hook
 * calls the parent first and then the matching TwoInputFilter helper for slot 4. Slots are
 * therefore set up, bound and freed in order, from the lowest index upward.
 */
package com.talbebex.filter.filter;

public class FourInputFilter extends ThreeInputFilter {

    /**
     * Private to this class, so slot 4's state is kept apart from the same-named fields in
     * TwoInputFilter and FiveInputFilter.
     */
    private TwoInputFilter.GLConfigInfo mGLConfigInfo = new TwoInputFilter.GLConfigInfo(4);

    public FourInputFilter(String fragmentShader) {
        // Default vertex shader: only the first coordinate set goes through textureMatrix, while
        // sets 2 to 4 are copied unchanged. Its attribute names must match the
        // "inputTextureCoordinate" + index names that configGLInfoInit looks up.
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nattribute vec4 inputTextureCoordinate3;\nattribute vec4 inputTextureCoordinate4;\nuniform mat4 textureMatrix;\n \nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvarying vec2 textureCoordinate3;\nvarying vec2 textureCoordinate4;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n    textureCoordinate3 = inputTextureCoordinate3.xy;\n    textureCoordinate4 = inputTextureCoordinate4.xy;\n}",
                fragmentShader);
    }

    public FourInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        configGLInfoInit(mGLConfigInfo);
    }

    /**
     * Queues the named bitmap for slot 4; the texture is created later on the draw thread through
     * addBitmap.
     */
    public void addBitmap4(final String bitmapName) {
        addBitmap(bitmapName, mGLConfigInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's teardown, so lower slots are freed before slot 4.
        configGLDestory(mGLConfigInfo);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        configGLInfoPre(mGLConfigInfo);
    }

}
