/*
 * Shows the quadratic equation history received as an intent extra and lets the user clear or copy
 * it. Clearing empties SolveQuadraticEquation.history along with the view. Banner ads exist only
 * when AdPolicy allows the QuadraticHistory key, and the pause, resume and destroy hooks drop,
 * show and release them.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class QuadraticEquationHistory extends Activity {

    public AdManager adManager;
    /**
     * Starts true from the constructor; onCreate overwrites it with the policy result.
     */
    public boolean adEnabled;

    public QuadraticEquationHistory(){
        adEnabled=true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quadratic_equation_history);
        // A missing extra leaves the view empty, and copyHistory then refuses to copy.
        String message= getIntent().getStringExtra("com.sampleuser.MessageQuad");
        TextView textView=findViewById(R.id.ShowHistoryEquation);
        textView.setText(message);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // When ads are not allowed adManager is never created, so the lifecycle methods must
        // check for null.
        adEnabled= AdPolicy.isAdAllowed("QuadraticHistory");
        if(adEnabled){
            adManager=new AdManager(this,"QuadraticHistory");
            LinearLayout targetAdsLayout=findViewById(R.id.quadraticHistory);
            adManager.initAds(targetAdsLayout);
        }
    }

    public void historyClear(View view){
        // Empties the history held by SolveQuadraticEquation. The view shows a notice instead,
        // which copyHistory treats as an empty history.
        SolveQuadraticEquation.history="";
        TextView textView=findViewById(R.id.ShowHistoryEquation);
        textView.setText("Cleared History Equation");
    }

    public void copyHistory(View view) {
        String copied, message;
        int duration;
        TextView textView = findViewById(R.id.ShowHistoryEquation);
        copied = textView.getText().toString();
        // Must match the notice text written by historyClear exactly, or the notice itself would
        // be copied.
        if (copied.isEmpty() || copied.equals("Cleared History Equation")) {
            message = "Cannot Copy, History is empty";
            duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(this, message, duration);
            toast.show();
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied History",copied);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroyAds();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Each pause drops the banner and onResume shows it again; destroyAds releases the ads for
        // good in onDestroy.
        if (adManager != null) {
            adManager.destroyBanner();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.showBanner();
        }
    }

}
