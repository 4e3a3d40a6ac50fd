/*
 * Builds a fixed, ordered list of nine mode labels. A spinner adapter shows each label at its list
 * index, so reordering entries changes which position stands for which mode.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class ModeMenu {
	public List<String> modes;
	public ModeMenu() {
		modes = new ArrayList<String>();
		modes.add("Mode1: Simple Calculator");
		modes.add("Mode2: Scientific Calculator");
		modes.add("Mode3: EMI Calculator");
		modes.add("Mode4: Fix Deposit(Compound Interest)");
		modes.add("Mode5: Solve system of Linear Equations");
		modes.add("Mode6: Solve Quadratic Equation");	
		modes.add("Mode7: Matrix Operations");
		modes.add("Mode8: Formula Calculator");
		modes.add("Mode9: Help, FAQ & Disclaimer");
	}
}
