/*
 * Shows a fixed layout: onCreate injects a session manager and data storage, and the view is only
 * the inflated fragment_dispensary_registration. Neither injected field is read in this class.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;

import javax.inject.Inject;

public class DispensaryRegistrationFragment extends BaseFragment {

    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * Takes no arguments and sets no Bundle.
     */
    public static DispensaryRegistrationFragment newInstance() {
        return new DispensaryRegistrationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dispensary_registration, container, false);
    }
}
