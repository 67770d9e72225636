package e.d.a.settings;

public class ConfigEntry {

    /**
     * The image URL and type; both stay null until assigned.
     */
    public String imageUrl;

    public String type;
}
