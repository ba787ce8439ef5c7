uniform mat4 u_Matrix;
uniform float u_Time;

attribute vec3 a_Position;
attribute vec3 a_Color;
attribute vec3 a_DirectionVector;
attribute float a_ParticleStartTime;
attribute float a_RandomSeed;
attribute float a_SpeedVariance;

varying vec3 v_Color;
varying float v_ElapsedTime;

void main() {
    v_Color = a_Color;
    v_ElapsedTime = u_Time - a_ParticleStartTime;
    vec3 position = a_Position + a_DirectionVector * v_ElapsedTime * a_SpeedVariance;
    position.y -= 0.5 * v_ElapsedTime * v_ElapsedTime;
    position.x += sin(v_ElapsedTime * 3.0 + a_RandomSeed) * 0.05;
    gl_Position = u_Matrix * vec4(position, 1.0);
    gl_PointSize = 12.0;
}
