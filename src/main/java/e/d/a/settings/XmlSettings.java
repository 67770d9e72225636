package e.d.a.settings;

import e.i.b3;

@b3("AppXML")
public class XmlSettings {

    public String fileName;

    public String tag;

    public String root;
}
