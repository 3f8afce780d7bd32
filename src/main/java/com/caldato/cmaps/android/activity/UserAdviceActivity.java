/*
 * Collects a name, phone, email and advice text, packs them into a UserAdvice and submits it
 * through UserAdviceHandler. The page closes once the handler reports success. The advice is
 * handed over in CMapsGlobals.userAdvice rather than as an argument, so that global must be set
 * before sendPushAdvice is called.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.UserAdviceHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.UserAdvice;
import com.caldato.cmaps.android.utils.DialogUtils;

/**
 * 用户意见的提交界面
 * 
 * @ClassName: UserAdviceActivity
 */
public class UserAdviceActivity extends Activity {
	final String TAG = getClass().getName();

	protected ImageView iv_topbar_left_back = null;

	protected EditText edtUserAdvice_UserName = null;
	protected EditText edtUserAdvice_Tel = null;
	protected EditText edtUserAdvice_Contact = null;
	protected EditText edtUserAdvice_Advice = null;

	protected View btnPushAdvice = null;

	protected View pProgressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_advice);

		// ui
		initControls();
	}

	/**
	 * initialize all UI controls.
	 */
	protected void initControls() {
		// top banner
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);

		edtUserAdvice_UserName = (EditText) findViewById(R.id.edtUserAdvice_UserName);
		edtUserAdvice_Tel = (EditText) findViewById(R.id.edtUserAdvice_Tel);
		edtUserAdvice_Contact = (EditText) findViewById(R.id.edtUserAdvice_Contact);
		edtUserAdvice_Advice = (EditText) findViewById(R.id.edtUserAdvice_Advice);

		btnPushAdvice = findViewById(R.id.btnPushAdvice);
		pProgressBar = findViewById(R.id.progress_search_start);

		// bind event
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));

		btnPushAdvice.setOnClickListener(btnPushAdvice_onClick);
	}

	protected View.OnClickListener btnPushAdvice_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String userName = edtUserAdvice_UserName.getText().toString();
			String tel = edtUserAdvice_Tel.getText().toString();
			String email = edtUserAdvice_Contact.getText().toString();
			String advice = edtUserAdvice_Advice.getText().toString();

			String contact = tel;
			if (!CMapsGlobals.isNullOrEmpty(email)) {
				if (!CMapsGlobals.isNullOrEmpty(contact)) {
					contact += "\\" + email;
				} else {
					contact = email;
				}
			}

			UserAdvice userAdvice = new UserAdvice();
			userAdvice.setUserName(userName);
			userAdvice.setAdvice(advice);
			userAdvice.setContact(contact);
			// The user id is a fixed global value, not anything typed on this form.
			userAdvice.setUserId(CMapsGlobals.USERADVICE_USERID);

			// sendPushAdvice below receives no advice object, so this global is how the advice
			// built here leaves the method. It is set before the send starts.
			CMapsGlobals.userAdvice = userAdvice;

			UserAdviceHandler.OnResultListener listener = new UserAdviceHandler.OnResultListener() {
				@Override
				public void onResult(Object result) {
					// Runs only on the handler's result callback. finish then returns to the page
					// that opened this one, with no data passed back.
					DialogUtils.showMessage(UserAdviceActivity.this, "个人建议提交成功！");

					// 返回上级页面
					finish();
				}
			};

			UserAdviceHandler.sendPushAdvice(UserAdviceActivity.this, pProgressBar, listener);
			
		}
	};
}
