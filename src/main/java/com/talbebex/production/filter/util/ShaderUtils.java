/*
 * Compiles one shader of the given GLES 2.0 type from source and returns its handle, or 0 if the
 * shader cannot be created or does not compile; ProgramUtils.linkProgram rejects a 0 handle.
 */
package com.talbebex.production.filter.util;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderUtils {

    /**
     * 编译顶点着色器或片段着色器
     *
     * @param type         着色器类型
     * @param shaderSource 着色器脚本
     * @return 着色器id
     */
    public static int compileShader(int type, String shaderSource) {

        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            //load source
            GLES20.glShaderSource(shader, shaderSource);
            //compile
            GLES20.glCompileShader(shader);

            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            // The info log is read before the shader is deleted, because it cannot be read once
            // the shader is gone.
            if (status[0] == 0) {
                //fail
                Log.e("info", "loadShader Error-----> " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

}
