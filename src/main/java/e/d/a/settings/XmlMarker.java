/*
 * Declares an empty class tagged with the Parse class name AppXML.
 */
package e.d.a.settings;

import com.parse.ParseClassName;

@ParseClassName("AppXML")
public class XmlMarker {
}
