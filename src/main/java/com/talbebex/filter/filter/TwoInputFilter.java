/*
 * Adds a second texture input to BaseFilter and provides per-slot helpers that FourInputFilter and
 * FiveInputFilter reuse for higher slots. Each slot's state lives in a GLConfigInfo keyed by its
 * texture unit index. configGLInfoInit fetches the shader locations, addBitmap queues the texture
 * upload through runOnDraw using the shared TextureCache, configGLInfoPre binds texture and
 * coordinates before each draw, and configGLDestory frees them. configGLInfoInit must run before
 * the first draw, since the binding uses the locations it fetches.
 */
package com.talbebex.filter.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.talbebex.filter.util.OpenGlUtils;
import com.talbebex.filter.util.Rotation;
import com.talbebex.filter.util.TextureCache;
import com.talbebex.filter.util.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInputFilter extends BaseFilter {

    /**
     * Slot 2: the shader names are inputTextureCoordinate2 and inputImageTexture2, and the texture
     * goes on unit GL_TEXTURE2.
     */
    private GLConfigInfo mGLConfigInfo = new GLConfigInfo(2);

    public TwoInputFilter(String fragmentShader) {
        // Default vertex shader: only the first coordinate set goes through textureMatrix; the
        // second is copied as is, so the added texture is sampled unrotated.
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nuniform mat4 textureMatrix;\n \nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}",
                fragmentShader);
    }

    public TwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        configGLInfoInit(mGLConfigInfo);
    }

    /**GL初始化的时候调用
     * @param glConfigInfo
     */
    protected void configGLInfoInit(GLConfigInfo glConfigInfo) {
        glConfigInfo.mTextureCoordinatesBuffer =
                getTextureCoordBuffer(Rotation.NORMAL, false, false);
        // Names are built by appending the slot index; for example, slot 4 looks up
        // inputTextureCoordinate4 and inputImageTexture4. A name the program lacks gives -1.
        glConfigInfo.mFilterTextureCoordinateAttribute =
                GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate" + glConfigInfo.mTexIndex);
        glConfigInfo.mFilterInputTextureUniform =
                GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + glConfigInfo.mTexIndex);
        glConfigInfo.mTextureCoordinatesBuffer =
                getTextureCoordBuffer(Rotation.NORMAL, false, false);
    }

    public void addBitmap2(final String bitmapName) {
       addBitmap(bitmapName, mGLConfigInfo);
    }

    public void addBitmap(final String bitmapName, GLConfigInfo glConfigInfo) {
        // The name is stored first so configGLDestory can remove its cache entry even if no
        // texture was ever created.
        glConfigInfo.mTextureName = bitmapName;
        final GLConfigInfo config = glConfigInfo;
        final int texIndex = GLES20.GL_TEXTURE0 + glConfigInfo.mTexIndex;
        // A positive id means the cache already holds a texture for this name, so it is reused
        // without reloading the bitmap.
        final int textureId = TextureCache.getInstance().getTextureId(bitmapName);
        if (textureId > 0) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    // The NO_TEXTURE check stops a second queued call for the same slot from
                    // replacing a texture already set. glActiveTexture here only selects the unit;
                    // the actual bind happens in configGLInfoPre on every frame.
                    if (config.mFilterSourceTexture == OpenGlUtils.NO_TEXTURE) {
                        GLES20.glActiveTexture(texIndex);
                        config.mFilterSourceTexture = textureId;
                    }
                }
            });
        } else {
            // The bitmap is fetched on the calling thread, but the upload waits for the draw
            // thread. A bitmap that is null or recycled by then is skipped, and the slot stays
            // NO_TEXTURE.
            final Bitmap bmp = TextureCache.getInstance().getBitmap(bitmapName);
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (config.mFilterSourceTexture == OpenGlUtils.NO_TEXTURE && bmp != null && !bmp.isRecycled()) {
                        GLES20.glActiveTexture(texIndex);
                        config.mFilterSourceTexture = OpenGlUtils.loadTexture(bmp, OpenGlUtils.NO_TEXTURE, false);
                        // The new id is cached under the bitmap name, so a later addBitmap with
                        // the same name takes the reuse branch above.
                        TextureCache.getInstance().addTextureId(bitmapName, config.mFilterSourceTexture);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        configGLDestory(mGLConfigInfo);
    }

    /**GL销毁的时候调用
     * @param glConfigInfo
     */
    protected void configGLDestory(GLConfigInfo glConfigInfo) {
        // The texture is deleted and its cache entry removed, so the next addBitmap with this name
        // uploads the bitmap again.
        GLES20.glDeleteTextures(1, new int[]{
                glConfigInfo.mFilterSourceTexture
        }, 0);
        TextureCache.getInstance().removeTextureId(glConfigInfo.mTextureName);
        glConfigInfo.mFilterSourceTexture = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        // Subclass overrides call super first, so before each draw the slots are bound from 2
        // upward.
        configGLInfoPre(mGLConfigInfo);
    }

    /**一帧数据绘制之前
     * @param glConfigInfo
     */
    protected void configGLInfoPre(GLConfigInfo glConfigInfo) {
        // Bind the texture
        GLES20.glEnableVertexAttribArray(glConfigInfo.mFilterTextureCoordinateAttribute);
        // The unit selected here and the value given to the sampler uniform both come from
        // mTexIndex, so the sampler reads the texture bound on this slot's unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + glConfigInfo.mTexIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glConfigInfo.mFilterSourceTexture);
        // Point the texture sampler at this config's texture unit
        GLES20.glUniform1i(glConfigInfo.mFilterInputTextureUniform, glConfigInfo.mTexIndex);
        ((Buffer) glConfigInfo.mTextureCoordinatesBuffer).position(0);
        // Two floats per vertex, tightly packed with stride 0, read from the position 0 set just
        // above.
        GLES20.glVertexAttribPointer(glConfigInfo.mFilterTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false,
                0, glConfigInfo.mTextureCoordinatesBuffer);
    }

    /**
     * Per-slot GL state. mTexIndex is both the offset from GL_TEXTURE0 and the suffix of the
     * shader names.
     */
    public static class GLConfigInfo {
        public int mTexIndex;
        /**
         * NO_TEXTURE marks an empty slot; the runnables in addBitmap fill it only while it holds
         * this value, and configGLDestory resets it.
         */
        public int mFilterSourceTexture = OpenGlUtils.NO_TEXTURE;
        public int mFilterTextureCoordinateAttribute;
        public int mFilterInputTextureUniform;

        public ByteBuffer mTextureCoordinatesBuffer;
        public String mTextureName;


        public GLConfigInfo(int mTexIndex) {
            this.mTexIndex = mTexIndex;
        }
    }


    /**
     * Builds the coordinate buffer that the slot helpers above store and bind, from
     * TextureRotationUtil's coordinates for the given rotation and flips.
     */
    public ByteBuffer getTextureCoordBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats, four x/y pairs; a longer array from getRotation would overflow
        // it. The buffer is direct and in native order, as GLES20 attribute pointers require.
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer fBuffer = bBuffer.asFloatBuffer();
        fBuffer.put(buffer);
        ((Buffer) fBuffer).flip();
        return bBuffer;
    }

}
