/*
 * Runs the medical questionnaire flow. Callers start it for a result through createActivity,
 * passing a person id and, optionally, a chosen form, its questions and a timetable id as intent
 * extras. On a fresh start it shows a level fragment when a form was passed, or a form list
 * otherwise. The level fragment's cancel callback and the back button both go through
 * finishActivity, which either closes this screen or jumps to the start tabs, depending on whether
 * a nonzero timetable id was passed.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestions;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.adapter.MedicalFormQuestionAdapter;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormLevelFragment;
import com.zaltalor.kvrachu.ui.fragment.MedicalFormListFragment;

import java.util.Map;

public class MedicalFormActivity extends BaseActivity {
	/**
	 * Request code handed to startActivityForResult, so the launching fragment can tell results
	 * from this screen apart in its onActivityResult.
	 */
	public static final int MEDICAL_FORM_ACTIVITY_RESULT = 43534;

	/**
	 * Launches with no form and no questions, so onCreateInner falls through to the form list
	 * fragment.
	 */
	public static void createActivity(BaseFragment fragment, Long personId) {
		createActivity(fragment, personId, null, null);
	}

	public static void createActivity(BaseFragment fragment, Long personId, MedicalFormItem medicalForm, MedicalFormQuestions questions) {
		Intent intent = new Intent(fragment.getActivity(), MedicalFormActivity.class);
		intent.putExtra("ARG_ID", true);
		intent.putExtra(PERSON_ID, personId);
		intent.putExtra(MedicalFormActivity.MEDICAL_FORM, medicalForm);
		intent.putExtra(MEDICAL_FORM_QUESTIONS, questions);
		fragment.startActivityForResult(intent, MEDICAL_FORM_ACTIVITY_RESULT);
	}

	/**
	 * Same as the four-argument launcher but also stores the timetable id; a nonzero value makes
	 * finishActivity return to the start tabs instead of only closing this screen.
	 */
	public static void createActivity(BaseFragment fragment, Long personId, MedicalFormItem medicalForm, Long timtableGraf, MedicalFormQuestions questions) {
		Intent intent = new Intent(fragment.getActivity(), MedicalFormActivity.class);
		intent.putExtra("ARG_ID", true);
		intent.putExtra(PERSON_ID, personId);
		intent.putExtra(MEDICAL_FORM_QUESTIONS, questions);
		intent.putExtra(TIME_TABLE_GRAF_ID, timtableGraf);
		intent.putExtra(MedicalFormActivity.MEDICAL_FORM, medicalForm);
		fragment.startActivityForResult(intent, MEDICAL_FORM_ACTIVITY_RESULT);
	}

	private static final String MEDICAL_FORM = "ARG_ID3";

	private MedicalFormItem getMedicalForm() {
		return (MedicalFormItem)getIntent().getSerializableExtra(MEDICAL_FORM);
	}

	private static final String MEDICAL_FORM_QUESTIONS = "ARG_ID4";

	private MedicalFormQuestions getMedicalFormQuestions() {
		return (MedicalFormQuestions)getIntent().getSerializableExtra(MEDICAL_FORM_QUESTIONS);
	}

	private static final String MEDICAL_FORM_ID = "ARG_ID5";

	/**
	 * Uses a primitive long extra, so a missing key yields 0 rather than null; the cast only boxes
	 * the value.
	 */
	private Long getMedicalFormId() {
		return (Long)getIntent().getLongExtra(MEDICAL_FORM_ID, 0);
	}

	private static final String PERSON_ID = "ARG_ID2";

	private Long getPersonId() {
		return (Long)getIntent().getLongExtra(PERSON_ID, 0);
	}

	private static final String TIME_TABLE_GRAF_ID = "ARG_ID6";

	/**
	 * Returns 0 when no timetable id was stored, for example after the four-argument launcher, and
	 * finishActivity treats 0 as "no timetable".
	 */
	private Long getTimeTableGrafId() {
		return (Long)getIntent().getLongExtra(TIME_TABLE_GRAF_ID, 0);
	}

	@Override protected SectionType getSelfNavDrawerItem() {
		return SectionType.POLL;
	}

	@Override protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_medical_form);

		setTitle("Заполнение анкеты");

		// After recreation the fragment manager restores the shown fragment itself, so adding one
		// again here would stack a duplicate.
		if (savedInstanceState == null) {
			if (getMedicalForm() != null) {
				// The form's own id and timetable id take precedence over the separate extras, and
				// the name defaults to an empty string.
				Long medicalFormId = getMedicalForm() != null ? getMedicalForm().getMedicalForm_id() : getMedicalFormId();
				Long timtableGraf = getMedicalForm() != null ? getMedicalForm().getTimeTableGraf_id() : getTimeTableGrafId();
				String medicalFormName = getMedicalForm() != null ? getMedicalForm().getName() : "";
				showView(MedicalFormLevelFragment.newInstance(getPersonId(), medicalFormId, timtableGraf, getMedicalFormQuestions(), medicalFormName, new MedicalFormLevelFragment.MedicalFormLevelListener() {
					@Override public void onCancel() {
						finishActivity();
					}

					// After a save, opens the start tab screen at position 1; CLEAR_TOP closes
					// every activity stacked above an existing start screen, including this one.
					@Override public void onSave(Map<Long, MedicalFormQuestionAdapter.ItemState> map) {
						Intent intent = new Intent(MedicalFormActivity.this, StartActivityTab.class);
						intent.putExtra("arg_position", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}), true);
			}
			else showView(MedicalFormListFragment.newInstance(getPersonId()), true);
		}
	}

	@Override protected void updateLanguageWithoutRestart() {
		setTitle("Заполнение анкеты");
	}

	/**
	 * Closes the flow when nothing is left to pop: an empty back stack, or a single entry named
	 * null or "1". With two or more entries, or one entry with another name, super pops the top
	 * entry and the user stays here.
	 */
	@Override public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 || (getSupportFragmentManager().getBackStackEntryCount() == 1 && (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName() == null
				|| getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals("1")))) {
			finishActivity();
		}
		else super.onBackPressed();
	}

	private void finishActivity() {
		// A nonzero timetable id sends the user to the start tabs at position 1 rather than back
		// to the caller; otherwise the activity just finishes and control returns to the launching
		// fragment.
		if (getTimeTableGrafId() != 0) {
			Intent intent = new Intent(this, StartActivityTab.class);
			intent.putExtra("arg_position", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else {
			finish();
		}
	}
}
