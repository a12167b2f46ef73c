/* Stand-in for the native libraries that the app loads with System.loadLibrary: QuPai's media
   libraries load as empty libraries, so that loading succeeds on this host. As libcompress it also
   gives com.talbebex.videocompress.CovertUtil its one native method, the colour conversion of a
   video frame for the encoder (what the real library did with libyuv). As libimagepipeline it
   gives Fresco's com.facebook.imagepipeline.memory.NativeMemoryChunk its native methods (native
   memory for the pooled buffers of a fetched image), with plain malloc and memcpy. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

int talbebex_native_stub(void) { return 0; }

#define PIXEL_FORMAT_RGBA_8888 1     /* android.graphics.PixelFormat.RGBA_8888 */
#define COLOR_YUV420_PLANAR 19       /* MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar */
#define COLOR_YUV420_SEMI_PLANAR 21  /* MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar */

static uint8_t clamp255(int v) { return (uint8_t) (v < 0 ? 0 : (v > 255 ? 255 : v)); }

/* Converts a width x height RGBA frame (rows top to bottom) into YUV 4:2:0 with BT.601 video-range
   values: planar (Y, then U, then V) or semi-planar (Y, then interleaved U and V); swapUV puts V
   before U (YV12 or NV21). Each chroma sample is the mean of its 2x2 pixels. Returns 0, or -1 for
   an unknown format, a buffer that is not direct or one too small. */
JNIEXPORT jint JNICALL Java_com_talbebex_videocompress_CovertUtil_convertVideoFrame(JNIEnv *env, jclass cls,
        jobject srcFrame, jobject dstFrame, jint width, jint height, jint clrSrc, jint clrDst, jint swapUV) {
    const uint8_t *src = (const uint8_t *) (*env)->GetDirectBufferAddress(env, srcFrame);
    uint8_t *dst = (uint8_t *) (*env)->GetDirectBufferAddress(env, dstFrame);
    if (src == NULL || dst == NULL || clrSrc != PIXEL_FORMAT_RGBA_8888
            || (clrDst != COLOR_YUV420_PLANAR && clrDst != COLOR_YUV420_SEMI_PLANAR)
            || (*env)->GetDirectBufferCapacity(env, srcFrame) < (jlong) width * height * 4
            || (*env)->GetDirectBufferCapacity(env, dstFrame) < (jlong) width * height * 3 / 2) {
        return -1;
    }
    int frame = width * height, quarter = frame / 4, cw = width / 2;
    uint8_t *yPlane = dst;
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            const uint8_t *p = src + (y * width + x) * 4;
            yPlane[y * width + x] = clamp255(((66 * p[0] + 129 * p[1] + 25 * p[2] + 128) >> 8) + 16);
        }
    }
    for (int y = 0; y < height / 2; y++) {
        for (int x = 0; x < cw; x++) {
            int r = 0, g = 0, b = 0;
            for (int dy = 0; dy < 2; dy++) {
                for (int dx = 0; dx < 2; dx++) {
                    const uint8_t *p = src + ((2 * y + dy) * width + 2 * x + dx) * 4;
                    r += p[0];
                    g += p[1];
                    b += p[2];
                }
            }
            r /= 4;
            g /= 4;
            b /= 4;
            uint8_t u = clamp255(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            uint8_t v = clamp255(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
            uint8_t first = swapUV ? v : u, second = swapUV ? u : v;
            int i = y * cw + x;
            if (clrDst == COLOR_YUV420_PLANAR) {
                dst[frame + i] = first;
                dst[frame + quarter + i] = second;
            } else {
                dst[frame + 2 * i] = first;
                dst[frame + 2 * i + 1] = second;
            }
        }
    }
    return 0;
}

/* Fresco's NativeMemoryChunk: a block of native memory addressed by its pointer as a long; Java
   checks the bounds before each call. */
JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size) {
    void *p = malloc((size_t) size);
    if (p == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "could not allocate native memory");
    }
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass cls,
        jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass cls,
        jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls,
        jlong dst, jlong src, jint count) {
    memcpy((void *) (intptr_t) dst, (const void *) (intptr_t) src, (size_t) count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong ptr) {
    return *(const jbyte *) (intptr_t) ptr;
}
