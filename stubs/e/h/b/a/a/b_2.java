// Stand-in for the Google Mobile Ads ad listener (AdListener). Not served by any registry; the
// ads here never fill, so of these events only a(int), "failed to load", is ever sent.
package e.h.b.a.a;

public abstract class b_2 {

  /** The ad was closed. */
  public void a() {
  }

  /** The ad failed to load, with an error code (d_2.NO_FILL here). */
  public void a(int errorCode) {
  }

  public void c() {
  }

  /** The ad was loaded. */
  public void d() {
  }

  public void e() {
  }
}
