/*
 * Registration screen. initViews wires the phone and password fields, a password show toggle, a
 * clear button for the phone field, and a register button whose RegisterClickListener gets a
 * RegisterHelper built on this activity. startLogin opens LoginActivity and passes the phone as
 * the telphone extra. The getters and setters expose the two input fields.
 */
package com.garrivan.ftphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;
import com.garrivan.ftphoto.ui.common.ToastUtils;
import com.garrivan.ftphoto.ui.dialog.RegisterHelper;
import com.garrivan.ftphoto.ui.listener.RegisterClickListener;

public class RegisterActivity extends BaseActivity {

	private EditText phoneEdit;
	private ImageButton phoneDeleteButton;
	EditText passwordEdit;
	private Button registerButton;
	private TextView infoNoteText;
	ImageView passwordShowButton;

	private RegisterHelper registerHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initTitleBar();

		setTitleText(this.getResources().getString(R.string.register));

		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void initViews() {
		// 用户手机号
		phoneEdit = (EditText) findViewById(R.id.txtPhone);
		phoneDeleteButton = (ImageButton) findViewById(R.id.btntxtPhoneDelete);

		// 用于登录的密码
		passwordEdit = (EditText) findViewById(R.id.txtPassword);

		// 注册按钮
		registerButton = (Button) findViewById(R.id.btnRegister);

		// 提示
		infoNoteText = (TextView) findViewById(R.id.infoNote);

		// The hint string is parsed as HTML, so markup in that resource is rendered as styling.
		infoNoteText.setText(Html.fromHtml(getResources().getString(R.string.registerinfo)));

		// 控制密码显示
		passwordShowButton = (ImageView) findViewById(R.id.btntxtPasswordShow);
		passwordShowButton.setOnClickListener(new PasswordVisibilityClickListener(this));
		// The toggle starts unselected; its click listener gets this activity, whose passwordEdit
		// and passwordShowButton fields are package-visible.
		passwordShowButton.setSelected(false);

		// 设置密码框焦点变化事件
		passwordEdit.setOnFocusChangeListener(new RegisterFocusListener(this));

		// The phone field gets the first focus, and bindClearButton links the delete button to it.
		phoneEdit.requestFocus();
		ToastUtils.bindClearButton(phoneEdit, phoneDeleteButton);

		// 注册
		registerHelper = new RegisterHelper(this);
		registerButton.setOnClickListener(new RegisterClickListener(this, registerHelper));

	}

	// 登录
	public void startLogin(String phone) {
		Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
		intent.putExtra("telphone", phone);
		// This screen is not finished here, so going back from login returns to it.
		startActivity(intent);
	}

	public EditText getPhoneEdit() {
		return phoneEdit;
	}

	public void setPhoneEdit(EditText phoneEdit) {
		this.phoneEdit = phoneEdit;
	}

	public EditText getPasswordEdit() {
		return passwordEdit;
	}

	public void setPasswordEdit(EditText passwordEdit) {
		this.passwordEdit = passwordEdit;
	}

}
