/*
 * Hosts either the card list or, when started with a "person" extra, that person's specialties
 * screen. When the session has no login, it shows a not-authorized dialog instead. The person is
 * read before super.onCreate, so it is already set for anything the base onCreate triggers,
 * including getSelfNavDrawerItem.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment;

public class CardfileActivity extends BaseActivity {

    PersonCard mPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must stay before super.onCreate; moving it after would leave mPerson null during the
        // base setup.
        mPerson = (PersonCard) getIntent().getSerializableExtra("person");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cardfile);

        if (!mSessionManager.isNoLogin()) {
            // Fragments are added only on first creation. After recreation the fragment manager
            // restores them, and adding again would stack a second copy.
            if (savedInstanceState == null) {
                if (mPerson == null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.container, CardfileFragment.newInstance(null))
                            .commit();
                }
                else{
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.container, SpecialtiesFragment.newInstance(getPerson()))
                            .commit();
                }
            }
        } else {
            // Also first creation only, because the fragment manager restores a dialog fragment
            // that is already showing.
            if (savedInstanceState == null) {
                RecordNotAuthDialogFragment.newInstance().show(getSupportFragmentManager(), "RecordNotAuthDialogFragment");
            }

        }
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {

        // With a person extra, the drawer highlights LOGIN instead of CARDFILE.
        if (mPerson == null) {

            return SectionType.CARDFILE;
        } else {
            return SectionType.LOGIN;
        }
    }


    @Override
    protected void updateLanguageWithoutRestart() {
        setTitle(R.string.cardfile_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
