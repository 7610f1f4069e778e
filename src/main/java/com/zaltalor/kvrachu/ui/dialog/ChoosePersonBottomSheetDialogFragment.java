/*
 * Shows an expanded, themed bottom sheet that lists person cards in a RecyclerView. It can also
 * show an add-person entry. The list, the add flag and the listener come from the constructor and
 * are handed to ChoosePersonAdapter in setupDialog. Choosing a person, adding one or closing each
 * notifies the listener, then dismisses the dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.ChoosePersonAdapter;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
	public static final String TAG = "ChoosePersonBottomSheetDialogFragment";
	public interface OnBottomSheetDialogFragment {
		void onClose();
		void onAddPerson();
		void onChoose(PersonCard person);
	}
	OnBottomSheetDialogFragment listener;
	RecyclerView mRecyclerView;
	List<PersonCard> mData;
	boolean enableAddPerson;

	private ChoosePersonAdapter mAdapter;

	public ChoosePersonBottomSheetDialogFragment() { }
	/**
	 * A null list becomes an empty ArrayList, so setItems never receives null from this path.
	 */
	public ChoosePersonBottomSheetDialogFragment(OnBottomSheetDialogFragment listener, List<PersonCard> data, boolean enableAddPerson) {
		this.listener = listener;
		mData = data != null ?  data : new ArrayList<>();
		this.enableAddPerson = enableAddPerson;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
		// The theme is set before closeIfRecreated receives the saved state, both ahead of
		// setupDialog.
		closeIfRecreated(savedInstanceState);
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_person_bottom_sheet_dialog, null);
		dialog.setContentView(contentView);

		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		contentView.findViewById(R.id.close).setOnClickListener(v -> {
			if (listener != null)  listener.onClose();
			dialog.dismiss();
		});

		mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// 1 = vertical list orientation
		mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));
		// The adapter gets two callbacks, one for a tapped person and one for the add entry. Each
		// reports to the listener and closes the sheet. enableAddPerson is passed to the adapter
		// as given.
		mAdapter = new ChoosePersonAdapter(getActivity(),
				i -> {
					if (listener != null)  listener.onChoose(i);
					dialog.dismiss();
				},
				() -> {
					if (listener != null)  listener.onAddPerson();
					dialog.dismiss();
				},
		enableAddPerson);
		mRecyclerView.setAdapter(mAdapter);
		// Items are set after the adapter is attached, so the list renders from the constructor
		// data.
		mAdapter.setItems(mData);
	}
}
