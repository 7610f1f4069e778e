/*
 * Builds the start screen: a grid of feature buttons whose look and click handlers depend on the
 * region and on flags read from PrefUtils in onCreateViewInner. Buttons that need a patient call
 * choosePerson. It filters the person cards from GlobalData by button type, then either acts at
 * once when exactly one card remains or opens a bottom-sheet chooser. doActionPerson then checks
 * moderation and starts the matching activity with the chosen card. The person list given to
 * newInstance lives in the arguments bundle under "ARG_ID1", and setPersonCards replaces it and
 * refreshes the poll badge, which needs the view to exist already.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.CheckDocumentActivity;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.HomeActivity;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.OrganizationActivity;
import com.zaltalor.kvrachu.ui.activities.PaidServicesActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.activities.ScheduleActivity;
import com.zaltalor.kvrachu.ui.activities.SearchAttachActivity;
import com.zaltalor.kvrachu.ui.dialog.ChoosePersonBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.widget.BadgeView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class StartFragment extends BaseFragment {
    /**
     * Filled from the arguments when the view is built and by setPersonCards, but choosePerson
     * overwrites it with the GlobalData cards before every use, so the chooser works from the
     * global list.
     */
    private List<PersonCard> mPersons;
    /**
     * Alpha for dimmed button icons on the 0–255 scale: 77/255 is about 30% opacity, against 255
     * for enabled buttons.
     */
    private static final int BUTTON_ALPHA = 77;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    /**
     * Kept as a field because the close listener hides it after onCreateViewInner has returned.
     */
    View vakcinaView;
    /**
     * Set in onCreateViewInner; updatePollBadge dereferences it, so setPersonCards must not be
     * called before the view is created.
     */
    BadgeView pollBadge;

    /**
     * A null or empty list leaves "ARG_ID1" out of the bundle, so getPersons later returns null. A
     * non-empty list must be a Serializable implementation such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static StartFragment newInstance(List<PersonCard> persons) {

        StartFragment startFragment = new StartFragment();
        Bundle args = new Bundle();
        if (persons != null && persons.size() > 0)
            args.putSerializable("ARG_ID1", (Serializable) persons);
        startFragment.setArguments(args);
        return startFragment;
    }

    /**
     * A null list means the section needs a sign-in through the public-services account, and the
     * error dialog is shown. A list of size 1 skips the chooser. Any other size, including an
     * empty filtered list, opens ChoosePersonBottomSheetDialogFragment, where the user can still
     * add a person.
     */
    private void choosePerson(final StartFragmentButtonType callMethod) {
        boolean esiaLogin = PrefUtils.getIsEsiaLogin(getContext());

        mPersons = GlobalData.getInstance().getPersonCards();

        // The chooser gets autoselect true unless the case sets it false. The health diary and EMK
        // cases turn it off.
        boolean autoselect = true;
        // Some cases alias mPersons directly, while others copy or filter it into this fresh list,
        // so the filtering cases never change the GlobalData list.
        List<PersonCard> list = new ArrayList<>();

        switch (callMethod) {
            case CALL:
                list = mPersons;
                break;
            case DISP:
                list.addAll(mPersons);
                break;
            case HEALTH_DIARY:
                list = mPersons;
                // Either no persons at all or a non-ESIA login turns the list into null, which
                // leads to the sign-in error instead of an empty chooser.
                if (list.size() == 0) {
                    list = null;
                }
                if (!esiaLogin) {
                    list = null;
                }
                autoselect = false;
                break;
            case EMK:
                // Keeps only cards with EMK access. If none match, or the login is not ESIA, the
                // list becomes null and the sign-in error is shown.
                for (PersonCard pc : mPersons) {
                    if (pc.getIsEmkAccess()) {
                        list.add(pc);
                    }
                }
                if (list.size() == 0) {
                    list = null;
                }
                if (!esiaLogin) {
                    list = null;
                }
                autoselect = false;
                break;
            case ORG:
                list = mPersons;
                break;
            case PAID:
                // Keeps only cards with paid-service access. Unlike EMK, an empty result is not
                // nulled, so it reaches the chooser with no persons.
                for (PersonCard pc : mPersons) {
                    if (pc.isPaidServiceAccess()) {
                        list.add(pc);
                    }
                }
                break;
            case SHEDULE:
                list = mPersons;
                break;
            case CHANGE_ATTACHMENT:
                list = mPersons;
                break;
            // All three types share one branch that copies every person. They differ only later,
            // in doActionPerson.
            case VACINA:
            case VACINA_COVID_ONLY:
            case POLL:
                list.addAll(mPersons);
                break;
            case SUBSCRIBE:
                list = mPersons;
                break;
            case ATTACH:
                list = mPersons;
                break;
            default:
                break;
        }

        if (list == null) {
            ErrorDialogFragment.newInstance("Для доступа к разделу необходимо авторизоваться с помощью учетной записи государственных услуг").show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            // check if only one person is available
            if (list.size() == 1) {
                doActionPerson(list.get(0), callMethod);
            } else {
                // Effectively final copies, because the anonymous listener below captures them.
                boolean autoSelectFinal = autoselect;
                final List<PersonCard> listFinal = list;
                // onChoose sends the picked card into the same doActionPerson path as the
                // single-person shortcut. onClose does nothing.
                new ChoosePersonBottomSheetDialogFragment(new ChoosePersonBottomSheetDialogFragment.OnBottomSheetDialogFragment() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onChoose(PersonCard personCard) {
                        doActionPerson(personCard, callMethod);
                    }

                    @Override
                    public void onAddPerson() {
                        // Opens profile registration in PERSON_ADD mode with the add-person title.
                        Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
                        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_add_title));
                        intent.putExtra("TYPE", RegistrationProfileFragment.MODE.PERSON_ADD);
                        // The parent fragment starts the activity, so the result for request code
                        // REQUEST_RESULT goes to the parent, not here.
                        getParentFragment().startActivityForResult(intent, RegistrationProfileActivity.REQUEST_RESULT);
                    }
                }, listFinal, autoSelectFinal).show(getActivity().getSupportFragmentManager(), "ChoosePersonBottomSheetDialogFragment");
            }
        }
    }

    /**
     * When isModerate returns false, the moderation error dialog is shown and nothing is started.
     * ORG, SHEDULE and CHANGE_ATTACHMENT end without action. The other types pass the card as the
     * "person" extra to their activity.
     */
    private void doActionPerson(PersonCard card, StartFragmentButtonType callMethod) {
        if (!card.isModerate()) {
            ErrorDialogFragment.newInstance("Человек находится на модерации, дождитесь завершения проверки.\nПроцедура занимает от нескольких часов, до одного рабочего дня.")
                    .show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            switch (callMethod) {
                case ATTACH:
                    // This intent variable is declared in the first case and reused by the later
                    // cases, since a switch body is one scope. Moving this case below the others
                    // would break compilation.
                    Intent intent = new Intent(requireContext(), SearchAttachActivity.class);
                    intent.putExtra("person", card);
                    startActivity(intent);
                    break;
                case CALL:
                    intent = new Intent(requireContext(), HomeActivity.class);
                    intent.putExtra("person", card);
                    startActivity(intent);
                    break;
                case DISP:
                    intent = new Intent(requireContext(), PaidServicesActivity.class);
                    intent.putExtra("person", card);
                    // DISP, VACINA and VACINA_COVID_ONLY all open PaidServicesActivity, and the
                    // "type" extra selects which kind of service it shows.
                    intent.putExtra("type", PaidService.PaidServiceDisp);
                    startActivity(intent);
                    break;
                case HEALTH_DIARY:
                    intent = new Intent(requireContext(), HealthActivity.class);
                    intent.putExtra("person", card);
                    startActivity(intent);
                    break;
                case EMK:
                    intent = new Intent(requireContext(), ElectronicMedicalRecordsActivity.class);
                    intent.putExtra("person", card);
                    startActivity(intent);
                    break;
                case ORG:
                    break;
                case PAID:
                    intent = new Intent(requireContext(), PaidServicesActivity.class);
                    intent.putExtra("person", card);
                    startActivity(intent);
                    break;
                case SHEDULE:
                    break;
                case CHANGE_ATTACHMENT:
                    break;
                case VACINA:
                    intent = new Intent(requireContext(), PaidServicesActivity.class);
                    intent.putExtra("person", card);
                    intent.putExtra("type", PaidService.PaidServiceVakcina);
                    startActivity(intent);
                    break;
                case VACINA_COVID_ONLY:
                    intent = new Intent(requireContext(), PaidServicesActivity.class);
                    intent.putExtra("person", card);
                    intent.putExtra("type", PaidService.PaidServiceVakcina);
                    // Sent as the int 1, on top of the vaccination type, to narrow the screen to
                    // COVID-19.
                    intent.putExtra("only_covid", 1);
                    startActivity(intent);
                    break;
                case SUBSCRIBE:
                    intent = new Intent(requireContext(), CardfileActivity.class);
                    intent.putExtra("person", card);
                    // Started through the parent fragment rather than this one. getParentFragment
                    // must be non-null here, as in onAddPerson.
                    getParentFragment().startActivity(intent);
                    break;
                case POLL:
                    intent = new Intent(requireContext(), MedicalFormActivity.class);
                    // Only the person id is passed, not the whole card. Request code
                    // MEDICAL_FORM_ACTIVITY_RESULT returns the result to this fragment.
                    intent.putExtra("ARG_ID2", card.getPersonId());
                    startActivityForResult(intent, MedicalFormActivity.MEDICAL_FORM_ACTIVITY_RESULT);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mDataStorage and mSessionManager. This has to happen before onCreateViewInner,
        // which reads mDataStorage at once.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_tmp, container, false);

        Button subscribeButton = view.findViewById(R.id.recordImageView);
        Button attachButton = view.findViewById(R.id.changeImageButton);
        Button orgButton = view.findViewById(R.id.medicalImageView);
        Button sheduleButton = view.findViewById(R.id.scheduleImageView);
        Button homeButton = view.findViewById(R.id.homeImageButton);
        Button checkDocumentButton = view.findViewById(R.id.checkDocumentImageView);
        Button vakcinaButton = view.findViewById(R.id.vakcina);
        Button emrButton = view.findViewById(R.id.emrImageView);
        Button healthButton = view.findViewById(R.id.healthImageView);
        Button paidImageView = view.findViewById(R.id.paidImageView);
        Button newRecordButton = view.findViewById(R.id.record);
        Button dispButton = view.findViewById(R.id.dispImageView);
        Button pollButton = view.findViewById(R.id.pollsImageView);
        ImageView close = view.findViewById(R.id.close);
        vakcinaView = view.findViewById(R.id.vakcina_view);
        pollBadge = view.findViewById(R.id.poll_badge);

        // Picks the last selected region among those stored in preferences. It can be null, so the
        // video-chat label and the ads are both guarded.
        RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
        Region region = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));
        if (region != null && region.getAllowVideoChat()) {
            String text = getResources().getString(R.string.start_doctor_entry_online);

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // Colours the text from the start of the online marker to the end of the string. For a
            // label of length 20 with the marker at index 9, characters 9–19 get
            // subscribe_phone_color.
            int i1 = text.indexOf("+ онлайн");
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.subscribe_phone_color)), i1, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subscribeButton.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        // Native ads are set up for the main screen only when a region is known. Otherwise the ad
        // views stay as inflated.
        if (region != null)
            AdsHelper.initAds(region, AdsHelper.MAIN_SCREEN, view.findViewById(R.id.cv),
                    (NativeAdView) view.findViewById(R.id.native_ad_view),
                    (SkeletonLayout) view.findViewById(R.id.skeletonLayout));

        // Null when newInstance got no persons. Button setup below does not depend on it.
        mPersons = getPersons();

        // платные услуги
        boolean regionPaid = PrefUtils.getRegionPaid(getContext());
        // заказ ЭМК
        boolean emkButton = PrefUtils.getEmkButton(getContext());
        boolean healthDiaryButton = PrefUtils.getHealthDiaryAvailable(getContext());

        // вызов врача на дом
        boolean homeButtonEnabled = PrefUtils.getHomeButton(getContext());
        boolean showVakcinaView = PrefUtils.getShowVakcinaView(getContext());
        if (showVakcinaView) {
            PrefUtils.getRegionVakcina(getActivity());
        }
        boolean showVakcina = PrefUtils.getRegionVakcina(getActivity());
        boolean showDisp = PrefUtils.getRegionDisp(getActivity());
        boolean showAttach = PrefUtils.getRegionAttach(getActivity());
        boolean showPolls = PrefUtils.getPollAvailable(getActivity());


        // The vaccination banner starts hidden. The close icon hides it too and saves false to the
        // show-banner preference.
        vakcinaView.setVisibility(View.GONE);
        close.setOnClickListener(view1 -> {
            vakcinaView.setVisibility(View.GONE);
            PrefUtils.setShowVakcinaView(getContext(), false);
        });

        // GONE rather than dimmed, so the vaccination button takes no space when the region lacks
        // it.
        vakcinaButton.setVisibility(showVakcina ? View.VISIBLE : View.GONE);

        // This separate record button runs the COVID-only vaccination flow, while vakcinaButton
        // covers all vaccinations.
        newRecordButton.setOnClickListener(view12 -> {
            choosePerson(StartFragmentButtonType.VACINA_COVID_ONLY);
        });


        vakcinaButton.setOnClickListener(view13 -> {
            choosePerson(StartFragmentButtonType.VACINA);
        });


        // Set here regardless of the region flag. When showDisp is true, the later block replaces
        // it with the same action, and otherwise the button is made invisible.
        dispButton.setOnClickListener(view14 -> {
            choosePerson(StartFragmentButtonType.DISP);
        });

        checkDocumentButton.setOnClickListener((view2) -> {
            Intent intent = new Intent(view2.getContext(), CheckDocumentActivity.class);
            startActivity(intent);
        });

        // INVISIBLE keeps the button's layout space, so the grid positions of the other buttons do
        // not shift.
        checkDocumentButton.setVisibility(View.INVISIBLE);

        subscribeButton.setOnClickListener((view2) -> {
            choosePerson(StartFragmentButtonType.SUBSCRIBE);
        });

        // Organizations and schedule start directly without choosing a person, so the ORG and
        // SHEDULE cases in doActionPerson are not used from here.
        orgButton.setOnClickListener((view2) -> {
            Intent intent = new Intent(view2.getContext(), OrganizationActivity.class);
            startActivity(intent);
        });

        sheduleButton.setOnClickListener((view2) -> {
            Intent intent = new Intent(view2.getContext(), ScheduleActivity.class);
            startActivity(intent);
        });

        // This screen starts SearchAttachActivity without a "person" extra, unlike the ATTACH case
        // in doActionPerson. A disabled button gets no listener, so enableButton changes only its
        // look and a tap does nothing.
        if (showAttach) {
            attachButton.setOnClickListener((view2) -> {

                Intent intent = new Intent(requireContext(), SearchAttachActivity.class);
                startActivity(intent);
            });
            enableButton(attachButton, R.drawable.ic_attach, true);
        } else {
            enableButton(attachButton, R.drawable.ic_attach, false);
        }

        // The same pattern holds for every flag-driven button below: when enabled, set the
        // listener and draw the button at full strength; when disabled, dim it and leave it
        // without a handler.
        if (regionPaid) {

            paidImageView.setOnClickListener(view2 -> {
                choosePerson(StartFragmentButtonType.PAID);
            });

            enableButton(paidImageView, R.drawable.ic_paid_services, true);

        } else {
            enableButton(paidImageView, R.drawable.ic_paid_services, false);
        }

        // The IS_KAZ_VERSION build enables EMK and the health diary whatever the region
        // preferences say.
        if (BuildConfig.IS_KAZ_VERSION) {
            emrButton.setOnClickListener((view2) -> {
                choosePerson(StartFragmentButtonType.EMK);
            });

            enableButton(emrButton, R.drawable.ic_emr, true);
        } else {
            if (emkButton) {
                emrButton.setOnClickListener((view2) -> {
                    choosePerson(StartFragmentButtonType.EMK);
                });

                enableButton(emrButton, R.drawable.ic_emr, true);
            } else {
                enableButton(emrButton, R.drawable.ic_emr, false);
            }
        }


        if (BuildConfig.IS_KAZ_VERSION) {
            healthButton.setOnClickListener((view2) -> {
                choosePerson(StartFragmentButtonType.HEALTH_DIARY);
            });

            enableButton(healthButton, R.drawable.ic_health, true);

        } else {
            if (healthDiaryButton) {
                healthButton.setOnClickListener((view2) -> {
                    choosePerson(StartFragmentButtonType.HEALTH_DIARY);
                });

                enableButton(healthButton, R.drawable.ic_health, true);
            } else {
                enableButton(healthButton, R.drawable.ic_health, false);
            }
        }


        if (homeButtonEnabled) {

            homeButton.setOnClickListener((view2) -> {
                choosePerson(StartFragmentButtonType.CALL);
            });

            enableButton(homeButton, R.drawable.ic_home, true);

        } else {
            enableButton(homeButton, R.drawable.ic_home, false);
        }


        // Disabled dispensary is hidden rather than dimmed, unlike the other gated buttons.
        if (showDisp) {
            dispButton.setOnClickListener((view2) -> {
                choosePerson(StartFragmentButtonType.DISP);
            });
            enableButton(dispButton, R.drawable.ic_dispan, true);
        } else {
            dispButton.setVisibility(View.INVISIBLE);
        }


        if (showPolls) {
            pollButton.setOnClickListener((view2) -> {
                choosePerson(StartFragmentButtonType.POLL);
            });
            enableButton(pollButton, R.drawable.ic_poll, true);
            // The badge is refreshed here once on view creation, and again only through
            // setPersonCards.
            updatePollBadge();
        } else {
            enableButton(pollButton, R.drawable.ic_poll, false);
        }


        // The bottom row holds only the dispensary and vaccination entries, so it is removed when
        // neither is offered.
        if (!showDisp && !showVakcina) {
            View btns = view.findViewById(R.id.fragmentStartBottomBtns);
            btns.setVisibility(View.GONE);
        }

        // Runs every time the view is created, for example after returning from the back stack.
        getBaseActivity().checkForUpdate();

        return view;
    }

    /**
     * Sets the text colour and the icon alpha (255 or 77) and places the icon above the text as
     * the top compound drawable, using its intrinsic size.
     */
    private void enableButton(Button button, int drawn, boolean enable) {
        Drawable d = getResources().getDrawable(drawn);
        button.setTextColor(enable ? getResources().getColor(R.color.color_1f1f1f) : getResources().getColor(R.color.background_gray));
        d.setAlpha(enable ? 255 : BUTTON_ALPHA);
        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }

    /**
     * Returns true only when the region has EMK enabled and at least one card has EMK access. The
     * loop stops at the first match.
     */
    private boolean isPersonEmkAccess(Region region, List<PersonCard> mPersons) {
        boolean emkAccess = false;
        if (region.getEmkEnabled()) {
            for (PersonCard person : mPersons) {
                if (person.getIsEmkAccess()) {
                    emkAccess = true;
                    break;
                }
            }
        }
        return emkAccess;
    }

    /**
     * Returns null when there are no arguments or the key is absent, which happens when
     * newInstance got a null or empty list. The cast is unchecked.
     */
    private List<PersonCard> getPersons() {
        List<PersonCard> persons = null;
        Bundle args = getArguments();
        if (args != null) {
            persons = (List<PersonCard>) args.getSerializable("ARG_ID1");
        }
        return persons;
    }

    /**
     * newInstance always sets arguments, so the bundle is normally updated. Storing the list there
     * lets it survive fragment re-creation.
     */
    public void setPersonCards(List<PersonCard> persons) {
        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable("ARG_ID1", (Serializable) persons);
        }
        mPersons = persons;
        updatePollBadge();
    }

    /**
     * Reads the pending poll count from GlobalData rather than from the person list. A count of 3
     * shows the red badge with 3, and 0 hides it with GONE.
     */
    private void updatePollBadge() {
        int pollsWaiting = GlobalData.getInstance().getActualPollCount();
        pollBadge.setRedBk(true);
        pollBadge.setHeight(0);
        pollBadge.setValue(pollsWaiting);
        pollBadge.setVisibility(pollsWaiting > 0 ? View.VISIBLE : View.GONE);
    }
}
