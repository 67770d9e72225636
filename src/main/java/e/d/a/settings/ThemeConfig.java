package e.d.a.settings;

/**
 * Four public string fields with no defaults; each is null until set.
 */
public class ThemeConfig {
    public String primary;
    public String secondary;
    public String accent;
    public String background;

}
