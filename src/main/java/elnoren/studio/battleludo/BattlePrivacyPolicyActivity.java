/*
 * Shows the privacy policy in a WebView with JavaScript enabled: with a connection it loads the
 * remote page, without one the bundled asset copy plus a toast asking to connect. A progress
 * dialog is shown before either load and dismissed when the page finishes or the load call throws.
 */
package elnoren.studio.battleludo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import battle.layout.ConnectivityChecker;

public class BattlePrivacyPolicyActivity extends Activity {
	public ImageView backButton;
	public ProgressDialog progressDialog ;
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);
		// Cancelable by back or an outside touch, so a slow load does not trap the user behind the
		// dialog.
		progressDialog.setCanceledOnTouchOutside(true);

		this.backButton = findViewById(R.id.fback);
		this.webView = findViewById(R.id.webView1);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The back image behaves exactly like the system back key.
				onBackPressed();
			}
		});


		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
				super.onPageFinished(view, url);

			}

			// Only shows the error description; dismissing the progress dialog is left to
			// onPageFinished.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(BattlePrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
			}
		});
		if (ConnectivityChecker.INSTANCE.checkConnectivity(getApplicationContext())) {
			progressDialog.show();
			try {
				this.webView.loadUrl("https://publisher.example/privacy-policy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
		} else {
			progressDialog.show();
			try {
				this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e2) {
				progressDialog.dismiss();
			}

			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
		}
}
