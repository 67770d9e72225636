package e.d.a.settings;

public class AppInfo {

    public String name;

    public String value;

    /**
     * Returns name as stored, which may be null; value has no getter.
     */
    public String getName() {
        return this.name;
    }

}
