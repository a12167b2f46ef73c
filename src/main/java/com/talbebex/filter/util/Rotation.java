/*
 * Maps a rotation angle in degrees to one of four quarter-turn values.
 */
package com.talbebex.filter.util;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    public static Rotation fromInt(int rotation) {
        Rotation result;
        switch(rotation) {
            case 0:
                result = NORMAL;
                break;
            case 90:
                result = ROTATION_90;
                break;
            case 180:
                result = ROTATION_180;
                break;
            case 270:
                result = ROTATION_270;
                break;
            // A full turn of 360 maps back to NORMAL; any other value, such as 45 or -90, throws
            // IllegalStateException.
            case 360:
                result = NORMAL;
                break;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }

        return result;
    }
}
