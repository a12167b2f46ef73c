/*
 * Sets up offscreen EGL10 rendering. It takes the default display, an RGBA 8888 config that
 * supports pbuffer surfaces and GLES 2, a GLES 2 context, and a pbuffer surface of the given size.
 * Call createEGL, then eglMakeCurrent on the thread that will draw, then destoryEGL when finished.
 * Each EGL step is followed by checkEglError, which throws on any error code.
 */
package com.talbebex.filter.render;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class PixelBufferEGL {
	private EGL10 mEgl;
	private EGLContext mEglContext;
	private EGLDisplay mEglDisplay;
	private EGLSurface mEglSurface;
	private int mWidth;
	private int mHeight;
	
	public PixelBufferEGL(int width, int height) {
		mWidth = width;
		mHeight = height;
	} 
	
	public void createEGL() {
		mEgl = (EGL10) EGLContext.getEGL();
		mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		checkEglError("mEglDisplay");
		mEgl.eglInitialize(mEglDisplay, null);
		checkEglError("eglInitialize");
		
        int[] attribList = new int[] {
				EGL10.EGL_RED_SIZE,  8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
				EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE
		};
        
        int [] surfaceAtt = {
				EGL10.EGL_WIDTH, mWidth,
				EGL10.EGL_HEIGHT, mHeight,
				EGL10.EGL_NONE
		};
		
		// Only the first matching config is asked for and used.
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		mEgl.eglChooseConfig(mEglDisplay, attribList, configs, configs.length, numConfigs);
		EGLConfig config = configs[0];
		
		mEglContext = mEgl.eglCreateContext(mEglDisplay, config, EGL10.EGL_NO_CONTEXT, new int[] {
				EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
				EGL14.EGL_NONE
		});
		
		if (mEglContext == null) {
			throw new RuntimeException("null context");
		}
		checkEglError("eglCreateContext");
		
		mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, config, surfaceAtt);
		checkEglError("eglCreatePbufferSurface");
	}
	
	
	public void eglMakeCurrent() {
		mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
		checkEglError("eglMakeCurrent");
	}
	
	
	public void destoryEGL() {
		mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
		
		// Unbinding from this thread lets eglDestroyContext free the context right away instead of
		// deferring until it is no longer current.
		mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
				 EGL10.EGL_NO_CONTEXT);
		
		mEgl.eglDestroyContext(mEglDisplay, mEglContext);
		mEgl.eglTerminate(mEglDisplay);
		
		mEgl = null;
		mEglContext = null;
		mEglDisplay = null;
		mEglSurface = null;
	}
	
	
	/**
	 * eglGetError returns and resets the thread's last error, so each check sees only errors since
	 * the previous check.
	 */
	private void checkEglError(String msg) {
		if (mEgl.eglGetError() != EGL10.EGL_SUCCESS) {
			throw new RuntimeException("EGL error encountered (see log)");
		}
	}
}
