package e.d.a.settings;

import e.i.b3;

@b3("AppXML")
public class XmlMarker {
}
