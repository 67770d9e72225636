// Stand-in for the image picker's return mode (ReturnMode). Not served by any registry.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
  GALLERY_ONLY, ALL
}
