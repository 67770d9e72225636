// Stand-in for the Facebook SDK video content (ShareVideoContent). Not served by any registry.
package com.facebook.share.h;

public final class y extends d_2 {
}
