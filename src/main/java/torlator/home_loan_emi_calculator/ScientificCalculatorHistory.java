/*
 * Shows the calculator history passed in the launching intent in a scrolling view and lets the
 * user clear it or copy it to the clipboard. Clearing empties the static
 * ScientificCalculator.history, so the next launch from the calculator shows nothing. Ads are set
 * up only when AdPolicy allows them for this screen; otherwise adHelper stays null, so each
 * lifecycle use of it is guarded by adsEnabled.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;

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

public class ScientificCalculatorHistory extends Activity {



    public TextView historyView;
    public AdManager adHelper;
    public boolean adsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scientific_calculator_history);
        //Link Values From Previous Activity
        Intent callingActivity = getIntent();
        // Reads the history under the key ScientificCalculator.onHistoryRequest uses; an absent
        // extra gives null, which shows as empty text.
        String details = callingActivity.getStringExtra("com.example.calculator.Message");

        //Output History TextView

        historyView = findViewById(R.id.OutputHistory);
        historyView.setText(details);
        historyView.setMovementMethod(new ScrollingMovementMethod());

        // Checked once in onCreate; the lifecycle methods below rely on this value to decide
        // whether adHelper was created.
        adsEnabled = AdPolicy.isAdAllowed("ScientificHistory");
        if (adsEnabled) {
            adHelper = new AdManager(this, "ScientificHistory");
            LinearLayout bannerLinearLayout = findViewById(R.id.scientificHistory);
            adHelper.initAds(bannerLinearLayout);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        if (adsEnabled) adHelper.showBanner();
    }

    @Override
    public void onPause() {
        if (adsEnabled) adHelper.destroyBanner();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (adsEnabled) adHelper.destroyAds();
        super.onDestroy();
    }

    /**
     * Clears the shared history at its source, then shows a notice in place of the old text;
     * copyHistory treats that notice as empty.
     */
    public void historyClear(View ignoredView) {
        ScientificCalculator.history = "";
        historyView.setText("Cleared History");
    }

    public void copyHistory(View ignoredView) {
        String details = historyView.getText().toString();
        // The check uses the view text, where the notice left by a clear counts as empty.
        if (details.isEmpty() || details.equals("Cleared History")) {
            Toast.makeText(this, "Cannot Copy, History is empty", Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied History", details);
            clipboardManager.setPrimaryClip(clipData);
        }
    }
}
