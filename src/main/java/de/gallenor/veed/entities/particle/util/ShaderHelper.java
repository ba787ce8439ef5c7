/*
 * Compiles GLSL vertex and fragment source into OpenGL ES 2.0 shader objects and links them into a
 * program. Failure is reported as the id 0 rather than by exception. buildProgram runs the two
 * compile steps and then linkProgram, so each call needs a current GL context on the calling
 * thread.
 */
package de.gallenor.veed.entities.particle.util;

import static android.opengl.GLES20.*;

import android.util.Log;

public class ShaderHelper 
{
            
        private static final String TAG = "ShaderHelper";
        
        public static int compileVertexShader(String shaderCode)
        {
            return compileShader(GL_VERTEX_SHADER, shaderCode);
        }
   
        public static int compileFragmentShader(String shaderCode)
        {
            return compileShader(GL_FRAGMENT_SHADER, shaderCode);
        }
        
        /**
         * Creates, uploads and compiles one shader. On a failed compile the object is deleted and
         * 0 is returned, so callers test for 0 instead of reading a log.
         */
        private static int compileShader(int type, String shaderCode)
        {
            final int shaderObjectId = glCreateShader(type);
            
            glShaderSource(shaderObjectId,shaderCode);
            glCompileShader(shaderObjectId);
            
            //compile status
            
            final int[] compileStatus = new int[1];
            glGetShaderiv(shaderObjectId, GL_COMPILE_STATUS, compileStatus, 0);
            
            
            // A status of 0 is GL_FALSE, meaning the source did not compile.
            if(compileStatus[0] == 0)
            {
                glDeleteShader(shaderObjectId);
                return 0;
            }
            
            return shaderObjectId;
        }
        
        public static int linkProgram(int vertexShaderId, int fragmentShaderId)
        {
            final int programObjectId = glCreateProgram();
            
            // glCreateProgram returns 0 when no program can be made. Only a warning is logged
            // here, and the attach and link steps below still run.
            if (programObjectId == 0)
            {
                Log.w(TAG,"Could not create new program");
            }
            
            glAttachShader(programObjectId,vertexShaderId);
            glAttachShader(programObjectId, fragmentShaderId);
            glLinkProgram(programObjectId);
            
            //link status
            final int[] linkStatus = new int[1];
            glGetProgramiv(programObjectId, GL_LINK_STATUS, linkStatus, 0);
            
            // A failed link deletes the program and returns 0. The shader objects passed in are
            // left as they are.
            if(linkStatus[0] == 0)
            {
                glDeleteProgram(programObjectId);
                return 0;
            }
            
            return programObjectId;
        }
        
        /**
         * Returns the linked program id, or 0 when linking fails.
         */
        public static int buildProgram(String vertexShaderCode, String fragmentShaderCode)
        {
            
            final int vertexShaderId = compileVertexShader(vertexShaderCode);
            final int fragmentShaderId = compileFragmentShader(fragmentShaderCode);
            return linkProgram(vertexShaderId, fragmentShaderId);
        }
}
