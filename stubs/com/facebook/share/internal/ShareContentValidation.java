// Stand-in for the Facebook SDK share content checks (ShareContentValidation); see
// com.facebook.share.ShareApi.
package com.facebook.share.internal;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public final class ShareContentValidation {

  private ShareContentValidation() {
  }

  /** Checks that the content can be shared through the Graph API; throws FacebookException when it cannot. */
  public static void validateForApiShare(ShareContent content) {
    if (content == null) {
      throw new FacebookException("Must provide non-null content to share");
    }
    if (content instanceof SharePhotoContent) {
      if (((SharePhotoContent) content).photos.isEmpty()) {
        throw new FacebookException("Must specify at least one photo");
      }
      for (SharePhoto photo : ((SharePhotoContent) content).photos) {
        if (photo == null || (photo.bitmap == null && photo.imageUrl == null)) {
          throw new FacebookException("Each photo must have an image or an image URI");
        }
      }
    }
  }
}
