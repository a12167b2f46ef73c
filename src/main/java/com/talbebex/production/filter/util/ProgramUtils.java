/*
 * Links an already compiled vertex shader and fragment shader into a GLES 2.0 program and returns
 * its handle, or 0 when either input is 0, program creation fails, or linking fails.
 */
package com.talbebex.production.filter.util;

import android.opengl.GLES20;
import android.util.Log;

public class ProgramUtils {

    /**
     * 链接顶点着色器与片段着色器到程序
     */
    public static int linkProgram(int verShader, int fragShader) {

        int program = 0;
        if (verShader != 0 && fragShader != 0) {
            //program
            program = GLES20.glCreateProgram();
            if (program != 0) {
                //attach vertex shader
                GLES20.glAttachShader(program, verShader);
                //attach fragment shader
                GLES20.glAttachShader(program, fragShader);

                //link
                GLES20.glLinkProgram(program);

                //check link status
                int[] status = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
                // On a link failure the driver's info log is written out and the program is
                // deleted so no broken handle is kept. The caller receives 0 and must treat it as
                // failure, and the call needs a current GL context on its thread.
                if (status[0] == 0) {
                    //fail
                    Log.e("info", "load program error-----> " + GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
        }
        return program;
    }

}
