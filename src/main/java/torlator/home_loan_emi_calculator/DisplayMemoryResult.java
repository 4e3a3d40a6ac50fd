/*
 * Displays the memory result text passed under MainActivity.messageExtraKey in a scrollable view,
 * with layout-wired buttons that copy the memory expression or the memory total to the clipboard.
 * The copy methods read the static fields MainActivity.memoryExpression and memoryTotal directly
 * rather than the displayed text. When the field is an empty string, they show a toast instead. A
 * banner ad is created only when the ad policy allows it and is torn down on pause and destroy.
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

public class DisplayMemoryResult extends Activity {

    public AdManager bannerAd;
    public boolean showBanner = true;

    /**
     * Copies the current value of MainActivity.memoryExpression, not the text on screen.
     */
    public void copyMemoryEquation(View view) {
        String temp = MainActivity.memoryExpression;
        if (temp.isEmpty()) {
            Toast.makeText(this, "Cannot Copy memory equation, It is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied MEquation", temp);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Copies the current value of MainActivity.memoryTotal under its own clip label.
     */
    public void copyMemoryResult(View view) {
        String temp = MainActivity.memoryTotal;
        if (temp.isEmpty()) {
            Toast.makeText(this, "Cannot Copy memory Result, It is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied MResult", temp);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_memory_result);

        Intent intent = getIntent();
        // A missing extra gives null, which setText shows as an empty view.
        String MemoryResultMessage = intent.getStringExtra(MainActivity.messageExtraKey);

        TextView MemoryResult = findViewById(R.id.output);
        MemoryResult.setText(MemoryResultMessage);
        MemoryResult.setMovementMethod(new ScrollingMovementMethod());

        // bannerAd stays null when the policy refuses, which onResume, onPause and onDestroy
        // check.
        showBanner = AdPolicy.isAdAllowed("SimpleMemoryResult");
        if (showBanner) {
            bannerAd = new AdManager(this, "SimpleMemoryResult");
            LinearLayout bannerRootLayout = findViewById(R.id.memoryDisplay);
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
