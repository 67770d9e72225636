package e.d.a.settings;

import e.i.b3;

@b3("AppSettings")
public class SettingsPrefs {

    public String theme;

    public String language;

    public String fontSize;
}
