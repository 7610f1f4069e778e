/*
 * Lists paid services, optionally filtered by a "type" extra and an "only_covid" flag, and passes
 * both to PaidServicesFragment together with the current person. The type also picks which drawer
 * item is highlighted. Back from the record instruction step returns to the start tabs instead of
 * popping.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.PaidServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.RecordInstructionFragment;

public class PaidServicesActivity extends BaseActivity {

	/**
	 * A null or empty type, or any type other than PaidService.PaidServiceVakcina (compared
	 * ignoring case), highlights PAID; only that vaccine type highlights VAKCINA.
	 */
	@Override
	protected SectionType getSelfNavDrawerItem() {
		String type = getType();
		if (TextUtils.isEmpty(type)) {
			return SectionType.PAID;
		} else {
			if (type.compareToIgnoreCase(PaidService.PaidServiceVakcina) == 0) {
				return SectionType.VAKCINA;
			} else {
				return SectionType.PAID;
			}
		}
	}

	private String getType() {
		return getIntent().getStringExtra("type");
	}

	/**
	 * Falls back to 0 when the extra is absent, and the value is forwarded unchanged to the
	 * fragment.
	 */
	private Integer getOnlyCovid() {
		return getIntent().getIntExtra("only_covid", 0);
	}

	/**
	 * When the record instruction fragment occupies the container, back goes to the start tabs at
	 * position 1 with CLEAR_TOP, so activities above the start screen are closed; in every other
	 * state normal back handling applies.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment current = fm.findFragmentById(R.id.container);
		if (current instanceof RecordInstructionFragment) {
			Intent intent = new Intent(this, StartActivityTab.class);
			intent.putExtra("arg_position", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_schedule);

		setTitle(R.string.placeholder_item_paid);

		if (savedInstanceState == null) {
			// Added only on a fresh start, so a recreated activity keeps its restored fragment.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, PaidServicesFragment.newInstance(getPerson(), getType(), getOnlyCovid()))
					.commit();
		}
	}

	@Override protected void updateLanguageWithoutRestart() {
		setTitle(R.string.placeholder_item_paid);
	}
}
