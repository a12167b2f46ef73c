/*
 * Couples an OES texture surface with a filtered TextureRender. Frames written to getSurface() are
 * waited for, drawn with a chosen filter and rotation, and read back at 4 bytes per pixel. The
 * per-frame order is awaitNewImage, then drawImage, then getFrame, and release comes at the end.
 * With createEGL false, no pbuffer context or pixel buffer is made, so the caller's EGL context
 * must already be current. In that mode getFrame has no buffer to fill.
 */
package com.talbebex.videocompress;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Surface;

import com.talbebex.filter.filter.FilterFactory;
import com.talbebex.filter.filter.FilterType;
import com.talbebex.filter.render.OESSurface;
import com.talbebex.filter.render.PixelBufferEGL;
import com.talbebex.filter.render.TextureRender;
import com.talbebex.filter.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OutputSurface {
    private OESSurface mOESSurface;
    private TextureRender mTextureRender;
    private PixelBufferEGL mPixelBufferEGL;
    private ByteBuffer mPixelBuf;
    private int mRotation;
    private int mWidth, mHeight;
    private FilterType mFilterType;
    private boolean mInVert;

    public OutputSurface(int width, int height, FilterType filterType, int rotation, boolean createEGL) {
        // Non-positive sizes are rejected before width * height * 4 bytes are allocated. For
        // example, 1280x720 needs 3,686,400 bytes.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        mWidth = width;
        mHeight = height;
        mFilterType = filterType;
        // This flag is passed as the last argument of setTextureRoation in setup, so the flip
        // follows whether this object owns its own EGL context.
        mInVert = !createEGL;
        mRotation = rotation;
        // The pbuffer context is made current before setup, so the texture and renderer that setup
        // creates have a current GL context.
        if (createEGL) {
            mPixelBuf = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
            mPixelBuf.order(ByteOrder.LITTLE_ENDIAN);
            mPixelBufferEGL = new PixelBufferEGL(mWidth, mHeight);
            mPixelBufferEGL.createEGL();
            mPixelBufferEGL.eglMakeCurrent();
        }
        setup();
    }

    /**
     * 创建相应的渲染器
     */
    private void setup() {
        mOESSurface = new OESSurface();
        mOESSurface.setUpdateWait(true);
        mTextureRender = new TextureRender(mWidth, mHeight);
        mTextureRender.setFilter(FilterFactory.getFilter(mFilterType, true));
        // Links the renderer to the OES texture, so onDrawFrame samples the frames that arrive on
        // getSurface().
        mTextureRender.setTextureId(mOESSurface.getTextureId());
        mTextureRender.setTextureRoation(Rotation.fromInt(mRotation), false, mInVert);
    }

    /**
     * 释放pbuffer对象，確保在GL先程中调用
     */
    public void release() {
        // The pbuffer is destroyed here only when the constructor created it.
        if (mPixelBufferEGL != null) {
            mPixelBufferEGL.destoryEGL();
            mPixelBufferEGL = null;
        }
        mOESSurface.destory();
        mTextureRender = null;
    }

    /**
     * 返回用于MediaCodec输出的Surface
     */
    public Surface getSurface() {
        return mOESSurface.getSurface();
    }

    /**
     * 用于等待mediacodec编码得到的纹理
     */
    public void awaitNewImage() {
        // Waits with a 5000 timeout for the next frame and passes the renderer's texture matrix
        // along with the update.
        mOESSurface.updateSurface(5000, mTextureRender.getTextureMatrix());
    }

    /**
     * 编码过程中渲染 OES 的纹理
     */
    public void drawImage(boolean invert) {
        mTextureRender.onDrawFrame();
    }

    /**
     * 用于libyuv数据的转换
     */
    public ByteBuffer getFrame() {
        // The buffer is rewound before the read so pixels are written from position 0. It is
        // rewound again after, so the caller reads from the start.
        mPixelBuf.rewind();
        mTextureRender.readFrameByteBuffer(mPixelBuf);
        mPixelBuf.rewind();
        return mPixelBuf;
    }
}
