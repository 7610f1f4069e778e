/*
 * Opens one booking step as a fragment in the given activity, building the fragment's arguments
 * from the choices kept in ProgressStorage. Steps 1 to 4 build fragments for specialties,
 * polyclinics, doctors and schedule; each later step draws on more of the stored person, profile,
 * unit and doctor. Each fragment is shown with the step number as its tag plus the stored object
 * for that step. Any other step number, or a null step or storage, does nothing.
 */
package com.zaltalor.kvrachu.util;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.fragment.DoctorsFragment;
import com.zaltalor.kvrachu.ui.fragment.PolyclinicsFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment;

public final class Navigator {
    private Navigator() {
    }

    /**
     * stepPosition is a boxed Integer, so the null check must come before the == comparisons,
     * which unbox it.
     */
    public static void showStep(BaseActivity activity, Integer stepPosition, ProgressStorage progressStorage) {
        if (stepPosition == null || progressStorage == null)
            return;
        if (stepPosition == 1) {
            activity.showView(SpecialtiesFragment.newInstance(progressStorage.getPerson()), String.valueOf(stepPosition), progressStorage.getPerson());
        } else if (stepPosition == 2) {
            // Step 2 returns without showing anything when the profile or person has not been
            // stored yet.
            if (progressStorage.getProfile() == null || progressStorage.getPerson() == null)
                return;
            activity.showView(PolyclinicsFragment.newInstance(progressStorage.getPerson().getPersonId(), progressStorage.getProfile().getId(), progressStorage.getProfile().getSpecId(), true, false, activity.getString(R.string.main_activity_title)), String.valueOf(stepPosition), progressStorage.getProfile());
        } else if (stepPosition == 3) {
            // Step 3 takes the place id from the unit's current selection and passes the unit
            // object as the step's state.
            Long placeId = progressStorage.getUnit().getCurrentUnit().getId();

            activity.showView(
                    DoctorsFragment.newInstance(progressStorage.getPerson().getPersonId()
                            , progressStorage.getProfile().getId()
                            , progressStorage.getProfile().getSpecId(), placeId),
                    String.valueOf(stepPosition),
                    progressStorage.getUnit());
        } else if (stepPosition == 4) {
            // Step 4 passes the person, profile, unit and doctor ids together with the doctor's
            // name and lpu id, so all four choices must already be in ProgressStorage.
            activity.showView(ScheduleFragment.newInstance(progressStorage.getPerson().getPersonId()
                    , progressStorage.getProfile().getId()
                    , progressStorage.getUnit().getCurrentUnit().getId()
                    , progressStorage.getDoctor().getId()
                    , progressStorage.getDoctor().getDoctorFio()
                    , progressStorage.getDoctor().getLpu_id()
                    , progressStorage.getProfile().getSpecId()), String.valueOf(stepPosition), progressStorage.getDoctor());

        }
    }

}
