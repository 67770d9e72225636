// Stand-in for the Facebook SDK exception (FacebookException); see com.facebook.share.ShareApi.
package com.facebook;

public class FacebookException extends RuntimeException {

  public FacebookException(String message) {
    super(message);
  }
}
