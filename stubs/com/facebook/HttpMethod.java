// Stand-in for the Facebook SDK HTTP method of a Graph request (HttpMethod); see
// com.facebook.share.ShareApi.
package com.facebook;

public enum HttpMethod {
  POST
}
