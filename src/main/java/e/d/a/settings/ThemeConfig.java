/*
 * Carries name, refCode, packageId and imageUrl as public strings with no behavior.
 */
package e.d.a.settings;

public class ThemeConfig {
    public String name;
    public String refCode;
    public String packageId;
    public String imageUrl;

}
