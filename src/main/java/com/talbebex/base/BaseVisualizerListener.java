/*
 * Callback for receiving wave and FFT data as byte arrays.
 */
package com.talbebex.base;

public interface BaseVisualizerListener {

	void updateWave(byte[] fftBytes);

	void updateFFT(byte[] fftBytes);
}
