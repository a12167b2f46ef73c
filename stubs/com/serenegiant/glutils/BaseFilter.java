// Stand-in for the camera-recording sample's com.serenegiant.glutils.BaseFilter (not served by
// Maven Central): a GL shader filter in the original; here only the type the app lists.
package com.serenegiant.glutils;

public class BaseFilter {
}
