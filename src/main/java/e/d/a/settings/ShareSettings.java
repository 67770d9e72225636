package e.d.a.settings;

public class ShareSettings {

    /**
     * Four public fields with no defaults; each may be null when read.
     */
    public String path;

    public String text;

    public String url;

    public String title;

}
