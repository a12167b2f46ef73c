/*
 * Draws an external OES texture into an encoder input Surface on its own thread. It shares the
 * given EGL context so the texture id from the producer's context is usable here. startRender
 * starts that thread once. Each requestRender wakes it to run queued tasks, draw one frame with
 * the SurfaceTexture's current transform matrix and swap buffers. onDestory sets a flag and wakes
 * the thread, which releases its resources and leaves the loop.
 */
package com.talbebex.filter.render;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.view.Surface;

import com.talbebex.filter.filter.FilterFactory;
import com.talbebex.filter.filter.FilterType;
import com.talbebex.filter.util.Rotation;

import java.util.LinkedList;
import java.util.Queue;

public class RecordRender implements Runnable{
	
	private Object mSyncObject = new Object();
	private Rect mVideoRect;
	private Surface mCodecSurface;
	private boolean mLoop = true;
	private boolean mIsStart;
	private boolean mIsDestory;
	
	private Queue<Runnable> mRunOnDraw;
	private int mOESTexId;
	private TextureRender mTextureRender;
	private RecorderInputSurface mInputSurface;
	private SurfaceTexture mSurfaceTexture;
	private EGLContext mSharedContext;
	private int mWidht;
	private int mHeight;
	public RecordRender(SurfaceTexture surfaceTexture,int oesTexId, EGLContext sharedContext, int width, int height, Rect videoRect) {
		mSurfaceTexture = surfaceTexture;
		mOESTexId = oesTexId;
		mWidht = width;
		mHeight = height;
		mVideoRect = videoRect;
		mSharedContext = sharedContext;
		mRunOnDraw = new LinkedList<Runnable>();
	}

	public int getWidth() {
		return mWidht;
	}
	
	
	public int getHeight() {
		return mHeight;
	}
	
	

	/**
	 * Later calls are ignored once started, so at most one render thread exists per instance.
	 */
	public synchronized void startRender(Surface surface) {
		if (!mIsStart) {
			if (!mIsStart) {
				mIsStart = true;
			}
			mCodecSurface = surface;
			new Thread(this).start();
		}
	}

	@Override
	public void run() {
		// GL objects are created here because the recorder surface's context is current only on
		// this thread.
		mInputSurface = new RecorderInputSurface(mCodecSurface, mSharedContext);
		mInputSurface.makeCurrent();
		mTextureRender = new TextureRender(mWidht, mHeight, mVideoRect);
		mTextureRender.setTextureId(mOESTexId);
		mTextureRender.setTextureRoation(Rotation.NORMAL, false, true);
		mTextureRender.setFilter(FilterFactory.getFilter(FilterType.NONE, true));
		
		while(mLoop) {
			// A notify sent while this thread is drawing rather than waiting is not stored, so
			// that request yields no extra frame.
			waitRender();
			if (mIsDestory) {
				release();
				break;
			} 
			runAll(mRunOnDraw);
			onDrawFrame();
		}
	}	
	
	
	/**
	 * Queued so mTextureRender is touched only on the render thread; it applies before the next
	 * drawn frame.
	 */
	public void setTextureCoord(final float[] coord) { 
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				if (mTextureRender != null) {
					mTextureRender.setTextureCoord(coord);
				}
			}
		});
	}
	
	public synchronized void requestRender() {
		if (mIsStart) {
			synchronized (mSyncObject) {
				mSyncObject.notifyAll();
			}
		}
	}

	private boolean waitRender() {
		synchronized(mSyncObject) {
			try {
				// Checking the flag under mSyncObject means a destroy requested before the wait
				// skips it instead of blocking with no further notify.
				if (!mIsDestory) {
					mSyncObject.wait();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}


	private void release() {
		mTextureRender = null;
		mSurfaceTexture = null;
		mCodecSurface = null;
		mSharedContext = null;
		
		if (mRunOnDraw != null) {
			mRunOnDraw.clear();
		}
		if (mInputSurface != null) {
			mInputSurface.release();
			mInputSurface = null;
		}
	}
	
	
	/**
	 * Without a started thread there is nothing to wake, so only references are dropped.
	 */
	public synchronized void onDestory() {
		mIsDestory = true;
		if (mIsStart) {
			requestRender();
		} else {
			mSurfaceTexture = null;
			mSharedContext = null;
		}
	}
	
	/**
	 * Synchronized on this, the same monitor as startRender, requestRender and onDestory, so those
	 * calls block while a frame is drawn.
	 */
	private synchronized void onDrawFrame() {
		mInputSurface.makeCurrent();
		if (mTextureRender != null) {
			mSurfaceTexture.getTransformMatrix(mTextureRender.getTextureMatrix());
			mTextureRender.onDrawFrame();
		}
		mInputSurface.swapBuffers();
	}
	
	private void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}
	
	private void runAll(Queue<Runnable> queue) {
		synchronized (queue) {
			while(!queue.isEmpty()){
				queue.poll().run();
			}
		}
	}
}
