/* Stands in for the social provider's web login that WebSocialLoginFragment loads: the user signs in with the
   provider token set in signedInProviderToken, the backend trades it for the app's tokens (Account/ExternalLoginV2)
   and the page redirects to the app's redirect URL with the tokens in its fragment, handed to the WebViewClient. */
package com.ralvevex.app7018.standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowSocialLoginWebView extends ShadowWebView {

  private static final String LOGIN_PATH = "account/externalLogin";

  public static volatile String signedInProviderToken;

  @RealObject private WebView realWebView;

  @Implementation
  @Override
  protected void loadUrl(String url) {
    // The real load always runs. The login is simulated only for URLs containing
    // account/externalLogin, and only while a token is set.
    super.loadUrl(url);
    int at = url.indexOf(LOGIN_PATH);
    if (at < 0 || signedInProviderToken == null) return;
    Uri uri = Uri.parse(url);
    // Everything before account/externalLogin is kept as the base URL of the exchange request.
    String exchange = url.substring(0, at) + "Account/ExternalLoginV2?provider=" + Uri.encode(uri.getQueryParameter("provider"))
        + "&accessToken=" + Uri.encode(signedInProviderToken);
    String appId = uri.getQueryParameter("appId");
    String redirectUrl = uri.getQueryParameter("redirectUrl");
    Handler main = new Handler(Looper.getMainLooper());
    // The blocking request runs off the main looper; only the redirect is posted back to it.
    new Thread(() -> {
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(exchange).openConnection();
        connection.setRequestProperty("appId", appId);
        // Any status other than 200 ends quietly, with no redirect.
        if (connection.getResponseCode() != 200) return;
        JsonObject tokens;
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
          tokens = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The tokens go in the URL fragment after #, as in the real redirect the WebViewClient
        // expects.
        String redirect = redirectUrl + "#access_token=" + tokens.get("access_token").getAsString()
            + "&refresh_token=" + tokens.get("refresh_token").getAsString();
        main.post(() -> getWebViewClient().shouldOverrideUrlLoading(realWebView, redirect));
      } catch (Exception e) {
        // Thrown on the background thread, so it ends that thread rather than the test's own.
        throw new RuntimeException(e);
      }
    }).start();
  }
}
