/*
 * Wraps one GLES 2.0 program that draws a texture into a four-vertex triangle strip. init compiles
 * and links the program and looks up the attribute and uniform locations once. onDraw then binds
 * the vertex and texture buffers, the texture matrix and the input texture, and draws. Work queued
 * with runOnDraw, such as setFloat, is run on the GL thread at the start of the next onDraw.
 * Subclasses can add uniforms through onInitialized and onDrawArraysPre, and can release their own
 * resources in onDestroy.
 */
package com.talbebex.filter.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.talbebex.filter.util.OpenGlUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A GLES 2 filter: one shader program drawing the input texture (unit 0) over the given vertices.
 * With setOES(true) the input is an external OES texture (camera or decoder frames), and the
 * shader's "sampler2D inputImageTexture" is read as samplerExternalOES. The texture matrix set
 * before each draw is applied to the input's coordinates by the vertex shader.
 */
public class BaseFilter {
    /**
     * The vertex position passes through unchanged; only the texture coordinate is multiplied by
     * textureMatrix, which can carry a transform such as a flip or crop.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureMatrix;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    /**
     * This fragment shader samples the input with no change; onInit rewrites its sampler
     * declaration for OES input.
     */
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Filled from any thread under its own lock and drained in onDraw, so GL calls made off the GL
     * thread are postponed until a context is current.
     */
    private final LinkedList<Runnable> mRunOnDraw;
    private final String mVertexShader;
    private final String mFragmentShader;
    private boolean mIsOES;
    private int mGLProgId;
    private int mGLAttribPosition;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLUniformTextureMatrix;
    private float[] mTextureMatrix;
    protected int mOutputWidth;
    protected int mOutputHeight;
    private boolean mIsInitialized;

    public BaseFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        mRunOnDraw = new LinkedList<>();
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /**
     * onInit reads this flag, so it must be set before init to take effect.
     */
    public void setOES(boolean isOES) {
        mIsOES = isOES;
    }

    /**
     * Builds the program on the calling thread's GL context; a filter already built is left as
     * it is.
     */
    public final void init() {
        // The flag makes repeated init calls free; destroy clears it so the program can be built
        // again.
        if (mIsInitialized) {
            return;
        }
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    public void onInit() {
        String fragment = mFragmentShader;
        if (mIsOES) {
            // The replacement needs the exact text "sampler2D inputImageTexture;", so a custom
            // shader written differently keeps a 2D sampler while an OES texture is bound.
            fragment = "#extension GL_OES_EGL_image_external : require\n"
                    + fragment.replace("sampler2D inputImageTexture;", "samplerExternalOES inputImageTexture;");
        }
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, fragment);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        // A shader without a textureMatrix uniform gets location -1, and GL silently ignores
        // uniform calls to -1.
        mGLUniformTextureMatrix = GLES20.glGetUniformLocation(mGLProgId, "textureMatrix");
    }

    public void onInitialized() {
    }

    public final void destroy() {
        mIsInitialized = false;
        // The program is deleted on the calling thread's context, so destroy belongs on the GL
        // thread like init.
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(final int width, final int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void setTextureMatrix(float[] matrix) {
        mTextureMatrix = matrix;
    }

    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        // Pending tasks run after glUseProgram so their uniform calls reach this program, and they
        // run even when the filter is not initialized.
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }
        ((Buffer) cubeBuffer).position(0);
        // Two floats per vertex, tightly packed; with four vertices drawn, each buffer must hold
        // at least 8 floats.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // Without a matrix the uniform keeps whatever value this program last received.
        if (mTextureMatrix != null) {
            GLES20.glUniformMatrix4fv(mGLUniformTextureMatrix, 1, false, mTextureMatrix, 0);
        }
        int target = mIsOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        // NO_TEXTURE skips binding, so the draw samples whatever is bound to unit 0.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(target, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        // Called after buffers and the texture are bound, so subclasses can set extra uniforms or
        // textures just before the draw.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        // Unit 0 is selected again and its target unbound so later GL code does not inherit this
        // texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, 0);
    }

    protected void onDrawArraysPre() {
    }

    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            // Tasks run in the order they were queued, and each runs only once.
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    public int getProgram() {
        return mGLProgId;
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs only at the next onDraw, after glUseProgram, so the value lands in this
                // program.
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }
}
