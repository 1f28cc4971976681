/*
 * Confirm button of the exit prompt: it dismisses the dialog first and then finishes HomeActivity.
 */
package com.selratec.apps;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;
	ExitConfirmListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		homeActivity.finish();
	}
}
