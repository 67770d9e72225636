package e.d.a.settings;

import com.parse.ParseClassName;

@ParseClassName("AppSettings")
public class SettingsPrefs {

    public String theme;

    public String language;

    public String fontSize;
}
