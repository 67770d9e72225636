package e.d.a.settings;

public class ConfigEntry {

    /**
     * Plain key and value pair; both stay null until assigned.
     */
    public String key;

    public String value;
}
