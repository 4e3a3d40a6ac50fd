/*
 * Builds a store URI from the context's package name and starts an ACTION_VIEW activity with it.
 * The dialog is closed afterwards.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler for "Rate Now": opens this app's page in the store, then dismisses the dialog.
 */
public final class RateNowListener implements View.OnClickListener {
	public final Dialog dialog;
	public final Context context;

	public RateNowListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		// dismiss is called only after startActivity returns. If no activity handles the URI,
		// startActivity throws and the dialog stays open.
		dialog.dismiss();
	}
}
