/*
 * Groups imageUrl, refCode, packageId and name as public strings, all initially null.
 */
package e.d.a.settings;

public class ShareSettings {

    public String imageUrl;

    public String refCode;

    public String packageId;

    public String name;

}
