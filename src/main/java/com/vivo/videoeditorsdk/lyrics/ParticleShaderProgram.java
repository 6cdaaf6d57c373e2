/*
 * Compiles and links a GLSL program for point-sprite particles and caches its uniform and
 * attribute locations. Each particle's position is computed on the GPU from its start position,
 * direction and elapsed time, minus a downward quadratic term. To draw, a caller calls useProgram,
 * then setUniforms, then binds vertex data to the locations returned by the getters. The
 * constructor and every method issue GLES20 calls, so they need a current GL context.
 */
package com.vivo.videoeditorsdk.lyrics;

import android.opengl.GLES20;

import com.vivo.videoeditorsdk.render.GlUtil;

public class ParticleShaderProgram {

	/**
	 * Elapsed time is u_Time minus the particle's start. The position moves along the direction,
	 * and y drops by elapsed squared over 3. For example, elapsed 0.6 with direction (0.2, 1, 0)
	 * gives x +0.12 and y +0.6 - 0.12 = 0.48, so alpha is 0.5 + 0.5 * (1 - 0.12/0.3) = 0.8. A
	 * particle is hidden before its start, once it falls below its start y, or after drifting more
	 * than 0.3 horizontally.
	 */
	private static String VERTEX_SHADER_CODE = 
			"uniform mat4 u_Matrix;\n" +

			"uniform float u_Time;\n" +
			
			"attribute vec3 a_Position;\n" +
			"attribute vec3 a_Color;\n" +
			"attribute vec3 a_DirectionVector;\n" +
			"attribute float a_ParticleStartTime;\n" +
			"varying vec4 v_Color;\n" +
			"varying float v_ElapsedTime;\n" +

			"void main() {\n" +
			"   v_ElapsedTime = u_Time - a_ParticleStartTime;\n" + //particle's life
			"   float gravityFactor = v_ElapsedTime * v_ElapsedTime / 3.0;\n" +
			"   vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" + //move first
			"   currentPosition.y -= gravityFactor;\n" + //parabola
			
			"   float alpha = 0.5 + 0.5 * max(1.0 - abs(a_Position.x - currentPosition.x) / 0.3, 0.0);\n" +
			"   v_Color = vec4(a_Color, alpha);\n" + //add alpha, dyeing

			"   gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +

			"   if (v_ElapsedTime < 0.0 || currentPosition.y < a_Position.y || abs(a_Position.x - currentPosition.x) > 0.3) {\n" +
			"       v_Color.a = 0.0;\n" + //hide particle
			"   }\n" +
			"   gl_PointSize = 18.0;\n" + //point mode size(pixels)
			"}";


	/**
	 * Keeps only fragments within 0.1 of (0.1, 0.1) in point coordinates, drawing that small disc
	 * of the 18-pixel point in the particle colour.
	 */
	private static String FRAGMENT_SHADER_CODE = 
			"precision mediump float;\n" +

			"varying vec4 v_Color;\n" +
			"varying float v_ElapsedTime;\n" +

			"void main() {\n" +

			"   float xDistance = 0.1 - gl_PointCoord.x;\n" +
			"   float yDistance = 0.1 - gl_PointCoord.y;\n" +
			"   float distanceFromCenter = sqrt(xDistance * xDistance + yDistance * yDistance);\n" +
			"   gl_FragColor = v_Color / v_ElapsedTime;\n" +
			"   if (distanceFromCenter > 0.1) {\n" +
			"       discard;\n" +
			"   } else {\n" +
			"       gl_FragColor = v_Color;\n" +
			"   }\n" +
			"}";  

	/**
	 * These strings must match the variable names in the shader source, or the lookups below
	 * return -1.
	 */
	public static final String U_MATRIX = "u_Matrix";
	public static final String U_TIME = "u_Time";
	public static final String U_TEXTURE_UNIT = "u_TextureUnit";

	public static final String A_POSITION = "a_Position";   
	public static final String A_COLOR = "a_Color";
	public static final String A_DIRECTION_VECTOR = "a_DirectionVector";   
	public static final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
	public static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";

	public final int program;
	private final int uMatrixLocation;
	private final int uTimeLocation;

	private final int aPositionLocation;
	private final int aColorLocation;
	private final int aDirectionVectorLocation;
	private final int aParticleStartTimeLocation;

	/**
	 * createProgram, glGetUniformLocation and glGetAttribLocation run here, so the object must be
	 * built on the thread that holds the GL context.
	 */
	public ParticleShaderProgram() {
		program = GlUtil.createProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);

		uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
		uTimeLocation = GLES20.glGetUniformLocation(program, U_TIME);

		aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
		aColorLocation = GLES20.glGetAttribLocation(program, A_COLOR);
		aDirectionVectorLocation = GLES20.glGetAttribLocation(program, A_DIRECTION_VECTOR);
		aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, A_PARTICLE_START_TIME);
	}

	/**
	 * glUniform* calls apply to the program currently in use, so useProgram must come first.
	 * elapsedTime must use the same units as the per-particle start times.
	 */
	public void setUniforms(float[] matrix, float elapsedTime) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		GLES20.glUniform1f(uTimeLocation, elapsedTime);
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getColorAttributeLocation() {
		return aColorLocation;
	}

	public int getDirectionVectorAttributeLocation() {
		return aDirectionVectorLocation;
	}

	public int getParticleStartTimeAttributeLocation() {
		return aParticleStartTimeLocation;
	}

	public void useProgram() {
		GLES20.glUseProgram(program);
	}
}
