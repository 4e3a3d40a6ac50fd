/*
 * Shows the calculation history text passed in the launching intent in a scrollable view, with
 * layout-wired actions to copy it to the clipboard or clear it. Clearing empties the static
 * MainActivity.calculationHistory and leaves a notice in the view, which copyHistory recognises
 * and refuses to copy. A banner ad is shown when the ad policy allows it and is torn down on pause
 * and destroy.
 */
package torlator.home_loan_emi_calculator;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AdPolicy;

public class DisplayHistory extends Activity {

    public TextView historyView;

    public AdManager bannerAd;
    public boolean showBanner = true;

    /**
     * Copies what the view currently shows, not MainActivity.calculationHistory. When the view
     * text is empty or the notice left by a clear, only a toast appears.
     */
    public void copyHistory(View view) {
        String temp = historyView.getText().toString();
        if (temp.isEmpty() || temp.equals("Cleared History")) {
            Toast.makeText(this, "Cannot Copy, History is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied History", temp);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Empties the shared MainActivity.calculationHistory string and shows the notice text that
     * copyHistory treats as empty.
     */
    public void historyClear(View view) {
        MainActivity.calculationHistory = "";
        historyView.setText("Cleared History");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_history);

        Intent intent = getIntent();
        String history = intent.getStringExtra("com.sampleuser.Message");

        historyView = findViewById(R.id.OutputHistory);
        historyView.setText(history);
        // ScrollingMovementMethod lets the TextView scroll long history within its own bounds.
        historyView.setMovementMethod(new ScrollingMovementMethod());

        // bannerAd stays null when the policy refuses, which onResume, onPause and onDestroy
        // check.
        showBanner = AdPolicy.isAdAllowed("SimpleHistory");
        if (showBanner) {
            bannerAd = new AdManager(this, "SimpleHistory");
            LinearLayout bannerRootLayout = findViewById(R.id.historyBanner);
            bannerAd.initAds(bannerRootLayout);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.showBanner();
    }

    @Override
    public void onPause() {
        if (bannerAd != null)
            bannerAd.destroyBanner();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroyAds();
        super.onDestroy();
    }
}
