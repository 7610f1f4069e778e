/*
 * Bottom sheet that edits an EMKFilter in place. setupDialog inflates the filter layout and loads
 * the checkboxes and period radio buttons from the filter. On apply, it writes every control back
 * into that same object before notifying the listener. The close button only notifies the listener
 * and dismisses, leaving the filter untouched. Listener, filter and type arrive only through the
 * three-argument constructor and are not part of saved state.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKFilter;

public class FilterBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

	EMKFilter mFilter;
	OnFilterBottomSheetDialogFragment listener;
	int iType;

	public FilterBottomSheetDialogFragment(OnFilterBottomSheetDialogFragment onFilterBottomSheetDialogFragment, EMKFilter filter, int iType)
	{
		listener = onFilterBottomSheetDialogFragment;
		mFilter = filter;
		this.iType = iType;
	}

	public interface OnFilterBottomSheetDialogFragment
	{
		void onSave(boolean status);
		void onClose();
	}

	public FilterBottomSheetDialogFragment()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Since the constructor-supplied fields are not restored from saved state,
		// savedInstanceState is passed to closeIfRecreated.
		closeIfRecreated(savedInstanceState);
	}

	@Override
	public void setupDialog(final Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.emk_filter_view, null);
		dialog.setContentView(contentView);

		// The sheet's container sits in a CoordinatorLayout with a BottomSheetBehavior. Forcing
		// STATE_EXPANDED shows the whole form instead of a partly peeked sheet.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();

		BottomSheetBehavior mBottomSheetBehavior = (BottomSheetBehavior) behavior;
		mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		contentView.findViewById(R.id.close_button).setOnClickListener(v -> {

			if(listener != null)
			{
				listener.onClose();
			}

			dialog.dismiss();
		});

		CheckBox chkActual = (CheckBox)contentView.findViewById(R.id.actual);
		CheckBox chkRecept = (CheckBox)contentView.findViewById(R.id.withrecept);
		CheckBox chkNorecept = (CheckBox)contentView.findViewById(R.id.withoutrecept);

		RadioButton rdWeek = (RadioButton) contentView.findViewById(R.id.week);
		RadioButton rdMonth = (RadioButton) contentView.findViewById(R.id.month);
		RadioButton rdYear = (RadioButton) contentView.findViewById(R.id.year);


		View applyButton = contentView.findViewById(R.id.positive);
		// The handlers read control states at click time, so registering them before the controls
		// are initialized further down is fine.
		applyButton.setOnClickListener(v -> {
			// true when the "actual" flag was changed
			Boolean bFilter;
			// True only when the box differs from the stored value; for example, stored false with
			// the box checked gives true. It must be computed before setActual overwrites the
			// stored value.
			bFilter = chkActual.isChecked() != mFilter.getActual();

			mFilter.setActual(chkActual.isChecked());

			mFilter.setRecept(chkRecept.isChecked());
			mFilter.setReceptWithout(chkNorecept.isChecked());


			mFilter.setWeekRadio(rdWeek.isChecked());
			mFilter.setMonthRadio(rdMonth.isChecked());
			mFilter.setYearRadio(rdYear.isChecked());

			if(listener != null)
			{
				listener.onSave(bFilter);
			}

			dialog.dismiss();
		});

		chkActual.setChecked(mFilter.getActual());

		chkRecept.setChecked(mFilter.getRecept());

		chkNorecept.setChecked(mFilter.getReceptWithout());

		rdWeek.setChecked(mFilter.getWeekRadio());
		rdMonth.setChecked(mFilter.getMonthRadio());
		rdYear.setChecked(mFilter.getYearRadio());

		// Type 0 hides the recipe section. Those boxes keep the values loaded from the filter, so
		// saving writes them back unchanged.
		if(iType == 0)
		{
			TextView typeTitle = (TextView)contentView.findViewById(R.id.type_title);
			typeTitle.setVisibility(View.GONE);
			chkRecept.setVisibility(View.GONE);
			chkNorecept.setVisibility(View.GONE);

		}

	}
}
