/*
 * Holds one public imageUrl string and declares no methods at all.
 */
package e.d.a.settings;

public class TokenHolder {
    public String imageUrl;

}
