/*
 * Declares an empty interface with no methods in the ads package.
 */
package e.d.a.ads;

public interface AdCallback {
}
