/*
 * Wraps an external OES GL texture with a SurfaceTexture and Surface that producers can draw
 * frames into. The frame-available callback sets a flag under mLock. updateSurface latches the
 * newest frame into the texture and copies its transform matrix only when that flag is set, then
 * clears it. The constructor, updateSurface and destory issue GL or texture calls, so they need a
 * current GL context on the calling thread. setUpdateWait(true) swaps in a callback that wakes the
 * blocking updateSurface(maxWaitTime, mat).
 */
package com.talbebex.filter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

public class OESSurface {
	private Object mLock = new Object();
	private SurfaceTexture mSurfaceTexture;
	private int mTextureId;
	private Surface mSurface;
	private boolean mIsFrameAvailable = false;
	private SurfaceTexture.OnFrameAvailableListener mOutListener;
	public OESSurface() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		int textureID = textures[0];
		mTextureId = textureID;
		// External OES textures are sampled with linear filtering and edge clamping.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
		
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		
		mSurfaceTexture = new SurfaceTexture(textures[0]);
		mSurface = new Surface(mSurfaceTexture);
		
		// The default callback marks the frame and forwards to the outside listener while holding
		// mLock.
		mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				synchronized (mLock) {
					mIsFrameAvailable = true;
					if (mOutListener != null) {
						mOutListener.onFrameAvailable(surfaceTexture);
					}
				}
			}
		});
		
	}
	
	
	public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener lis) {
		mOutListener = lis;
	}
	
	/**
	 * With true, the replacement callback only notifies waiters and no longer forwards to the
	 * listener from setOnFrameAvailableListener; false leaves the current callback unchanged.
	 */
	public void setUpdateWait(boolean wait) {
		if (wait) {
			mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					synchronized (mLock) {
						mIsFrameAvailable = true;
						mLock.notifyAll();
					}
				}
			});
		}
		
	}
	

	public SurfaceTexture getSurfaceTexture() {
		return mSurfaceTexture;
	}
	
	
	public Surface getSurface() {
		return mSurface;
	}
	
	
	public int getTextureId() {
		return mTextureId;
	}
	
	
	
	/**
	 * 更新纹理信息值
	 */
	public void updateSurface(float[] mat) {
		synchronized (mLock) {
			// With no new frame since the last update, the texture keeps its previous frame and
			// mat is left unchanged.
			if (!mIsFrameAvailable) {
				return;
			}
			
			if (mSurfaceTexture != null) {
				mSurfaceTexture.updateTexImage();
				mSurfaceTexture.getTransformMatrix(mat);
			}
			mIsFrameAvailable = false;
		}
	}
	
	/**
	 * 等待新帧到达后更新纹理信息值
	 * @param maxWaitTime 每次等待的超时时间，0 代表一直等待
	 */
	public void updateSurface(long maxWaitTime, float[] mat) {
		synchronized (mLock) {
			while (!mIsFrameAvailable) {
				try {
					// wait(0) has no timeout. The loop re-checks the flag, so a timeout or a
					// spurious wakeup only waits again; an interrupt returns without updating.
					mLock.wait(maxWaitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return;
				}
			}
			// The flag is cleared under the lock, but the latch runs outside it, so a frame
			// arriving during updateTexImage sets the flag again for the next call.
			mIsFrameAvailable = false;
		}
		
		if (mSurfaceTexture != null) {
			mSurfaceTexture.updateTexImage();
			mSurfaceTexture.getTransformMatrix(mat);
		}
	}
	

	
	public void destory() {
		synchronized (mLock) {
			mSurfaceTexture.release();
			mSurface.release();
			GLES20.glDeleteTextures(1, new int[] { mTextureId }, 0);
			mSurfaceTexture = null;
			mSurface = null;
			mOutListener = null;	
		}
	}
}
