package e.d.a.settings;

import com.parse.ParseClassName;

@ParseClassName("AppXML")
public class XmlSettings {

    public String fileName;

    public String tag;

    public String root;
}
