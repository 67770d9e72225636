// Stand-in for the Google Mobile Ads banner size (AdSize). Not served by any registry.
package e.h.b.a.a;

public final class e_2 {

  /** The standard banner, 320 x 50 dp. */
  public static final e_2 e_4 = new e_2();

  private e_2() {
  }
}
