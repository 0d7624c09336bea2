/* Stands in for Google sign-in (Google Play services): the sign-in screen hands back an account with the id token in signedInIdToken. */
package com.ralvevex.app7018.standin;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleSignIn.class)
public class ShadowGoogleSignIn {

  /**
   * A test sets this before the sign-in result is read; volatile so a write on one thread is seen
   * on others.
   */
  public static volatile String signedInIdToken;

  @Implementation
  protected static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) throws JSONException {
    return Tasks.forResult(GoogleSignInAccount.zaa(new JSONObject().put("tokenId", signedInIdToken).put("expirationTime", "0")
        .put("grantedScopes", new JSONArray()).put("obfuscatedIdentifier", signedInIdToken).toString()));
  }

  /** No Google account has signed in to the app before, so the silent sign-in asks for the sign-in screen. */
  @Implements(GoogleSignInClient.class)
  public static class ShadowClient {

    @Implementation
    protected Task<GoogleSignInAccount> silentSignIn() {
      // Always fails with SIGN_IN_REQUIRED, so the app goes on to the interactive sign-in.
      return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED)));
    }
  }
}
