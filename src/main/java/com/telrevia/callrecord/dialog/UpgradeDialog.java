/*
 * A two-button dialog that inflates upgrade_account_dialog in onCreate and looks up its OK and
 * cancel buttons. Its constructor is protected, so only this package or a subclass can create it.
 */
package com.telrevia.callrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.telrevia.callrecord.R;

public class UpgradeDialog extends Dialog{
	private Button okButton;
	private Button cancelButton;
	
	private void initViews(){
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
	}
	
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.upgrade_account_dialog);
    initViews();
  }

  protected UpgradeDialog(Context context) {
    super(context);
  }
}
