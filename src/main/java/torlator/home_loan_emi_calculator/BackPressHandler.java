/*
 * handle has an empty body, so calling it changes nothing about the screen.
 */
package torlator.home_loan_emi_calculator;

/**
 * Back key handling for the screens that override onBackPressed without calling super: the key is
 * consumed, so the screen stays open and its state is kept.
 */
public class BackPressHandler {

    public static void handle() {
    }
}
