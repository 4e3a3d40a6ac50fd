/*
 * Activity that computes compound interest and a maturity amount from a principal, an annual
 * percentage rate, a tenure and a compounding period, and shows both with digit grouping picked by
 * the device locale's country. The principal field reformats itself with separators as the user
 * types. Every input field clears the shown results on any edit. A mode spinner, preset to
 * position 3, opens another calculator activity when a different position is chosen. An ad manager
 * is created only when the ad policy allows it, and it is driven from the lifecycle callbacks and
 * after results.
 */
package torlator.home_loan_emi_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AdPolicy;
import app.util.text.TextJoiner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CompoundInterestCalculator extends Activity implements AdapterView.OnItemSelectedListener {

	public EditText principalInput,rateInput,tenureInput,compoundRateInput;
	public TextView totalInterestView,maturityView;
	/**
	 * Cursor bookkeeping for the principal field: beforeTextChanged saves the selection end and
	 * the text length, afterTextChanged uses them to place the cursor after reformatting, and then
	 * all three are reset to 1.
	 */
	public int cursorEnd = 1, previousLength = 1, newLength = 1;	
	public AdManager banner;
	public Spinner modeSpinner;
	public int resultCount = 0;
	public int adCount = 0;;
	public boolean showBanner = true;

	public void onCIResult(View view) {
		// Commas are stripped because the principal field displays grouping separators that
		// BigDecimal cannot parse.
		String principalString = principalInput.getText().toString().replaceAll(",", "");
		String interestRateString = rateInput.getText().toString();
		String tenureString = tenureInput.getText().toString();
		String compoundRateString = compoundRateInput.getText().toString();
		// Locale.US fixes '.' as the decimal point and ',' as the group separator whatever the
		// device locale is. '.##' prints at most two fraction digits and drops trailing zeros, so
		// 1255.10 shows as 1,255.1.
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		formatter.applyPattern("#,###,###,###.##");

		DecimalFormat indianFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		indianFormatter.applyPattern("#,##,##,###.##");
		String countryCode =  countryCode();


		if (principalString.isEmpty() || interestRateString.isEmpty()
                    || tenureString.isEmpty() || compoundRateString.isEmpty()) {
			String errorMessage = "Please enter all the above input values before checking for Result";
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		} else if (Double.valueOf(compoundRateString).doubleValue() == 0) {
			String errorMessage = "The value of compounding Rate cannot be zero";
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			} else {
                    BigDecimal P = new BigDecimal(principalString); //Principal Amount
                    // Dividing by 1200 turns an annual percentage into a monthly fraction, so 12
                    // becomes 0.01.
                    double R = Double.valueOf(interestRateString) / 1200; //Monthly Interest Rate
                    double T1 = Double.valueOf(tenureString); //Total Tenure
                    double T2 = Double.valueOf(compoundRateString); //Rate of compounding
                    BigDecimal TI = new BigDecimal("0"); //Total Interest
                    // Interest is P × (1 + T2 × R)^(T1 / T2) − P, rounded half up to two places.
                    // For example, P = 10000, rate 12, T1 = 12 and T2 = 3 give 1.03^4 =
                    // 1.12550881, so 11255.0881 − 10000 = 1255.09.
                    TI = BigDecimal.valueOf(
                            Math.pow((1 + ((T2 * R))), (T1 / T2))
                    ).multiply(P).subtract(P).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Maturity adds the principal back to the rounded interest: 1255.09 + 10000 =
                    // 11255.09 in the example above.
                    BigDecimal MA = TI.add(BigDecimal.valueOf(Double.valueOf(principalString)));
                    String totalInterestString = "";
                    String maturityString = "";

                    // These are three-letter ISO country codes from countryCode(); any other code,
                    // including an empty one, takes the else branch.
                    if (countryCode.equals("IND") || countryCode.equals("PAK") || countryCode.equals("LKA")
                            || countryCode.equals("NPL") || countryCode.equals("BGD")) {
                        totalInterestString = indianFormatter.format(TI);
			totalInterestString = TextJoiner.join(totalInterestString, " ");
			totalInterestView.setText(totalInterestString);
                        maturityString = indianFormatter.format(MA);
                        maturityString += " ";
			maturityView.setText(maturityString);
                    } else {
                        totalInterestString = formatter.format(TI);
			totalInterestString = TextJoiner.join(totalInterestString, " ");
			totalInterestView.setText(totalInterestString);
                        maturityString = formatter.format(MA);
                        maturityString += " ";
			maturityView.setText(maturityString);
                    }
                }
		// After a couple of results, try to show one interstitial ad
		if (resultCount >= 2  && adCount < 1 )
			if (banner != null && banner.showInterstitial()){
				// After one successful show adCount is 1, so the outer test fails from then on and
				// this activity instance requests no further interstitial.
				adCount++;
			} else{
				// A failed show still advances the count, so the next tap tries again.
				resultCount++;
			}
		else{
				// Every tap reaches this counting, including taps whose input was rejected,
				// because it sits outside the validation branches.
				resultCount++;
			}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Configuration configuration = getResources().getConfiguration();
		// Caps the system font scale at 1.0 for this activity and rebuilds scaledDensity as
		// fontScale × density, so sp-sized text renders at the default size even when the user has
		// enlarged fonts.
		if (configuration.fontScale > 1.0) {//1.0 is default font size
			configuration.fontScale = 1;
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			metrics.scaledDensity = configuration.fontScale * metrics.density;
			getBaseContext().getResources().updateConfiguration(configuration, metrics);
		}

		setContentView(R.layout.activity_compound_interest_calculator);
		getActionBar().hide();
		modeSpinner = findViewById(R.id.spinnerEMI);
		principalInput = findViewById(R.id.principleValue);
		principalInput.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void afterTextChanged(Editable s) {
				// The watcher detaches itself before setText so its own edit does not trigger it
				// again; it is attached again at the end, even when formatting fails.
				principalInput.removeTextChangedListener(this);
				String stringEntered = "";
				try {
					DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
					formatter.applyPattern("#,###,###,###");

					DecimalFormat indianFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
					indianFormatter.applyPattern("#,##,##,###");
					String countryCode =  countryCode();

					
					stringEntered = String.valueOf(s);
					stringEntered = stringEntered.replaceAll(",", "");
					// An emptied field makes this constructor throw; the catch below logs it and
					// leaves the text unformatted.
					BigDecimal principal = new BigDecimal(stringEntered);
					if (countryCode.equals("IND") || countryCode.equals("PAK") || countryCode.equals("LKA")
                            || countryCode.equals("NPL") || countryCode.equals("BGD"))
						stringEntered = indianFormatter.format(principal);
					else
                        stringEntered = formatter.format(principal);

					principalInput.setText(stringEntered);

					// Keep the cursor at the same place after separators were inserted
					newLength = stringEntered.length();
					// Shifts the saved cursor by the change in length. With "1,234" (length 5) and
					// the cursor at 5, typing 5 gives "12,345" (length 6), so the cursor goes to 5
					// + (6 − 5) = 6.
					principalInput.setSelection(cursorEnd + (newLength - previousLength));
					cursorEnd = 1;
					previousLength = 1;
					newLength = 1;
				} catch (Exception e) {
					Log.d("TAG","Error in formatting principle.");
				}
				principalInput.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				cursorEnd = principalInput.getSelectionEnd();
				previousLength = principalInput.length();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit clears both result views so an old result does not sit beside changed
				// input; the other three fields do the same.
				clearResults();
			}
		});
		
		rateInput = findViewById(R.id.interestRateValue);
		rateInput.addTextChangedListener(new TextWatcher(){
			
			@Override
		        public void afterTextChanged(Editable s) {
		
		        }
			
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        }
		
		        @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearResults();
			}
	
		});
		tenureInput = findViewById(R.id.tenureValue);
		tenureInput.addTextChangedListener(new TextWatcher(){
			
			@Override
		        public void afterTextChanged(Editable s) {
		
		        }
			
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        }
		
		        @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearResults();
			}
	
		});
		compoundRateInput = findViewById(R.id.compoundigRateValue);
		compoundRateInput.addTextChangedListener(new TextWatcher(){
			
			@Override
		        public void afterTextChanged(Editable s) {
		
		        }
			
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        }
		
		        @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearResults();
			}
	
		});
		totalInterestView = findViewById(R.id.totalCompoundInterestValue);
		maturityView = findViewById(R.id.maturityAmountValue);
		modeSpinner = findViewById(R.id.spinnerEMI);
		// The adapter shows MainActivity's shared mode list, and its positions must line up with
		// the cases in onItemSelected.
		ArrayAdapter<String> adapterModes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);
		adapterModes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(adapterModes);
		modeSpinner.setOnItemSelectedListener(this);
		// Position 3 is this screen's own entry. onItemSelected has no case for it, so the
		// selection event this fires opens nothing.
		modeSpinner.setSelection(3);
		// Ads are set up only when the policy allows the "FixDeposit" key; otherwise banner stays
		// null, and each ad call in this class checks for that.
		showBanner = AdPolicy.isAdAllowed("FixDeposit");
		if (showBanner) {
			banner = new AdManager(this, "FixDeposit");
			LinearLayout adHolder = findViewById(R.id.fixBanner);
			banner.initAds(adHolder);
		}


	} 
	public void clearResults() {
		totalInterestView.setText("");
		maturityView.setText("");
	}
	/**
	 * Reads the country of the first configured locale, through the locale list on API 24 and
	 * above and the single locale field below that. getISO3Country returns an empty string when
	 * the locale has no country.
	 */
	public final String countryCode() {
		Locale current = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			current = this.getResources().getConfiguration().getLocales().get(0);
		} else {
			current = this.getResources().getConfiguration().locale;
		}
		return current.getISO3Country();
	}
	@Override
	public void onDestroy() {
		if (banner != null)
			banner.destroyAds();
		super.onDestroy();
	}
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Intent targetIntent;
	    	// Each position other than 3 opens another calculator screen; 3 falls to default and
	    	// returns, so reselecting this screen does nothing.
	    	switch (position) {
		case 0: targetIntent = new Intent(this, MainActivity.class);
				break;
		case 1: targetIntent = new Intent(this, ScientificCalculator.class);
				break;
		case 2: targetIntent = new Intent(this, EMICalculator.class);
				break;
		case 4: targetIntent = new Intent(this, SolveLinearEquation.class);
				break;
		case 5: targetIntent = new Intent(this, SolveQuadraticEquation.class);
				break;
		case 6: targetIntent = new Intent(this, MatrixOperations.class);
				break;
		case 7: targetIntent = new Intent(this, FormulaCalculator.class);
				break;
		case 8: targetIntent = new Intent(this, Help.class);
				break;
		default: return;
		}
		// REORDER_TO_FRONT brings an already running instance of the target activity to the front
		// instead of stacking a new one.
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(targetIntent);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
  	@Override
	public void onPause() {
		// The banner is released here and requested again in onResume.
		if (banner != null)
			banner.destroyBanner();
		super.onPause();
    	}

   	@Override
	public void onResume() {
		super.onResume();
		// Resets the spinner to this screen's entry, since the user may have left through another
		// position.
		modeSpinner.setSelection(3);
		if (banner != null)
			banner.showBanner();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
