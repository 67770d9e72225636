// Stand-in for the GPUImage filter (GPUImageFilter). Not served by any registry. It only holds its
// shader sources: the stand-in renderer (e1) has no GL and draws every image unchanged.
package g.a.a.a.a;

public class b0 {
  public final String vertexShader;
  public final String fragmentShader;

  public b0(String vertexShader, String fragmentShader) {
    this.vertexShader = vertexShader;
    this.fragmentShader = fragmentShader;
  }
}
