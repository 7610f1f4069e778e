/*
 * Single-choice dialog between Russian and Kazakh that preselects the current language and hands
 * the picked code to the injected LanguageManager.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.LanguageManager;

import javax.inject.Inject;

/**
 * Interface language choice, as on SelectLanguageActivity. LanguageManager's listeners update the
 * open screens, so nothing is restarted here.
 */
public class SelectLanguageDialogFragment extends BaseDialogFragment {

    /**
     * The order here must match the items passed to the builder, Russian at 0 and Kazakh at 1,
     * because the callback's position indexes this array.
     */
    private static final String[] LANGUAGES = {LanguageManager.TYPE_LANGUAGE_RUS, LanguageManager.TYPE_LANGUAGE_KAZ};

    @Inject
    protected LanguageManager languageManager;

    public static SelectLanguageDialogFragment newInstance() {
        return new SelectLanguageDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.select_language_title)
                .items(getString(R.string.select_language_russian), getString(R.string.select_language_kazakh))
                .itemsCallbackSingleChoice(languageManager.isKazLanguage() ? 1 : 0, (dialog, itemView, which, text) -> {
                    // For example, with Kazakh active the dialog opens on row 1, and tapping row 0
                    // calls changeLanguage with TYPE_LANGUAGE_RUS. Returning true accepts the
                    // selection.
                    languageManager.changeLanguage(LANGUAGES[which]);
                    return true;
                })
                .negativeText(R.string.dialog_button_cancel)
                .negativeColorRes(R.color.dialog_button_grey)
                .build();
    }
}
