package e.d.a.settings;

public class AppInfo {

    public String name;

    public String id;

    /**
     * Returns name as stored, which may be null; id has no getter.
     */
    public String getName() {
        return this.name;
    }

}
