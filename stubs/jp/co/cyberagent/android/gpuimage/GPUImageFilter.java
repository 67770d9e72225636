// Stand-in for the GPUImage filter (GPUImageFilter); see GPUImage. A plain filter object: the
// stand-in renderer has no GL and draws every image unchanged, so the shader
// sources it is given are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
  public GPUImageFilter(String vertexShader, String fragmentShader) {
  }
}
