/*
 * Runs a list of filters over one bitmap on a new background thread. It builds an offscreen
 * pbuffer EGL context sized to the bitmap and uploads the bitmap through a TextureRender, then
 * draws and reads back once per filter. Start, each result and end are reported through the
 * callback. The lock makes calls on one instance take turns, so only one EGL context per instance
 * is built and torn down at a time.
 */
package com.talbebex.filter.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.talbebex.filter.filter.BaseFilter;

import java.util.List;

public class BitmapFilterRender {
	private Object mLock = new Object();
	
	private PixelBufferEGL mPixelBufferEGL;
	private TextureRender mTextureRender; 
	
	
	public void renderBitmap(final Bitmap bmp, final List<BaseFilter> filterList, final IBitmapFilterRener render) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				synchronized (mLock) {
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				
				// The EGL context must be current on this thread before TextureRender is
				// constructed, because its constructor already issues GL calls.
				onSurfaceCreated(w, h);
				
				mTextureRender = new TextureRender(w, h, new Rect(0, 0, w, h));
				mTextureRender.setBitmap(bmp);
				int len = filterList.size();
				int i = 0;
				BaseFilter filter = null;
				if (render != null) {
					render.onRenderStart();
				}
				for(i = 0; i < len; i++) {
					filter = filterList.get(i);
					Bitmap bmpResult = null;
					try {
						mTextureRender.setFilter(filter);
						mTextureRender.onDrawFrame();
						bmpResult = mTextureRender.getFrame();
						if (render != null) {
							render.onRender(bmpResult, i);
						}
					} catch (Exception e) {
						if (render != null) {
							render.onRender(null, i);
						}
						e.printStackTrace();
					}
				}
				if (render != null) {
					render.onRenderEnd();
				}
				BaseFilter gpuFilter;
				// Filters are destroyed after all readbacks, while the context is still current.
				for(i = 0; i < len; i++) {
					gpuFilter = filterList.get(i);
					gpuFilter.destroy();
				}
			
				onSurfaceDestory();
				}
			}
		}).start();
	}
	
	/**
	 * 创建离屏 EGL 环境并设为当前上下文
	 */
	private void onSurfaceCreated(int w, int h) {
		mPixelBufferEGL = new PixelBufferEGL(w, h);
		mPixelBufferEGL.createEGL();
		mPixelBufferEGL.eglMakeCurrent();	
	}
	
	
	private void onSurfaceDestory() {
		mPixelBufferEGL.destoryEGL();
	}
	
	
	public interface IBitmapFilterRener {
		public void onRenderStart();
		public void onRender(Bitmap bmp, int index);
		public void onRenderEnd();
	} 
}
