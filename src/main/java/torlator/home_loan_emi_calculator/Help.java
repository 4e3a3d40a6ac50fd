/*
 * Shows a help screen whose spinner doubles as a menu for moving to the app's other calculator
 * screens. The spinner is filled from MainActivity's mode list and set to position 8.
 * onItemSelected opens one activity for each position from 0 to 7 and does nothing for any other
 * position. onResume moves the selection back to 8 each time the screen returns.
 */
package torlator.home_loan_emi_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class Help extends Activity implements AdapterView.OnItemSelectedListener {

    public Spinner spinner;
    public TextView directionText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        getActionBar().hide();

        // Populate values in spinner
        spinner = findViewById(R.id.spinnerHelp);
        // The entries and their order come from MainActivity.spinnerItems.modes, and the switch in
        // onItemSelected depends on that order.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(this);
        // The listener is attached first, so this selection still reaches onItemSelected. Position
        // 8 has no case there, so showing it starts no activity.
        spinner.setSelection(8);
        directionText = findViewById(R.id.directionForLearning);
        directionText.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Each case brings an existing instance of its screen to the front if there is one.
        switch(position) {
            case 0:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 1: // Scientific Calculator
                intent = new Intent(this, ScientificCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 2: // EMI Calculator
                intent = new Intent(this, EMICalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 3: // Compound Interest Calculator
                intent = new Intent(this, CompoundInterestCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 4: // Linear Equation Solver
                intent = new Intent(this, SolveLinearEquation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 5: // Quadratic Equation Solver
                intent = new Intent(this, SolveQuadraticEquation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 6: // Matrix Operations
                intent = new Intent(this, MatrixOperations.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case 7:
                intent = new Intent(this, FormulaCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 8 on return means picking the same screen again is a change of selection,
        // so the Spinner still reports it.
        spinner.setSelection(8);
    }
}
