package gl;

/**
 * Sets uniform values of a shader program by name.
 */
public interface UniformSetter {
    void setFloat(String name, float value);

    void setVec2(String name, float x, float y);

    void setVec4(String name, float x, float y, float z, float w);
}
