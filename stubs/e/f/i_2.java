// Stand-in for the Facebook SDK exception (FacebookException). Not served by any registry.
package e.f;

public class i_2 extends RuntimeException {
  public i_2(String message) {
    super(message);
  }
}
