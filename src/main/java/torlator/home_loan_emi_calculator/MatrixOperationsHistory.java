/*
 * Shows the matrix calculation history received as an intent extra and lets the user clear or copy
 * it. Clearing empties MatrixOperations.historyText as well as the view. Banner ads are created
 * only when AdPolicy allows the MatrixHistory key, and the pause, resume and destroy hooks drop,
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

public class MatrixOperationsHistory extends Activity {

    public AdManager adManager;
    /**
     * Set true by the constructor but replaced in onCreate by the policy answer.
     */
    public boolean adEnabled;

    public MatrixOperationsHistory(){
        adEnabled=true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_operations_history);
        // If the extra is missing, the text is null and the view shows nothing, which
        // copyHistoryMatrix then treats as an empty history.
        String messageHistory = getIntent().getStringExtra("com.sampleuser.MessageMatrixCalculator");
        TextView textViewHistory=findViewById(R.id.textViewMatrixHistory);
        textViewHistory.setText(messageHistory);
        textViewHistory.setMovementMethod(new ScrollingMovementMethod());

        // adManager stays null when ads are not allowed, which is why every lifecycle method
        // checks it.
        adEnabled= AdPolicy.isAdAllowed("MatrixHistory");
        if(adEnabled){
            adManager=new AdManager(this,"MatrixHistory");
            LinearLayout targetAdsLayout=findViewById(R.id.matrixHistory);
            adManager.initAds(targetAdsLayout);
        }
    }

    public void historyClearMatrix(View view){
        // Clears the shared history at its source. The view then shows a notice, which
        // copyHistoryMatrix treats as an empty history.
        MatrixOperations.historyText="";
        TextView textViewHistory=findViewById(R.id.textViewMatrixHistory);
        textViewHistory.setText("Cleared History");
    }

    public void copyHistoryMatrix(View view){
        TextView historyView=findViewById(R.id.textViewMatrixHistory);
        String copied = historyView.getText().toString();
        // The notice text must match the one set in historyClearMatrix exactly, or a cleared
        // history would be copied as if it were data.
        if(copied.isEmpty() || copied.equals("Cleared History")){
            String message="Cannot Copy, History is empty";
            int duration= Toast.LENGTH_SHORT;
            Toast toast=Toast.makeText(this,message,duration);
            toast.show();
        } else{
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
        // The banner is dropped on each pause and shown again in onResume; destroyAds releases the
        // rest when the activity is destroyed.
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
