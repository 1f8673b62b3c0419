/*
 * Collects a four-digit PIN twice on a keypad and stores it through SettingsManager when both
 * entries match. inputDigit fills the first empty of the four slots and ticks the matching check
 * box. On the fourth digit it either keeps the entry as firstPassword and asks again, or compares
 * it with firstPassword and saves on a match. resetInput clears the slots and boxes between
 * rounds, while firstPassword carries the first entry across them.
 */
package com.telrevia.callrecord;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrevia.callrecord.base.MainActivity;
import com.telrevia.callrecord.util.SettingsManager;

public class CreateOrEditPswActivity extends MainActivity {

	TextView promptView;
	CheckBox check1;
	CheckBox check2;
	CheckBox check3;
	CheckBox check4;
	ImageButton digit0Button;
	ImageButton digit1Button;
	ImageButton digit2Button;
	ImageButton digit3Button;
	ImageButton digit4Button;
	ImageButton digit5Button;
	ImageButton digit6Button;
	ImageButton digit7Button;
	ImageButton digit8Button;
	ImageButton digit9Button;
	ImageButton backButton;
	ImageButton deleteButton;
	
	/**
	 * An empty string marks an unfilled slot. inputDigit tests the slots in order, so it fills the
	 * first empty one.
	 */
	String pin1 = "";
	String pin2 = "";
	String pin3 = "";
	String pin4 = "";
	/**
	 * Null or empty means no first entry has been taken yet. After a mismatch it is set back to
	 * empty, so the next four digits count as a new first entry.
	 */
	String firstPassword;

	private void initViews() {
		promptView = (TextView) findViewById(R.id.prompt_tv);
		check1 = (CheckBox) findViewById(R.id.lock_ch1);
		check2 = (CheckBox) findViewById(R.id.lock_ch2);
		check3 = (CheckBox) findViewById(R.id.lock_ch3);
		check4 = (CheckBox) findViewById(R.id.lock_ch4);

		digit0Button = (ImageButton) findViewById(R.id.lock_btn0);
		digit1Button = (ImageButton) findViewById(R.id.lock_btn1);
		digit2Button = (ImageButton) findViewById(R.id.lock_btn2);
		digit3Button = (ImageButton) findViewById(R.id.lock_btn3);
		digit4Button = (ImageButton) findViewById(R.id.lock_btn4);
		digit5Button = (ImageButton) findViewById(R.id.lock_btn5);
		digit6Button = (ImageButton) findViewById(R.id.lock_btn6);
		digit7Button = (ImageButton) findViewById(R.id.lock_btn7);
		digit8Button = (ImageButton) findViewById(R.id.lock_btn8);
		digit9Button = (ImageButton) findViewById(R.id.lock_btn9);

		backButton = (ImageButton) findViewById(R.id.lock_btn_back);
		deleteButton = (ImageButton) findViewById(R.id.lock_btn_delete);

		digit0Button.setOnClickListener(new PswKeyZeroListener(this));
		digit1Button.setOnClickListener(new PswKeyOneListener(this));
		digit2Button.setOnClickListener(new PswKeyTwoListener(this));
		digit3Button.setOnClickListener(new PswKeyThreeListener(this));

		digit4Button.setOnClickListener(new PswKeyFourListener(this));
		digit5Button.setOnClickListener(new PswKeyFiveListener(this));
		digit6Button.setOnClickListener(new PswKeySixListener(this));
		digit7Button.setOnClickListener(new PswKeySevenListener(this));
		digit8Button.setOnClickListener(new PswKeyEightListener(this));
		digit9Button.setOnClickListener(new PswKeyNineListener(this));

		backButton.setOnClickListener(new PswFinishListener(this));

		deleteButton.setOnClickListener(new PswBackspaceListener(this));
	}


	/**
	 * If all four slots are already filled, a call changes nothing, since every branch requires an
	 * empty slot.
	 */
	void inputDigit(String txt) {
		if (pin1.equals("")) {
			pin1 = txt;
			check1.setChecked(true);
		} else if (pin2.equals("")) {
			pin2 = txt;
			check2.setChecked(true);
		} else if (pin3.equals("")) {
			pin3 = txt;
			check3.setChecked(true);
		} else if (pin4.equals("")) {
			pin4 = txt;
			check4.setChecked(true);
			// Taps of 1, 2, 3, 4 give "1234". The first time, that becomes firstPassword; a second
			// "1234" is saved, while any other entry restarts both rounds.
			String inputPassword = pin1 + pin2 + pin3 + pin4;
			if(firstPassword == null || firstPassword.equals("")){
				firstPassword = inputPassword;
				// Clears only the slots and boxes; firstPassword is kept for the comparison in the
				// next round.
				resetInput();
				promptView.setText("请再次输入密码");
			}else{
				if(firstPassword.equals(inputPassword)){
					// Only a second entry matching the first reaches the saved settings, after
					// which the screen closes.
					SettingsManager.getInstance().setPassword(this, inputPassword);
					showToast(this, "密码创建成功!");
					finish();
				}else{
					promptView.setText("重复密码输入不一致,请重新输入!");
					// Set to empty rather than null; the check above treats both as no first
					// entry.
					firstPassword = "";
					resetInput();
				}
			}
		}
	}



	void resetInput() {
		check1.setChecked(false);
		check2.setChecked(false);
		check3.setChecked(false);
		check4.setChecked(false);
		pin1 = "";
		pin2 = "";
		pin3 = "";
		pin4 = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_psw);

		initViews();
	}

}
