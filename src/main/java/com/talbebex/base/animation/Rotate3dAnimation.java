/*
 * Rotates a view about the X, Y or Z axis while the animation runs, moving the angle in a straight
 * line from the start degrees to the end degrees and pivoting about a fixed point. initialize
 * creates the Camera that applyTransformation uses to build each frame's matrix, so it must run
 * before any frame is drawn.
 */
package com.talbebex.base.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation
        extends Animation {
    public static final Byte AXIS_Y = (byte) 1;
    private static Byte AXIS_X = (byte) 0;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final float fromDegrees;
    private final float toDegrees;
    private final boolean forward;
    private Byte axis;
    private Camera camera;

    static {
        Byte.valueOf((byte) 2);
    }

    // The depth and direction arguments are ignored: depth is always 0 and the animation always runs forward.
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depthZ,
                             Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        depth = 0;
        this.axis = axis;
        forward = true;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        float from = fromDegrees;
        // The angle is linear in interpolatedTime: from 0 to 90 degrees at time 0.5 gives 0 + 90 *
        // 0.5 = 45 degrees.
        float degrees = from + (toDegrees - from) * interpolatedTime;
        float pivotX = centerX;
        float pivotY = centerY;
        Camera cam = camera;
        Matrix matrix = transformation.getMatrix();
        // The Camera is reused across frames, so save and restore keep each frame's rotation from
        // stacking on top of the one before.
        cam.save();
        if (forward) {
            cam.translate(0, 0, depth * interpolatedTime);
        } else {
            cam.translate(0, 0, depth * (1 - interpolatedTime));
        }
        // equals compares values, so any Byte holding 0 selects X and any holding 1 selects Y; a
        // null axis or any other value falls through to a Z rotation.
        if (AXIS_X.equals(axis)) {
            cam.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            cam.rotateY(degrees);
        } else cam.rotateZ(degrees);
        cam.getMatrix(matrix);
        cam.restore();
        // Moving the pivot to the origin first and back afterwards makes the rotation turn about
        // (centerX, centerY) rather than the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
