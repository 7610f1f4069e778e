/*
 * A base dialog fragment that creates its own dependency-injection component from the host
 * activity and keeps a random ID that stays the same across recreation. It also clears Rx
 * subscriptions when the view goes away. Subclasses must call super.onCreate before getComponent,
 * because the component is null until then.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;

import com.zaltalor.kvrachu.di.HasComponent;
import com.zaltalor.kvrachu.di.components.FragmentComponent;
import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;

public abstract class BaseDialogFragment extends DialogFragment implements HasComponent<FragmentComponent> {
    private static final String KEY_FRAGMENT_ID = "fragment_id";

    /**
     * Subclasses add their subscriptions here; onDestroyView clears them, and the container stays
     * usable for a later view.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    private FragmentComponent fragmentComponent;
    private String mFragmentId;

    @Override
    public FragmentComponent getComponent() {
        return fragmentComponent;
    }

    public String getmFragmentId() {
        return mFragmentId;
    }

    @CallSuper
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The host activity has to be a BaseActivity, or this cast throws ClassCastException.
        fragmentComponent = ((BaseActivity) getActivity()).getComponent().plus( new FragmentModule() );

        // A new UUID is made only on first creation; after recreation the saved value is restored,
        // so the ID stays stable for the fragment's whole life.
        if (savedInstanceState == null) {
            mFragmentId = UUID.randomUUID().toString();
        } else {
            mFragmentId = savedInstanceState.getString( KEY_FRAGMENT_ID );
        }

    }

    @CallSuper
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState( outState );
        // Saving the ID here is what lets onCreate restore it after the fragment is recreated.
        outState.putString( KEY_FRAGMENT_ID, mFragmentId );
    }

}
