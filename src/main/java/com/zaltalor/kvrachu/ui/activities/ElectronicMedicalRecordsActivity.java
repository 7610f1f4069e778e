/*
 * Opens the medical record section and picks its first screen from the IS_KAZ_VERSION build flag
 * and the stored ESIA login flag. Two EMKFilter objects live here for hosted fragments to read
 * through the getters. They are rebuilt on every onCreateInner, so filter settings do not survive
 * recreation. Back closes the activity once the back stack is empty or holds only its root entry.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EMKFilter;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.EMKPersonAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.util.PrefUtils;

public class ElectronicMedicalRecordsActivity extends BaseActivity {

    /**
     * Drug and destination filters shared with fragments through getDrugFilter and getDestFilter.
     * They stay null until onCreateInner runs.
     */
    EMKFilter mDrugFilter;
    EMKFilter mDestFilter;

    public EMKFilter getDestFilter() {
        return mDestFilter;
    }

    public EMKFilter getDrugFilter() {
        return mDrugFilter;
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.EMK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mDrugFilter = new EMKFilter();
        mDestFilter = new EMKFilter();
        setTitle("Медицинская карта");

        // Runs on first creation. In a non-KAZ build without ESIA login it also runs on every
        // recreation, so the blocking dialog appears again after a rotation. For example, a
        // non-KAZ build with ESIA login that is rotated skips this block and keeps its restored
        // fragment.
        if (savedInstanceState == null || (!BuildConfig.IS_KAZ_VERSION && !PrefUtils.getIsEsiaLogin(this))) {

            if (BuildConfig.IS_KAZ_VERSION){
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, EMRAccessFragment.newInstance(getPerson()))
                        .commit();
            } else {
                if (PrefUtils.getIsEsiaLogin(this)) {
                    // With ESIA login, the access screen comes first when the child-EMK preference
                    // is set and the person lacks EMK access. Otherwise the records open directly.
                    // getPerson() must not return null here.
                    if (PrefUtils.getAccessChildEmk(this) && !getPerson().getIsEmkAccess()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.container, EMKPersonAccessFragment.newInstance(getPerson()))
                                .commit();
                    } else {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.container, EMRAccessFragment.newInstance(getPerson()))
                                .commit();
                    }

                } else {

                    // The dialog cannot be cancelled or dismissed automatically, and OK finishes
                    // the activity. Without ESIA login the section therefore cannot be used.
                    new MaterialDialog
                            .Builder(this)
                            .cancelable(false)
                            .autoDismiss(false)
                            .content(R.string.dialog_esia_access)
                            .title(R.string.empty)
                            .positiveText(R.string.dialog_button_ok)
                            .positiveColorRes(R.color.dialog_button_color)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    ElectronicMedicalRecordsActivity.this.finish();
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes when the stack is empty, or when its single entry's name is null or "1";
        // otherwise the default handling pops the top entry. For example, one entry named "1"
        // finishes the activity, while one entry named "2" is popped.
        if (getSupportFragmentManager().getBackStackEntryCount()==0 || (getSupportFragmentManager().getBackStackEntryCount()==1 && (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName() == null || getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName().equals("1")))) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
