// Stand-in for the image picker's return mode (ReturnMode). Not served by any registry.
package e.e.a.h;

public enum u {
  GALLERY_ONLY, ALL
}
