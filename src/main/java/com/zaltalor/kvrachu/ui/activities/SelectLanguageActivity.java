/*
 * Lets the user choose between Russian and Kazakh. The choice is passed to the injected
 * LanguageManager as "ru" or "kk", then the login screen opens and this one closes.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.LanguageManager;

import javax.inject.Inject;

public class SelectLanguageActivity extends BaseActivity {
	@Inject protected LanguageManager languageManager;
	private Button buttonRussian;
	private Button buttonKazakh;

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_language);
		// Injection happens before the click handlers are set, so languageManager is ready by the
		// time a button can be pressed.
		getComponent().inject(this);

		bindViews();
		initViews();
	}

	private void bindViews() {
		buttonRussian = findViewById(R.id.buttonRussian);
		buttonKazakh = findViewById(R.id.buttonKazakh);
	}

	private void initViews() {
		buttonRussian.setOnClickListener(v -> onLanguageSelected("ru"));
		buttonKazakh.setOnClickListener(v -> onLanguageSelected("kk"));
	}

	/**
	 * Changes the language before starting LoginActivity, so the login screen is built under the
	 * new language; finish removes this picker from the back stack.
	 */
	private void onLanguageSelected(String language) {
		languageManager.changeLanguage(language);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
