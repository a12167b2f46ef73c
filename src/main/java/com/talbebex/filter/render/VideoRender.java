/*
 * Prepares rendering of decoded video frames through an OESSurface, whose Surface a decoder can
 * write to. A TextureRender draws that texture fitted inside the output size at the rect from
 * computeShowRect. Video size comes from a local file's metadata or from explicit values, and
 * rotation 90 or 270 swaps width and height before fitting. onDrawFrame latches a new frame if one
 * arrived and draws it; onDestory releases the surface. init, onDrawFrame and onDestory issue GL
 * calls and need a current GL context.
 */
package com.talbebex.filter.render;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import com.talbebex.filter.filter.BaseFilter;
import com.talbebex.filter.filter.FilterFactory;
import com.talbebex.filter.filter.FilterType;
import com.talbebex.filter.util.Rotation;

import java.io.FileInputStream;
import java.io.IOException;

public class VideoRender {
	private boolean mIsInit;
	private OESSurface mOESSurface;
	private TextureRender mTextureRender;	
	private int mWidth;
	private int mHeight;
	public VideoRender(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	
	/**
	 * Any failure, such as an unreadable file or missing metadata making parseInt throw, is
	 * printed and leaves the renderer uninitialised, so getSurface returns null.
	 */
	public void renerInit4VideoLocal(String path) {
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(path);
			retr.setDataSource(fileInputStream.getFD());
			int videoH = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			int videoW = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			int rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
			init(videoW, videoH, rotation);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				retr.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void renderInit4Video(int videoW, int videoH, int rotation) {
		init(videoW, videoH, rotation);
	}
	
	public Surface getSurface() {
		return mOESSurface == null ? null : mOESSurface.getSurface();
	}
	
	
	public SurfaceTexture getSurfaceTexture() {
		return mOESSurface.getSurfaceTexture();
	}
	
	
	public int getSurfaceTextureId() {
		return mOESSurface.getTextureId();
	}
	
	
	public float[] getTextureCoord() {
		return mTextureRender.getTextureCoord();
	}
	
	
	public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener lis) {
		if (mOESSurface != null) {
			mOESSurface.setOnFrameAvailableListener(lis);
		}
	}
	
	
	public synchronized void onDrawFrame() {
		if (mTextureRender != null) {
			// This call does not wait: with no new frame, the previous texture content and matrix
			// are drawn again.
			mOESSurface.updateSurface(mTextureRender.getTextureMatrix());
			mTextureRender.onDrawFrame();
		}
	}
	
	
	public synchronized void onDestory() {
		if (mOESSurface != null) {
			mOESSurface.destory();
			mOESSurface = null;
		}
		// After this, onDrawFrame does nothing until a new init.
		mTextureRender = null;
	}
	
	private void init(int videoW, int videoH, int rotation) {
		// For example, a 1920x1080 video tagged with rotation 90 is fitted as 1080x1920.
		if (rotation == 90  || rotation == 270) {
			int temp = videoH;
			videoH = videoW;
			videoW = temp;
		}
		Rect videoRect = computeShowRect(videoW, videoH);
		mOESSurface = new OESSurface();
		mTextureRender = new TextureRender(mWidth, mHeight, videoRect);
		mTextureRender.setTextureId(mOESSurface.getTextureId());
		mTextureRender.setTextureRoation(Rotation.NORMAL, false, true);
		mTextureRender.setFilter(FilterFactory.getFilter(FilterType.NONE, true));
		mIsInit = true;
	}
	
	
	public void setTextureCoord(float sStart, float sEnd, float tStart, float tEnd) {
		mTextureRender.setTextureCoord(sStart, sEnd, tStart, tEnd);
	}
	
	
	public void setFilter(BaseFilter filter) {
		mTextureRender.setFilter(filter);
	}

	
	/**
	 * Video relatively wider than the output fills the width and is centred vertically; other
	 * video fills the height.
	 * Example: output 720x1280 and video 1920x1080 give showH = 720*1080/1920 = 405 and top =
	 * (1280-405)/2 = 437, so the rect is (0, 437, 720, 842).
	 */
	private Rect computeShowRect(int videoW, int videoH) {
		//矩形宽高
		int width = mWidth;
		int height = mHeight;
		
		//显示视频宽高
		int showW;
		int showH;
		
		//显示视频所在的位置（矩形位置）
		int left;
		int top;
		
		//视频宽高比大于输出宽高比
		if ((long) videoW * height > (long) videoH * width) {
			//显示视频宽高
			showW = width;
			// Integer division truncates, so the shown height can be up to one pixel short.
			showH = showW * videoH / videoW;
			
			//显示视频所在的位置（矩形位置）
			left = 0;
			top = (height - showH) / 2;
		} else  {
			//显示视频宽高
			showH = height;
			// Example: output 720x1280 and video 1080x1920 have equal ratios and take this branch:
			// showW = 1280*1080/1920 = 720 and left = 0, so the rect fills the output.
			showW = showH * videoW / videoH;
			
			//显示视频所在的位置（矩形位置）
			top = 0;
			left = (width - showW) / 2;
		}
		
		Rect videoRect = new Rect(left, top, left + showW, top + showH);
		return videoRect;
	}
}
