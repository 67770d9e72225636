// Stand-in for the GPUImage filter (GPUImageFilter). Not served by any registry. A plain filter
// object: the stand-in renderer (e1) has no GL and draws every image unchanged, so the shader
// sources it is given are not kept.
package g.a.a.a.a;

public class b0 {
  public b0(String vertexShader, String fragmentShader) {
  }
}
