/*
 * Shows the result of a booking in a bottom sheet that opens fully expanded. It shows either a
 * booking code with check-in instructions, or an electronic queue ticket with the number of people
 * waiting. When a medical form is passed in, it also shows confirm and cancel buttons. All data
 * arrives through the constructor fields and is read once in setupDialog. Each way of closing the
 * sheet reports to the listener before dismissing: the close button calls onOk(null), the form
 * buttons call onOk(form) or onClose, and swiping the sheet hidden calls onClose.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;

public class BookingBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
	public static final String TAG = "BookingBottomSheetDialogFragment";
	public interface OnBottomSheetDialogFragment {
		void onOk(MedicalFormItem medicalForm);
		void onClose();
	}
	MedicalFormItem medicalForm;
	OnBottomSheetDialogFragment listener;

	Long personId;
	Long ttgID;
	String bookingCode;
	String queueTimeMin;
	String talon;
	String idle;
	String url;

	public BookingBottomSheetDialogFragment() { }
	/**
	 * This is the only place the fields are set. A fragment built through the no-argument
	 * constructor has every field null, so setupDialog would take the queue branch and hide the
	 * form block.
	 */
	public BookingBottomSheetDialogFragment(Long personId, Long ttgID, String bookingCode, String talon, String idle, String queueTimeMin, String url,  MedicalFormItem medicalForm, OnBottomSheetDialogFragment listener) {
		this.personId = personId;
		this.ttgID = ttgID;
		this.bookingCode = bookingCode;
		this.talon = talon;
		this.idle = idle;
		this.queueTimeMin = queueTimeMin;
		this.url = url;
		this.medicalForm = medicalForm;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeIfRecreated(savedInstanceState);
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_booking_bottom_sheet, null);
		dialog.setContentView(contentView);

		// setContentView wraps the content in a parent whose CoordinatorLayout params carry the
		// BottomSheetBehavior. Setting it to STATE_EXPANDED shows the whole sheet at once instead
		// of a partial peek.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		View close = contentView.findViewById(R.id.close);

		// The close button and the form buttons exclude each other. Close shows only when there is
		// no form, and it reports onOk(null), not onClose.
		close.setVisibility(medicalForm == null ? View.VISIBLE : View.GONE);
		close.setOnClickListener(v -> {
			if (listener != null)  listener.onOk(null);
			dialog.dismiss();
		});

		View talonView =  contentView.findViewById(R.id.talon_view);
		View countView =  contentView.findViewById(R.id.count_view);

		// The booking-code branch needs a non-empty code other than "0", compared ignoring case. A
		// code of "0", null or "" falls through to the queue-ticket branch.
		if ( !TextUtils.isEmpty(bookingCode) && bookingCode.compareToIgnoreCase("0") != 0 ) {
			((TextView) contentView.findViewById(R.id.title)).setText("Ваш код брони:");
			((TextView) contentView.findViewById(R.id.talon)).setText(bookingCode);
			TextView text = ((TextView) contentView.findViewById(R.id.text));
			// An empty or null lead time shows as "10" minutes in the instructions.
			queueTimeMin = TextUtils.isEmpty(queueTimeMin) ? "10" : queueTimeMin;
			text.setText("Используйте этот код для регистрации в\nэлектронной очереди. Встать в очередь\nможно будет за "+queueTimeMin+" минут до назначенного времени приема\nодним из способов:\n— С помощью инфомата в медицинской\nорганизации.\n— В приложении \"К врачу\" в картотеке.\n— На сайте \""+url+"\" в картотеке.");
			countView.setVisibility(View.GONE);
		} else {
			((TextView) contentView.findViewById(R.id.title)).setText("Ваш номер в электронной очереди:");
			TextView talonTextView = ((TextView) contentView.findViewById(R.id.talon));
			// An empty ticket hides the whole ticket row, but the text is still set on the hidden
			// view.
			if ( TextUtils.isEmpty(talon)) talonView.setVisibility(View.GONE);
			talonTextView.setText(talon);
			((TextView) contentView.findViewById(R.id.text)).setText("Информация о вызове в кабинет будет отражена на экране электронной очереди в поликлинике.");
			TextView countTextView =  ((TextView) contentView.findViewById(R.id.count));
			String countIdle = idle;
			// When idle is null, the count row is hidden. A non-numeric idle makes Long.parseLong
			// throw NumberFormatException.
			if (countIdle != null) {
				Long i = Long.parseLong(countIdle);
				// Russian plural form of "person" depending on the last digits
				String personsSuffix = idle + " человек";
				// The Russian noun form is chosen from the last two digits of the absolute value.
				// For example, "23" gives i=23 and _10=3, not a teen, so "человека". "13" is a
				// teen, so "человек". "21" has _10==1, so "человек". Every value outside 2–4 in
				// the last digit, or in 11–19, keeps "человек".
				i = Math.abs(i) % 100;
				Long _10 = i % 10;
				boolean teens = i > 10 && i < 20;
				personsSuffix =  teens ? idle + " человек" : personsSuffix;
				personsSuffix =  !teens && _10 > 1 && _10 < 5 ? idle + " человека" : personsSuffix;
				personsSuffix =  _10 == 1 ? idle + " человек" : personsSuffix;
				countTextView.setText(personsSuffix);
			} else countView.setVisibility(View.GONE);
		}

		// The form block shows only when a form is present, and its buttons are wired only in that
		// case.
		contentView.findViewById(R.id.medical_form_view).setVisibility(medicalForm == null ? View.GONE : View.VISIBLE);
		if (medicalForm != null) {
			contentView.findViewById(R.id.medical_form_ok).setOnClickListener( v -> {
				if (listener != null)  listener.onOk(medicalForm);
				dialog.dismiss();
			});
			contentView.findViewById(R.id.medical_form_cancel).setOnClickListener( v -> {
				if (listener != null)  listener.onClose();
				dialog.dismiss();
			});
		}

		// Swiping the sheet fully hidden counts as a cancel: it reports onClose and then dismisses
		// the fragment itself.
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					if (listener != null) listener.onClose();
					BookingBottomSheetDialogFragment.this.dismiss();
				}
			}
			@Override
			public void onSlide(View bottomSheet, float slideOffset) { }
		});
	}
}
