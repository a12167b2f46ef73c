// Stand-in for the camera-recording sample's com.serenegiant.glutils.BeautyFilter (not served by
// Maven Central): a GL skin-smoothing filter in the original; here only the type the app lists.
package com.serenegiant.glutils;

public class BeautyFilter extends BaseFilter {
}
