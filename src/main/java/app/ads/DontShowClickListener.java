/*
 * On click, stores true under "dontshowagainV2" through the editor, when one is given, and then
 * closes the dialog.
 */
package app.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowClickListener implements View.OnClickListener {
	public final SharedPreferences.Editor editor;
	public final Dialog dialog;

	public DontShowClickListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (editor != null) {
			editor.putBoolean("dontshowagainV2", true);
			// commit writes the flag synchronously before the dialog is dismissed.
			editor.commit();
		}
		dialog.dismiss();
	}
}
