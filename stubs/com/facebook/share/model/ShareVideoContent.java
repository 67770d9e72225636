// Stand-in for the Facebook SDK video content (ShareVideoContent); see com.facebook.share.ShareApi.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
}
