/*
 * Holds iconUrl, appUrl and appId strings under Parse class name AppXML.
 */
package e.d.a.settings;

import com.parse.ParseClassName;

@ParseClassName("AppXML")
public class XmlSettings {

    public String iconUrl;

    public String appUrl;

    public String appId;
}
