package gl;

/**
 * One shader program of a light effect: its id and name, the size it renders at, the vertex and
 * fragment sources, and the uniforms with their starting values.
 */
public final class ShaderProgramInfo {
    public final int id;
    public final String name;
    public final float width;
    public final float height;
    public final String vertexShader;
    public final String fragmentShader;
    public final UniformParam[] uniforms;

    public ShaderProgramInfo(int id, String name, float width, float height, String vertexShader,
            String fragmentShader, UniformParam[] uniforms) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.uniforms = uniforms;
    }

    /**
     * A uniform: its name, its type ("float" or "fbo") and its starting value, a Float or an
     * {@link FboBinding}.
     */
    public static final class UniformParam {
        public final String name;
        public final String type;
        public final Object value;

        public UniformParam(String name, String type, Object value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }
    }
}
