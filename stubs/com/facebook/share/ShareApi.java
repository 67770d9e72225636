// Stand-in for the Facebook SDK Graph API share (ShareApi). The app calls the SDK's internals, as
// this stand-in names them, and a share needs Facebook's sign-in and Graph services, which are not
// rebuilt. It builds the Graph requests for a share; with no Graph service (see GraphRequest) none
// of them is sent.
package com.facebook.share;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import org.json.JSONException;

public final class ShareApi {
  /** The message posted with the content. */
  public String message;
  /** The Graph node the content is posted to. */
  public String graphNode = "me";
  /** The content to share. */
  public final ShareContent shareContent;

  public ShareApi(ShareContent content) {
    shareContent = content;
  }

  /** The Graph path of an edge of the node. */
  public String getGraphPath(String edge) {
    return graphNode + "/" + edge;
  }

  /** Adds the parameters common to every content: its ref. */
  public void addCommonParameters(Bundle parameters, ShareContent content) {
    if (content.ref != null) {
      parameters.putString("ref", content.ref);
    }
  }

  /** The parameters of one photo of the content. */
  public Bundle getSharePhotoCommonParameters(SharePhoto photo, SharePhotoContent content) throws JSONException {
    Bundle parameters = new Bundle();
    addCommonParameters(parameters, content);
    if (photo.caption != null) {
      parameters.putString("caption", photo.caption);
    }
    return parameters;
  }

  /** Stages the Open Graph action's values and posts the action. */
  public void stageCollectionValues(OpenGraphActionParameterCollection collection, OpenGraphActionStagedListener listener) {
    new GraphRequest(AccessToken.getCurrentAccessToken(), getGraphPath("actions"), collection.parameters, HttpMethod.POST,
        listener).executeAsync();
  }
}
