/*
 * Accepts a file when it is a regular file whose lowercased name ends in a dot and one of
 * EXTENSIONS.
 */
package app.ixdarex.ui.image;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts only the image files that the editor can open.
 */
public class ImageFileFilter implements FileFilter {

    private static final String[] EXTENSIONS = {"jpg", "jpeg", "png", "webp"};

    public ImageFileFilter(File file) {
    }

    @Override
    public boolean accept(File file) {
        // Locale.ROOT lowercasing lets "PHOTO.JPG" match "jpg" on any device locale.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (file.isFile() && name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
