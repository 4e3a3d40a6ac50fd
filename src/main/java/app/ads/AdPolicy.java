/*
 * Answers, per screen name, whether ads may load, using one static switch shared by the whole app.
 * AdManager calls isAdAllowed before building any ad. For twelve of the fifteen names the call
 * also raises the EMICalculator ad counters, so a policy check is counted as an ad.
 */
package app.ads;

import torlator.home_loan_emi_calculator.EMICalculator;

/**
 * Determines Ad behaviour for each activity
 **/
public class AdPolicy {

    /**
     * Global switch read here and by AdManager.showInterstitial; while it is false every name is
     * refused and no counters change.
     */
    public static boolean enabled = true;
    public static boolean disabledForever;
    /**
     * Returns enabled for the fifteen listed names and false for any other name; there is no
     * per-screen setting, so every listed name gets the same answer. The counter increase happens
     * at check time, before any ad has loaded or been shown.
     */
    public static boolean isAdAllowed(String activityName) {

        boolean loadAd = false;
        // Switching on a null String throws NullPointerException, so callers must pass a real
        // name; matching is exact and case-sensitive.
        switch (activityName) {
            // Scientific, MatrixCalculator and LinearEquation only mirror enabled and leave the
            // counters alone; their ads are counted when AdManager.showInterstitial shows one.
            case "Scientific":
                if(enabled)
                    loadAd = true;
                else
                    loadAd = false;
                break;
            case "MatrixCalculator":
                if(enabled)
                    loadAd = true;
                else
                    loadAd = false;
                break;
            case "LinearEquation":
                if(enabled)
                    loadAd = true;
                else
                    loadAd = false;
                break;
            // From here on, each case adds one to both totalAdsCount and totalAdsSinceLastPrompt
            // when enabled. For example, AdManager.initAds for EMI followed by a shown
            // interstitial raises each counter by two.
            case "EMI":
                if(enabled)
                {
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "FixDeposit":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "FormulaCalculator":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "QuadraticHistory":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "SimpleGST":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "SimpleMemoryResult":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "SimpleHistory":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "ScientificHistory":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "Quadratic":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "LinearHistory":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "MatrixHistory":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            case "DiscountProfit":
                if(enabled){
                    EMICalculator.totalAdsCount++;
                    EMICalculator.totalAdsSinceLastPrompt++;
                    loadAd = true;
                }else{
                    loadAd = false;
                }
                break;
            // Unknown names count nothing and return false.
            default:
                loadAd = false;
        }
        return loadAd;
    }
}
