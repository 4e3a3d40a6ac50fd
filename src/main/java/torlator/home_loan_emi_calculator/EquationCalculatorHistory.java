/*
 * Displays the equation history passed in the intent extra "com.example.Message", in a scrollable
 * text view. Clearing empties the static history string held by `SolveLinearEquation` and puts a
 * notice in the view. Copying places the shown text on the clipboard unless it is empty or that
 * notice. A banner ad is set up when `AdPolicy` allows it, and is hidden on pause, shown on resume
 * and destroyed with the activity.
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

public class EquationCalculatorHistory extends Activity {
    public AdManager adBanner;
    public boolean adEnabled = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equation_calculator_history);
        Intent intent=getIntent();
        // If the extra is missing, the view is set to null and shows nothing, which `copyHistory`
        // then treats as empty.
        String equation= intent.getStringExtra("com.example.Message");
        TextView ShowEquationHistory=findViewById(R.id.ShowHistoryEquation);
        ShowEquationHistory.setText(equation);
        ShowEquationHistory.setMovementMethod(new ScrollingMovementMethod());

        adEnabled = AdPolicy.isAdAllowed("LinearHistory");
        if(adEnabled){
            adBanner = new AdManager(this,"LinearHistory");
            LinearLayout adContainer=findViewById(R.id.linearHistory);
            adBanner.initAds(adContainer);
        }
    }

    public void historyClear(View view){
        // Only the shared static string is reset; the text shown comes from the intent and is
        // replaced by hand below.
        SolveLinearEquation.equationHistory="";
        TextView ShowEquationHistory=findViewById(R.id.ShowHistoryEquation);
        // copyHistory treats this notice as an empty history.
        ShowEquationHistory.setText("Cleared History Equation");
    }

    public void copyHistory(View view){
        TextView ShowEquationHistory=findViewById(R.id.ShowHistoryEquation);
        String text= ShowEquationHistory.getText().toString();
        if (text.isEmpty() || text.equals("Cleared History Equation")){
            Toast.makeText(this, "Cannot Copy, History is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // The copy replaces the primary clip; no toast confirms success.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied History",text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onDestroy() {
        if (adBanner != null)
            adBanner.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is hidden while paused and brought back in `onResume`.
        if (adBanner != null)
            adBanner.destroyBanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.showBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
