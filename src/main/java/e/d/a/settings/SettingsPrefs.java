/*
 * Holds appUrl, iconUrl and appName strings under Parse class name AppSettings.
 */
package e.d.a.settings;

import com.parse.ParseClassName;

@ParseClassName("AppSettings")
public class SettingsPrefs {

    public String appUrl;

    public String iconUrl;

    public String appName;
}
