/*
 * Supplies texture coordinates for a quad drawn at 0, 90, 180 or 270 degrees, as four (s, t) pairs
 * per array. getRotation picks one of the four public arrays and returns a copy with s and/or t
 * mirrored for the requested flips.
 */
package com.talbebex.filter.util;

/**
 * Texture coordinates (s, t for the four corners, in the vertex order of TextureRender.CUBE) for
 * each rotation, with optional horizontal and vertical flips.
 */
public class TextureRotationUtil {

    public static final float TEXTURE_NO_ROTATION[] = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public static final float TEXTURE_ROTATED_90[] = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    public static final float TEXTURE_ROTATED_180[] = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    public static final float TEXTURE_ROTATED_270[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    public static float[] getRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotatedTex = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotatedTex = TEXTURE_ROTATED_270;
                break;
            case NORMAL:
            // Any rotation other than the three listed, NORMAL included, gets the unrotated
            // coordinates; a null rotation throws NullPointerException at the switch.
            default:
                rotatedTex = TEXTURE_NO_ROTATION;
                break;
        }
        // Flipping writes into the array, so it works on a clone and leaves the public static
        // arrays that later calls read unchanged.
        float[] result = rotatedTex.clone();
        // Each vertex takes two floats: index i is s and i + 1 is t. A flip maps c to 1 - c. For
        // example, a horizontal flip of TEXTURE_NO_ROTATION turns the s values 0, 1, 0, 1 into 1,
        // 0, 1, 0.
        for (int i = 0; i < result.length; i += 2) {
            if (flipHorizontal) {
                result[i] = 1.0f - result[i];
            }
            if (flipVertical) {
                result[i + 1] = 1.0f - result[i + 1];
            }
        }
        return result;
    }
}
