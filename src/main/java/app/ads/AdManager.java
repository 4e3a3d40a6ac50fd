/*
 * Decides, loads, shows and frees ads from the com.facebook.ads SDK for one screen, chosen by the
 * name string given to the constructor. A caller first runs initAds. It asks AdPolicy.isAdAllowed
 * about the name and, for EMI, FixDeposit, Quadratic and FormulaCalculator, starts loading an
 * interstitial; Scientific, MatrixCalculator and LinearEquation load theirs through
 * loadCalculatorInterstitial instead. initAds also sets loadRequested, which showBanner needs
 * before it puts a banner into the container stored by initAds. showInterstitial displays a loaded
 * interstitial and raises the shared counters on EMICalculator, while destroyAds or destroyBanner
 * free the SDK views.
 */
package app.ads;

import torlator.home_loan_emi_calculator.EMICalculator;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Load, Destroy and Show Ads based on AdPolicy
 *
 **/

public class AdManager {


    /**
     * Banner built by showBanner; it stays null until then, so destroyAds and destroyBanner check
     * for null first.
     */
    public AdView bannerAdView;
    /**
     * Interstitial built by initAds or loadCalculatorInterstitial; it is null when the policy
     * refused, when the name had no interstitial branch, or when neither method ran, and
     * showInterstitial guards against that.
     */
    public InterstitialAd interstitialAd;
    /**
     * True only after initAds finished for a listed name whose policy allowed ads; showBanner does
     * nothing while it is false.
     */
    public boolean loadRequested = false;
    public Context context;
    /**
     * Compared with exact, case-sensitive string literals in every method; a null name makes
     * equals and switch throw NullPointerException.
     */
    public String activityName;
    public LinearLayout bannerContainer;

    /**
     * Holds the answer of the latest AdPolicy.isAdAllowed call made by initAds or
     * loadCalculatorInterstitial; the other methods in this class do not read it.
     */
    public boolean adAllowed;
    /**
     * Set to true by each onAdLoaded callback and not reset in this class; showInterstitial asks
     * the SDK's isAdLoaded rather than this field.
     */
    public boolean interstitialLoaded;
    /**
     * Marks that the current interstitial was shown, so the next showInterstitial call reloads it
     * instead of showing it again.
     */
    public boolean interstitialShown = false;

