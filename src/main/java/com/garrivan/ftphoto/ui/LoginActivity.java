/*
 * Login screen that pre-fills the phone field from the "telphone" extra, binds clear buttons and
 * focus handling to the inputs, and attaches listeners for register, forgotten password and login.
 * Each navigation method starts its target and finishes this activity, so the login screen does
 * not remain underneath.
 */
package com.garrivan.ftphoto.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.common.ApiClient;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.dialog.LoadingDialog;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity {

	private Button registerButton;
	private Button loginButton;
	private Button forgetButton;

	EditText phoneEdit;
	ImageButton clearPhoneButton;
	EditText passwordEdit;
	ImageButton clearPasswordButton;
	
	Dialog loadingDialog;

	private ApiClient apiClient = new ApiClient();
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initTitleBar();
		
		setTitleText(getResources().getString(R.string.btn_login));
		

		// Read before initViews but applied after it, since phoneEdit only exists once the views
		// are bound.
		String phoneNumber = getIntent().getStringExtra("telphone");

		initViews();

		// Null or empty numbers leave the field blank.
		if (phoneNumber != null && !phoneNumber.equals("")) {
			phoneEdit.setText(phoneNumber);
		}

		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new LoginActivityRegisterClickListener(this));

		forgetButton = (Button) findViewById(R.id.btnForget);
		forgetButton.setOnClickListener(new LoginActivityForgetPwdClickListener(this));
		
		loadingDialog = new LoadingDialog(LoginActivity.this, 3);

		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The phone field gets focus first and has its clear button bound through ToastUtils; the
	 * password clear button and focus change are handled by separate listeners.
	 */
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.txtPhone);
		clearPhoneButton = (ImageButton) findViewById(R.id.btntxtPhoneDelete);

		passwordEdit = (EditText) findViewById(R.id.txtPassword);
		clearPasswordButton = (ImageButton) findViewById(R.id.btntxtPasswordDelete);

		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));

		phoneEdit.requestFocus();
		ToastUtils.bindClearButton(phoneEdit,clearPhoneButton);
	}

	/**
	 * Finishing here means Back from the register screen does not return to login.
	 */
	final void goToRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		
		this.finish();
	}

	final void goToForgetPwd() {
		Intent intent = new Intent(this, ForgetPwdActivity.class);
		startActivity(intent);
		
		this.finish();
	}

	/**
	 * Finishes login so Back from home does not return to it.
	 */
	final void goToHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		
		this.finish();
	}

}
