precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float alpha;

varying vec3 v_Color;
varying float v_ElapsedTime;

void main() {
    gl_FragColor = vec4(v_Color, alpha) * texture2D(u_TextureUnit, gl_PointCoord);
}
