/*
 * Shows a three-page swipeable guide and sends the user on from it. newInstance packs the person,
 * service, complex and a from-record flag into the fragment arguments, and onCreateViewInner reads
 * them back before it sets up the pager. The pager adapter builds each page from
 * InstructionPagerEnum. Tapping a page's instruction text calls back into the fragment, which
 * opens UslugaComplexFragment with those same values. A page-change listener colours three
 * indicator views to show progress, and the close button either starts StartActivityTab or
 * finishes the host activity, depending on the flag.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

public class RecordInstructionFragment extends BaseFragment {

    private static final String TAG = RecordInstructionFragment.class.getSimpleName();
    /**
     * These fields are filled from the arguments in onCreateViewInner, so they hold values only
     * after the view is created; the pager click handler reads them later.
     */
    PersonCard mPerson;
    PaidService paidService;
    UslugaComplex mUslugaComplex;
    /**
     * Read with Bundle.getBoolean, so it stays false whenever newInstance got a null service,
     * because the flag is stored only in that case.
     */
    boolean fromRecord;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RecordInstructionFragment.
     */
    public static RecordInstructionFragment newInstance(PersonCard person, UslugaComplex complex, PaidService currentService, boolean fromRecord) {
        RecordInstructionFragment fragment = new RecordInstructionFragment();
        Bundle args = new Bundle();
        // Each object is stored only when it is non-null, so a value that was not passed reads
        // back as null from getSerializable.
        if (person != null) {
            args.putSerializable("ARG_ID4", person);
        }

        if (currentService!=null) {
            args.putSerializable("ARG_ID2", currentService);
        }

        if (complex!=null) {
            args.putSerializable("ARG_ID3", complex);
        }

        // The flag is stored under the same condition as the service. With a null service the key
        // is absent and the flag reads back as false, even if true was passed.
        if (currentService!=null){
            args.putBoolean("ARG_ID1", fromRecord);

        }
        fragment.setArguments(args);
        return fragment;
    }

    public RecordInstructionFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.vakcina);
        getBaseActivity().getSupportActionBar().hide();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_record_instruction, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mPerson = (PersonCard) args.getSerializable("ARG_ID4");
            paidService = (PaidService) args.getSerializable("ARG_ID2");
            mUslugaComplex = (UslugaComplex) args.getSerializable("ARG_ID3");
            fromRecord = args.getBoolean("ARG_ID1");
        }

        // When neither a service nor a complex came in, a PaidService with a fixed name is
        // created, so the click handler below always has a non-null object to pass to showView.
        if (paidService == null && mUslugaComplex==null) {
            paidService = new PaidService();
            paidService.setName("Неизвестная услуга");
        }

        View view1 = fragmentView.findViewById(R.id.view_1);
        View view2 = fragmentView.findViewById(R.id.view_2);
        View view3 = fragmentView.findViewById(R.id.view_3);

        ViewPager viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        // The listener given here runs when a page's instruction text is tapped. It opens
        // UslugaComplexFragment with the current fields and passes showView the service if there
        // is one, or else the complex.
        viewPager.setAdapter(new InstructionPagerAdapter(requireContext(), () -> {
            getBaseActivity().showView(UslugaComplexFragment.newInstance(mPerson, mUslugaComplex,paidService, true,null), paidService==null? mUslugaComplex : paidService);
        }));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Colours the indicator up to the selected page: views at or before the position
                // get teal_500 and the rest get colorTextAnnotation. For example, position 1
                // colours view1 and view2 teal and view3 annotation. A position with no matching
                // case changes nothing.
                switch (position) {
                    case 0:
                        view1.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        view2.setBackgroundColor(getResources().getColor(R.color.colorTextAnnotation));
                        view3.setBackgroundColor(getResources().getColor(R.color.colorTextAnnotation));
                        break;

                    case 1:
                        view1.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        view2.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        view3.setBackgroundColor(getResources().getColor(R.color.colorTextAnnotation));
                        break;
                    case 2:
                        view1.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        view2.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        view3.setBackgroundColor(getResources().getColor(R.color.teal_500));
                        break;
                }
            }

        });

        fragmentView.findViewById(R.id.close).setOnClickListener(view -> {
            // When opened from a record flow, StartActivityTab is started at tab position 1, and
            // CLEAR_TOP removes any activities above an existing instance of it in the task.
            // Otherwise only the host activity is finished.
            if (fromRecord) {
                Intent intent = new Intent(mContext, StartActivityTab.class);
                intent.putExtra("arg_position", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                getBaseActivity().finish();
            }
        });

        return fragmentView;
    }




    /**
     * A callback with no arguments; the adapter holds one, and the fragment supplies it as a
     * lambda.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }


    /**
     * Each constant describes one pager page: its declaration order gives the page position, and
     * the number of constants gives the page count.
     */
    public enum InstructionPagerEnum {

        FIRST(R.string.record_instruction_1, R.layout.record_instruction, R.drawable.ic_record_instr_3),
        SECOND(R.string.record_instruction_2, R.layout.record_instruction,  R.drawable.ic_record_instr_2),
        THIRD(R.string.record_instruction_3, R.layout.record_instruction, R.drawable.ic_record_instr_1);

        private final int mTitleResId;
        private final int mLayoutResId;
        private final int mImageResId;


        InstructionPagerEnum(int titleResId,int layoutResId, int imageResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
            mImageResId = imageResId;
        }

        public int getImageId() {
            return mImageResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    /**
     * A non-static inner class, so instantiateItem can call the fragment's getResources(). Every
     * page reuses one layout, with the title and image filled in per position.
     */
    public class InstructionPagerAdapter extends PagerAdapter {

        private Context mContext;
        OnItemClickListener listener;

        public InstructionPagerAdapter(Context context, OnItemClickListener listener) {
            mContext = context;
            this.listener = listener;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // The position is used directly as an index into values(), so it must lie between 0
            // and getCount() minus 1.
            InstructionPagerEnum customPagerEnum = InstructionPagerEnum.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
            TextView textView = ((TextView) layout.findViewById(R.id.title));
            textView.setText(getResources().getText(customPagerEnum.getTitleResId()));
            ((ImageView) layout.findViewById(R.id.imageview)).setImageResource(customPagerEnum.getImageId());
            TextView instruction = ((TextView) layout.findViewById(R.id.instruction));
            // Only the instruction text reacts to taps, and a null listener makes the tap do
            // nothing.
            instruction.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick();

                }
            });
            // The page is added to the container here and removed in destroyItem. The view itself
            // is returned as the page key.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return InstructionPagerEnum.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check is enough, because instantiateItem returns the page view
            // itself as its key.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            InstructionPagerEnum customPagerEnum = InstructionPagerEnum.values()[position];
            return mContext.getString(customPagerEnum.getTitleResId());
        }

    }


}