    /**
     * Only stores the arguments; no SDK object exists until initAds, loadCalculatorInterstitial or
     * showBanner runs.
     */
    public AdManager(Context context, String activityName){
        this.context = context;
        this.activityName = activityName;
    }
    /**
     * Frees whichever SDK ads exist; either field may still be null if its build step never ran.
     */
    public void destroyAds()
    {
        if(interstitialAd != null)
            interstitialAd.destroy();
        if(bannerAdView != null)
            bannerAdView.destroy();
    }
    /**
     * Each recognised name is checked with AdPolicy.isAdAllowed, which for every name listed here
     * also raises the EMICalculator counters while ads are enabled, so calling this twice counts
     * twice. The container is stored before any check, and any branch that returns early leaves
     * loadRequested false.
     */
    public void initAds(LinearLayout bannerContainer) {

        this.bannerContainer = bannerContainer;
        // These four names get an interstitial that starts loading now, and later a banner; the
        // four branches differ only in the name passed to the policy.
        if (activityName.equals("EMI")){
            //Loan Activity
            adAllowed = AdPolicy.isAdAllowed("EMI");
            if(adAllowed)
            {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                // Only onAdLoaded acts; display, dismiss, error, click and impression events are
                // ignored, so a failed load is not reported anywhere in this class.
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                // Loading runs in the background and the config ties the listener to this request;
                // a showInterstitial call made before loading ends finds isAdLoaded false and
                // shows nothing.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else{
                // Leaving here skips setting loadRequested, so no banner appears when the policy
                // refuses.
                return;
            }
        }else if(activityName.equals("FixDeposit")) {
            adAllowed = AdPolicy.isAdAllowed("FixDeposit");
            if (adAllowed) {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }


                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else {
                return;
            }
        }else if(activityName.equals("Quadratic")){
            adAllowed = AdPolicy.isAdAllowed("Quadratic");
            if(adAllowed) {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else{
                return;
            }
        }else if(activityName.equals("FormulaCalculator")){
            adAllowed = AdPolicy.isAdAllowed("FormulaCalculator");
            if(adAllowed) {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else{
                return;
            }
        }else if(activityName.equals("DiscountProfit")){
            // From here on the names only get a banner: the policy is checked, but no interstitial
            // is built.
            adAllowed = AdPolicy.isAdAllowed("DiscountProfit");
            if (!adAllowed)
                return;
        }else if(activityName.equals("SimpleGST")){
            adAllowed = AdPolicy.isAdAllowed("SimpleGST");
            if (!adAllowed)
                return;
        }else if(activityName.equals("SimpleMemoryResult")){
            adAllowed = AdPolicy.isAdAllowed("SimpleMemoryResult");
            if (!adAllowed)
                return;
        }else if(activityName.equals("SimpleHistory")){
            adAllowed = AdPolicy.isAdAllowed("SimpleHistory");
            if (!adAllowed)
                return;
        }
        else if(activityName.equals("ScientificHistory")){
            adAllowed = AdPolicy.isAdAllowed("ScientificHistory");
            if (!adAllowed)
                return;
        }else if(activityName.equals("LinearHistory")){
            adAllowed = AdPolicy.isAdAllowed("LinearHistory");
            if (!adAllowed)
                return;
        }else if(activityName.equals("QuadraticHistory")){
            adAllowed = AdPolicy.isAdAllowed("QuadraticHistory");
            if (!adAllowed)
                return;
        }else if(activityName.equals("MatrixHistory")){
            adAllowed = AdPolicy.isAdAllowed("MatrixHistory");
            if (!adAllowed)
                return;
        }else{
            // Reached for any other name, including Scientific, MatrixCalculator and
            // LinearEquation, which load their interstitial through loadCalculatorInterstitial;
            // loadRequested stays false, so those screens get no banner.
            Toast.makeText(context, "No Add strategy defined for this activity", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only for a listed name with ads allowed, after any interstitial load has already
        // been started.
        loadRequested = true;
    }
    /**
     * Counterpart of initAds for the three calculator screens: it makes the same policy check and
     * uses the same listener, but it never touches loadRequested or the banner container. AdPolicy
     * counts nothing for these three names, so their only counter increase comes from
     * showInterstitial.
     */
    public void loadCalculatorInterstitial(){
        //Update your Ad unit ID below
        if (activityName.equals("Scientific")){

            adAllowed = AdPolicy.isAdAllowed("Scientific");
            if (adAllowed)
            {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else{
                // A refused policy leaves interstitialAd as it was, which is null if nothing was
                // built before.
                return;
            }
        }else if (activityName.equals("MatrixCalculator")) {
            adAllowed = AdPolicy.isAdAllowed("MatrixCalculator");
            if (adAllowed) {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else {
                return;
            }
        }else if(activityName.equals("LinearEquation")) {
            adAllowed = AdPolicy.isAdAllowed("LinearEquation");
            if (adAllowed) {
                interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else {
                return;
            }
        }
        else{
            // Names outside the three calculator screens get only this toast; no interstitial is
            // built.
            Toast.makeText(context, "No Add strategy defined for this activity", Toast.LENGTH_SHORT).show();
            return;
        }
    }
    /**
     * Unlike destroyAds, this leaves the interstitial alive.
     */
    public void destroyBanner()
    {
        if(bannerAdView != null)
            bannerAdView.destroy();
    }
    /**
     * Needs initAds to have run first, since both loadRequested and bannerContainer come from it.
     * Every case builds the same banner with a height of 50, so the switch only filters which
     * names get one.
     */
    public void showBanner(){
        //Update your Ad unit ID below
        if(loadRequested)
        {
            switch (activityName){
                case "FixDeposit":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "DiscountProfit":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "SimpleHistory":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "SimpleMemoryResult":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "EMI":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "LinearHistory":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "FormulaCalculator":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "SimpleGST":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "MatrixHistory":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "QuadraticHistory":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "ScientificHistory":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                case "Quadratic":
                    bannerAdView = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                    break;
                // Any name not in the cases ends here, before the container is touched.
                default:
                    Toast.makeText(context, "No Banner Ad implemented for this Activity", Toast.LENGTH_SHORT).show();
                    return;
            }
            // The banner is added to the container stored by initAds and only then asked to load
            // its ad.
            bannerContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        }
    }

    /**
     * Returns true only when an ad was shown on this call. With ads enabled, calls alternate: a
     * call that shows an ad sets interstitialShown, the next call reloads and returns false, and
     * the third shows again if the reload has finished, so three calls give true, false, true.
     */
    public boolean showInterstitial(){
        // When AdPolicy.enabled is false this branch is skipped and interstitialShown stays true;
        // the show test below also needs enabled, so the call returns false.
        if(interstitialShown && AdPolicy.enabled){
            // reload after a shown interstitial instead of showing it again
            interstitialAd.loadAd();
            interstitialShown = false;
            return false;
        }
        // These are the seven names that ever build an interstitial: three through
        // loadCalculatorInterstitial and four through initAds.
        if ((activityName.equals("Scientific") || activityName.equals("MatrixCalculator") || activityName.equals("LinearEquation")) || (
                activityName.equals("EMI") || activityName.equals("FixDeposit") || activityName.equals("Quadratic") || activityName.equals("FormulaCalculator"))) {

            // The null check covers a refused policy or a build method that was never called;
            // isAdLoaded keeps a still-loading or failed ad from being shown.
            if (interstitialAd != null && AdPolicy.enabled && interstitialAd.isAdLoaded())
            {
                interstitialAd.show();
                // The shared counters rise once per shown interstitial, on top of the increase
                // AdPolicy.isAdAllowed already made for the four initAds names.
                EMICalculator.totalAdsCount++;
                EMICalculator.totalAdsSinceLastPrompt++;
                interstitialShown = true;
                return true;
            }
        }
        // Also reached for names without an interstitial, so the caller cannot tell a banner-only
        // screen from an ad that is not ready.
        return false;
    }
}
