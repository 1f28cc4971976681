/*
 * Dialog button handler that only dismisses its own dialog and leaves the activity running;
 * HomeActivity uses it for the cancel choice of the exit prompt.
 */
package com.selratec.apps;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;

	DialogDismissListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
