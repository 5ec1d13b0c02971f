/*
 * Builds a WebView in code, makes it the whole content of the activity and loads the URL from the
 * start intent; the activity keeps no state and handles no other events.
 */
package gsn.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "web_url" extra, as ZPJNI.openURL sends it.
 */
public class ZingPlayWebview extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A WebView built this way keeps default WebSettings, so JavaScript stays off for the loaded
      // page.
      WebView webView = new WebView(this);
      setContentView(webView);
      webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
