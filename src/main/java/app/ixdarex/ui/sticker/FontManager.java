package app.ixdarex.ui.sticker;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts offered for text stickers. Each name in fonts is an asset file <name>.ttf.
 */
public class FontManager {

    public List<String> fonts;
    public Resources resources;
    public Map<String, Typeface> typefaces = new HashMap<>();

    public FontManager(Resources resources) {
        this.resources = resources;
        fonts = Arrays.asList("DejaVuSans", "DejaVuSerif", "DejaVuSansMono", "DejaVuSansCondensed", "DejaVuSerifItalic");
    }

    /** The typeface of the named font, loaded from its asset once. */
    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), name + ".ttf");
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
