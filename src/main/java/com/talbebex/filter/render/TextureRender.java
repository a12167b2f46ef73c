/*
 * Draws one texture through a BaseFilter into the current GL framebuffer. Vertices are placed at
 * mRenderRect inside a w by h viewport, and that rect can be read back as raw bytes or a Bitmap.
 * Filter, texture-coordinate and bitmap changes are queued by runOnDraw and applied at the start
 * of the next onDrawFrame, so they may be requested from other threads. setTextureId and the
 * matrix array take effect directly. A GL context must be current when constructing, because the
 * constructor sets the viewport.
 */
package com.talbebex.filter.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talbebex.filter.filter.BaseFilter;
import com.talbebex.filter.util.OpenGlUtils;
import com.talbebex.filter.util.Rotation;
import com.talbebex.filter.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class TextureRender {
	private BaseFilter mFilter;
	private float[] mTextureMatrix = new float[16];
	private int mTextureId;
	
	private int mWidth;
	private int mHeight;
	
	private int mHalfW;
	private int mHalfH;
	
	//渲染控件范围 在最终控件中的位置位置
	//左 上 为基准  
	private Rect mRenderRect;
	
	private final Queue<Runnable> mRunOnDraw;
	private final Queue<Runnable> mRunOnDrawEnd;
	/**
	 * CUBE only sizes the vertex buffer; the actual vertices come from toGL(mRenderRect).
	 */
	static final float[] CUBE = new float[] {
		-1.0f, -1.0f,
		1.0f, -1.0f,
		-1.0f, 1.0f,
		1.0f, 1.0f,
	};
	
	
	/**
	 * Mirror of the last applied texture coordinates, updated only when the queued task runs.
	 */
	private float[] mTexCoord = new float[] {
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f,
	};
	
	private IntBuffer mPixBuffer;
	private int[] mPixArr;
	//OpenGl坐标系对应的顶点坐标
	private FloatBuffer mGLCubeBuffer;
	private FloatBuffer mGLTextureBuffer;

	public TextureRender(int w, int h){
		this(w, h, new Rect(0, 0, w, h));
	}
	
	
	
	public TextureRender(int w, int h, Rect renderRect) {
		mWidth = w;
		mHeight = h;
		mHalfW = mWidth / 2;
		mHalfH = mHeight / 2;
		// Copied so later changes to the caller's Rect do not move the drawing area.
		mRenderRect = new Rect(renderRect);
		
		mRunOnDraw = new LinkedList<Runnable>();
		mRunOnDrawEnd = new LinkedList<Runnable>();
		initBuffer();
		initConfig();
	}

	
	private void initConfig() {
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glViewport(0, 0, mWidth, mHeight);
	}
	
	private void initBuffer() {
		mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mGLCubeBuffer.put(toGL(mRenderRect)).position(0);
		mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Queued like any other coordinate change, so the first onDrawFrame applies it.
		setTextureRoation(Rotation.NORMAL, false, false);
		
		Matrix.setIdentityM(mTextureMatrix, 0);
	}
	
	
	
	public void setTextureRoation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
		float textureCoords[] = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
		setTextureCoord(textureCoords);
	}
	
	
	public void setTextureCoord(final float[] coord) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				int len = coord.length;
				// coord may hold at most 8 values, the size of mTexCoord.
				for(int i = 0; i < len; i++) {
					mTexCoord[i] = coord[i];
				}
				mGLTextureBuffer.clear();
				mGLTextureBuffer.put(coord).position(0);
			}
		});
	}
	
	public void setTextureCoord(float sStart, float sEnd, float tStart, float tEnd) {
		float[] textureCoords = new float[] {
				sStart, tEnd,
				sEnd, tEnd,
				sStart, tStart,
				sEnd, tStart
		};
		setTextureCoord(textureCoords);
	}
	
	
	public float[] getTextureCoord() {
		return mTexCoord;
	}

	
	public void setFilter(final BaseFilter filter) {
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				mFilter = filter;
				mFilter.init();
				GLES20.glUseProgram(mFilter.getProgram());
				mFilter.onOutputSizeChanged(mWidth, mHeight);
			}
		});
	}
	
	
	public void setTextureId(int textureId) {
		mTextureId = textureId;
	}
	
	
	public void setBitmap(final Bitmap bmp) {
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				mTextureId = OpenGlUtils.loadTexture(bmp, OpenGlUtils.NO_TEXTURE, false);
			}
		});
	}
	
	
	
	public void onDrawFrame() {
		// The clear colour set on the next line applies from the following clear onward.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glClearColor(0, 0, 0, 1);
		runAll(mRunOnDraw);
		// A filter must already be set; a setFilter queued before this frame has just run above.
		mFilter.setTextureMatrix(mTextureMatrix);
		mFilter.onDraw(mTextureId, mGLCubeBuffer, mGLTextureBuffer);
		runAll(mRunOnDrawEnd);
	}
	
	/**
	 * buffer must have room for width times height times 4 bytes of the render rect.
	 */
	public void readFrameByteBuffer(ByteBuffer buffer) {
		int l = mRenderRect.left;
		int t = mRenderRect.top;
		int w = mRenderRect.width();
		int h = mRenderRect.height();
		buffer.rewind();
		GLES20.glReadPixels(l, t, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
	}
	
	public float[] getTextureMatrix() {
		return mTextureMatrix;
	}
	
	public Bitmap getFrame() {
		int l = mRenderRect.left;
		int t = mRenderRect.top;
		int w = mRenderRect.width();
		int h = mRenderRect.height();
		// Allocated once for the render rect's size, which never changes for an instance, and
		// reused afterwards.
		if (mPixBuffer == null) {
			mPixBuffer = IntBuffer.allocate(w * h);
			mPixArr = new int[w * h];
		}
		
		mPixBuffer.rewind();
		// glReadPixels returns rows from the bottom up, hence the row swap below.
		GLES20.glReadPixels(l, t, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixBuffer);
		mPixBuffer.rewind();
		mPixBuffer.get(mPixArr);
		
		// 上下翻转像素行，并将 ABGR 转为 ARGB
		int pixel = 0;
		int y1, offset1, offset2, p1, p2, tmpPix;
		// Swaps row y with row h-1-y; for h = 5 it swaps rows 0 and 4, 1 and 3, and the middle row
		// 2 is only converted by the odd-height branch.
		for(y1 = 0; y1 < h >> 1; y1++) {
			offset1 = y1 * w;
			offset2 = (h - 1 - y1) * w;
			for(pixel = 0; pixel < w; pixel++) {
				p1 = pixel + offset1;
		    	p2 = pixel + offset2;
				tmpPix = mPixArr[p1];
				mPixArr[p1] = mPixArr[p2];
				mPixArr[p2] = tmpPix;
				
		    	// Conversion runs after the swap, so each pixel is converted exactly once.
		    	mPixArr[p1] = OpenGlUtils.ABGR2ARGB(mPixArr[p1]);
		    	mPixArr[p2] = OpenGlUtils.ABGR2ARGB(mPixArr[p2]);
			}
		}
		if ((h & 1) != 0) {
			offset1 = (h >> 1) * w;
			for(pixel = 0; pixel < w; pixel++) {
				mPixArr[pixel + offset1] = OpenGlUtils.ABGR2ARGB(mPixArr[pixel + offset1]);
			}
		}
		Bitmap bmp = Bitmap.createBitmap(mPixArr, w, h, Bitmap.Config.ARGB_8888);
		return bmp;
	}
	
	
	/**
	 * Maps a pixel x to GL's -1..1 range: with w = 720, mHalfW = 360, x = 180 gives -0.5 and x =
	 * 720 gives 1.
	 */
	public float toGLX(int x) {
		return x * 1f / mHalfW - 1;
	}
	
	
	/**
	 * y = 0 maps to -1, the bottom of the viewport, matching the bottom-left origin glReadPixels
	 * uses in getFrame.
	 */
	public float toGLY(int y) {
		return y * 1f / mHalfH - 1;
	}
	
	
	public float[] toGL(Rect rect) {
		float glL = toGLX(rect.left);
		float glT = toGLY(rect.top);
		float glR = toGLX(rect.right);
		float glB = toGLY(rect.bottom);
		float[] result = new float[] {
			glL, glT,
			glR, glT,
			glL, glB,
			glR, glB
		};
		return result;
	}
	

	/**
	 * The queue lock is held while tasks run, so runOnDraw callers on other threads wait until the
	 * queue is drained.
	 */
	private void runAll(Queue<Runnable> queue) {
		synchronized (queue) {
			while (!queue.isEmpty()) {
				queue.poll().run();
			}
		}
	}


	protected void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}
}
