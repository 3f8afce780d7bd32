/*
 * Looks up a new student by student number and opens the welcome detail page for the match. The
 * number field is prefilled from the last saved student. A search trims and checks the number,
 * clears CMapsGlobals.currentStudent and queries WelcomeStudentHandler. On a match, the callback
 * sets the student as current, clears the selected college, saves the student to history and
 * starts WelcomeStudentDetailActivity. A null result only shows a not-found message.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;
import com.caldato.cmaps.android.handler.WelcomeStudentHandler;
import com.caldato.cmaps.android.listener.ComBackOnClick;
import com.caldato.cmaps.android.model.WelcomeStudent;
import com.caldato.cmaps.android.util.ServiceType;
import com.caldato.cmaps.android.utils.DialogUtils;

/**
 * 新生迎新-根据录取信息，并进入树形列表
 * @ClassName: WelcomeStudentActivity
 */
public class WelcomeStudentActivity extends Activity {
	final String TAG = getClass().getName();

	protected ImageView iv_topbar_left_back = null;

	protected EditText edtWelcomeStudent_StuNo = null;
	protected EditText edtWelcomeStudent_Key = null;
	
	protected View btnWelcomeStudentSearch = null;
	
	protected View pProgressBar = null;
	
	/**
	 * Last query result. It is reset to null before each search and set from the handler's
	 * callback.
	 */
	protected WelcomeStudent student = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_student);

		// ui
		initControls();

		//历史记录入参
		readCacheWelcomeStudent();
	}

	/**
	 * initialize all UI controls.
	 */
	protected void initControls() {
		// top banner
		iv_topbar_left_back = (ImageView) findViewById(R.id.iv_topbar_left_back);

		edtWelcomeStudent_StuNo = (EditText) findViewById(R.id.edtWelcomeStudent_StuNo);
		edtWelcomeStudent_Key = (EditText) findViewById(R.id.edtWelcomeStudent_Key);
		pProgressBar = findViewById(R.id.progress_search_start);
		
		btnWelcomeStudentSearch = findViewById(R.id.btnWelcomeStudentSearch);
		
		// bind event
		iv_topbar_left_back.setOnClickListener(new ComBackOnClick(this));
		
		btnWelcomeStudentSearch.setOnClickListener(btnWelcomeStudentSearch_onClick);
	}

	protected View.OnClickListener btnWelcomeStudentSearch_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String stuNo = edtWelcomeStudent_StuNo.getText().toString();
			String key = edtWelcomeStudent_Key.getText().toString();
			
			if(stuNo == null){
				stuNo = "";
			}
			if(key == null){
				key = "";
			}

			key.trim();
			// Trimming first means input of only spaces counts as empty and gets the prompt
			// instead of a query.
			stuNo = stuNo.trim();
			
			if(stuNo.equals("")){
				DialogUtils.showMessage(WelcomeStudentActivity.this, getResources().getString(R.string.lbl_welcome_student_stuno_prompt));
			}
			else{//开始搜索
				student = null;
				
				// Clearing the global before the query means a failed or empty lookup leaves no
				// earlier student in place.
				CMapsGlobals.currentStudent = student;
				
				WelcomeStudentHandler.OnResultListener listener = new WelcomeStudentHandler.OnResultListener() {
					@Override
					public void onResult(Object object) {
						WelcomeStudent queryStudent = student = (WelcomeStudent) object;
						
						if(queryStudent == null){
							DialogUtils.showMessage(WelcomeStudentActivity.this, getResources().getString(R.string.msg_student_not_found));
						}
						else{
							//记录选择对象
							CMapsGlobals.currentSelectedCollege = null;
							CMapsGlobals.currentStudent = student;
							CMapsGlobals.serviceType = ServiceType.WELCOME;
							//记录到历史
							CMapsGlobals.saveHistoryWelcomeStudent(student);
							//进入新页面
							Intent intent = new Intent(WelcomeStudentActivity.this, WelcomeStudentDetailActivity.class);
							startActivity(intent);
						}
					}
				};
				
				// The query sends the trimmed student number and hands pProgressBar to the
				// handler.
				WelcomeStudentHandler.sendQueryData(WelcomeStudentActivity.this, stuNo, pProgressBar, listener);
			}
		}
	};
	
	//获取历史参数
	protected void readCacheWelcomeStudent(){
		// History must be loaded first, since historyWelcomeStudent is read right after. With no
		// saved student, the field stays empty.
		CMapsGlobals.readHistoryWelcomeStudent();
		
		//查询参数
		if(CMapsGlobals.historyWelcomeStudent != null){
			edtWelcomeStudent_StuNo.setText(CMapsGlobals.historyWelcomeStudent.getStuNo());
		}
	}
}
