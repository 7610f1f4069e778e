/*
 * Feeds a RecyclerView that shows one appointment as headed sections of prescriptions.
 * setAppointment flattens the appointment's five lists into the shared data list of heading and
 * item wrappers. getItemViewType reports each wrapper's code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts both and hands off to the per-kind
 * create…Item method. Those methods fill labels from the model, hide each optional line whose
 * source value is missing, and wire a click on the row root to rotateArrowAnimation. That method
 * flips the expanded flag stored on the wrapper and shows or hides the description block. Because
 * the flag lives on the wrapper and not on the holder, a recycled holder rebinds to the right
 * state.
 */
package com.zaltalor.kvrachu.ui.adapter.events.appointment;

import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.DIET;
import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.DRUGS;
import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.FUNC;
import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.LAB;
import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.REGIME;
import static com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.TITLE;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Appointment;
import com.zaltalor.kvrachu.model.Diet;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.Func;
import com.zaltalor.kvrachu.model.Lab;
import com.zaltalor.kvrachu.model.Regime;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.DietAppointmentType;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.DrugsAppointmentType;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.FuncAppointmentType;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.LabAppointmentType;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.RegimeAppointmentType;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentType.TitleAppointmentType;
import com.zaltalor.kvrachu.util.DateUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as plain RecyclerView.ViewHolder and
 * each bind path casts them to the subclass created for the same view type.
 */
public class AppointmentsAdapter extends RecyclerView.Adapter {

    /**
     * Kept so setAppointment can reach the list's parent view after the data changes.
     */
    private RecyclerView mRecyclerView;
    /**
     * Flat list in display order with headings and items interleaved; the entry at a position
     * decides both its view type and how it is bound.
     */
    private List<IAppointmentType> data;
    private Appointment appointment;
    /**
     * Source of the LayoutInflater and of every string and plural resource used in binding.
     */
    private Context mContext;

    public AppointmentsAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        data = new ArrayList<>();
    }

    /**
     * Binds a diet row: the name is always set, the description block follows the stored expanded
     * flag, and the start date, end date and free text each appear only when present.
     */
    private void createDietItem(DietViewHolder holder, DietAppointmentType dietType) {

        Diet diet = dietType.getDiet();
        holder.mDietName.setText(diet.getPrescriptionDietTypeName());
        // Visibility is restored from the wrapper on every bind, because a recycled holder may
        // last have shown an item with the opposite state.
        holder.mDescription.setVisibility(dietType.isExpanded() ? View.VISIBLE
                : View.GONE);
        // Setting the listener on each bind replaces the earlier one, so the lambda toggles the
        // item bound now rather than one this holder showed before.
        holder.mRoot.setOnClickListener(view -> rotateArrowAnimation(holder, dietType));

        Resources resources = mContext.getResources();
        // Both the date wrapper and its inner date must be non-null; the date is passed to
        // DateUtils with a day.month.year pattern and the result fills the resource's format.
        if (diet.getPrescriptionStartDT() != null && diet.getPrescriptionStartDT().getDate() != null) {
            holder.mDietStartDate.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_regime_start),
                    DateUtils.getDate(diet.getPrescriptionStartDT().getDate(), "dd.MM.yyyy"));
            holder.mDietStartDate.setText(description);
        } else {
            // The explicit GONE is needed because a recycled view keeps the visibility set for its
            // previous item; GONE also frees the line's space.
            holder.mDietStartDate.setVisibility(View.GONE);
        }

        if (diet.getPrescriptionEndDT() != null && diet.getPrescriptionEndDT().getDate() != null) {
            holder.mDietEndDate.setVisibility(View.VISIBLE);
            // Diet dates reuse the regime start and end string resources.
            String description = String.format(resources.getString(R.string.appointment_regime_end),
                    DateUtils.getDate(diet.getPrescriptionEndDT().getDate(), "dd.MM.yyyy"));
            holder.mDietEndDate.setText(description);
        } else {
            holder.mDietEndDate.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and an empty string alike, so either hides the line.
        if (!TextUtils.isEmpty(diet.getEvnPrescrDescr())) {
            holder.mDietDescription.setVisibility(View.VISIBLE);
            holder.mDietDescription.setText(diet.getEvnPrescrDescr());
        } else {
            holder.mDietDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a drug row and builds two composed lines: a regime line from unit count, max count per
     * day and duration, and a dose line from single, max daily and prescribed dose. Each line is
     * shown only if at least one of its parts exists.
     */
    private void createDrugItem(DrugViewHolder holder, DrugsAppointmentType drugsType) {

        Drug drug = drugsType.getDrug();
        holder.mDrugName.setText(drug.getDrugName());
        holder.mDescription.setVisibility(drugsType.isExpanded() ? View.VISIBLE
                : View.GONE);
        holder.mDrugRoot.setOnClickListener(view -> rotateArrowAnimation(holder, drugsType));

        // An empty or null name hides the whole row root, yet the wrapper still keeps its position
        // in data.
        if (TextUtils.isEmpty(drug.getDrugName())) {
            holder.mDrugRoot.setVisibility(View.GONE);
        } else {
            holder.mDrugRoot.setVisibility(View.VISIBLE);
        }

        Resources resources = mContext.getResources();

        // The period line shows only the course set date, formatted day.month.year.
        if (drug.getEvnCourseTreatSetDate() != null && drug.getEvnCourseTreatSetDate().getDate() != null) {
            holder.mDrugPeriod.setVisibility(View.VISIBLE);
            String date = String.format(resources.getString(R.string.appointment_drug_period),
                    DateUtils.getDate(drug.getEvnCourseTreatSetDate().getDate(), "dd.MM.yyyy"));
            holder.mDrugPeriod.setText(date);
        } else {
            holder.mDrugPeriod.setVisibility(View.GONE);
        }

        // regime
        String headRegime = resources.getString(R.string.appointment_drug_regime);
        String countDay = null;
        String maxCountDay = null;
        String duration = null;

        // This text must parse as a number, since Double.parseDouble throws NumberFormatException
        // otherwise. The pattern 0.# keeps at most one decimal and drops a trailing zero, for
        // example 2.0 prints as 2, 1.5 as 1.5 and 0.75 as 0.8 under DecimalFormat's default
        // half-even rounding. The decimal separator follows the default locale.
        if (!TextUtils.isEmpty(drug.getEvnCourseTreatDrugKolvoEd())) {
            Double doubleCountDay = Double.parseDouble(drug.getEvnCourseTreatDrugKolvoEd());
            DecimalFormat df = new DecimalFormat("0.#");
            if (drug.getEvnCourseTreatDrugKolvoEd() != null && !TextUtils.isEmpty(drug.getEvnCourseTreatDrugKolvoEd())) {
                countDay = String.format(resources.getString(R.string.appointment_drug_count), df.format(doubleCountDay));
            }
        }

        // The count's intValue picks the plural form, and the count itself fills the placeholder,
        // so a value of 3 selects the resource's form for three.
        if (drug.getEvnCourseTreatMaxCountDay() != null) {
            maxCountDay = resources.getQuantityString(R.plurals.appointment_drug_max_count_day,
                    drug.getEvnCourseTreatMaxCountDay().intValue(), drug.getEvnCourseTreatMaxCountDay());
        }

        // Duration is passed to the format as it is, without number formatting.
        if (drug.getEvnCourseTreatDuration() != null) {
            duration = String.format(resources.getString(R.string.appointment_drug_duration), drug.getEvnCourseTreatDuration());
        }

        // Parts are appended in the fixed order count, max per day, duration with nothing in
        // between, so spacing and punctuation must come from the string resources. With only a
        // count and a duration, the line reads heading, count, duration.
        String regime = "";

        if (countDay != null) {
            regime += countDay;
        }
        if (maxCountDay != null) {
            regime += maxCountDay;
        }
        if (duration != null) {
            regime += duration;
        }

        // The heading is added only here, so a drug with no regime parts shows no bare heading.
        if (!TextUtils.isEmpty(regime)) {
            holder.mDrugRegime.setVisibility(View.VISIBLE);
            holder.mDrugRegime.setText(headRegime + regime);
        } else {
            holder.mDrugRegime.setVisibility(View.GONE);
        }

        // dose
        String headDose = resources.getString(R.string.appointment_dose);
        String dose = "";
        String maxDose = null;
        String prescDose = null;
        String singleDose = null;

        // Two decimals at most, trailing zeros dropped: 2.50 prints as 2.5 and 0.333 as 0.33.
        DecimalFormat df = new DecimalFormat("0.##");

        // Like the unit count, this text must parse as a number or parseDouble throws.
        if (!TextUtils.isEmpty(drug.getEvnCourseTreatDrugKolvo())) {
            Double doubleSingleDose = Double.parseDouble(drug.getEvnCourseTreatDrugKolvo());

            if (TextUtils.isEmpty(drug.getEvnCourseTreatDrugKolvo())){
                singleDose = null;
            }else {
                singleDose = String.format(resources.getString(R.string.appointment_drug_single),
                        df.format(doubleSingleDose));
            }

            if (singleDose != null) {
                dose += singleDose;
            }
        }

        // Max daily dose is inserted as raw text, with no number formatting; null and empty both
        // leave it out of the dose line.
        if (drug.getEvnCourseTreatDrugMaxDoseDay() != null){

            if (TextUtils.isEmpty(drug.getEvnCourseTreatDrugMaxDoseDay())){
                maxDose = null;
            }else {
                maxDose = String.format(resources.getString(R.string.appointment_drug_max_dose),
                        drug.getEvnCourseTreatDrugMaxDoseDay());
            }

            if (maxDose != null){
                dose += maxDose;
            }
        }

        // Prescribed dose follows the same rule, and it is appended last after single and max
        // dose.
        if (drug.getEvnCourseTreatDrugPrescrDose() != null){

            if (TextUtils.isEmpty(drug.getEvnCourseTreatDrugPrescrDose())){
                prescDose = null;
            }else {
                prescDose = String.format(resources.getString(R.string.appointment_drug_prescr_dose),
                        drug.getEvnCourseTreatDrugPrescrDose());
            }
            if (prescDose != null){
                dose += prescDose;
            }
        }

        // The dose heading is prefixed only when at least one dose part was appended.
        if (!TextUtils.isEmpty(dose)) {
            holder.mDrugDose.setVisibility(View.VISIBLE);
            holder.mDrugDose.setText(headDose + dose);
        } else {
            holder.mDrugDose.setVisibility(View.GONE);
        }

        // administration method
       if (!TextUtils.isEmpty(drug.getPrescriptionIntroTypeName())){
           holder.mDrugMethod.setVisibility(View.VISIBLE);
           holder.mDrugMethod.setText(String.format(resources.getString(R.string.appointment_drug_prescriprion),
                   drug.getPrescriptionIntroTypeName()));
       }else {
           holder.mDrugMethod.setVisibility(View.GONE);
       }
        // execution
        if (!TextUtils.isEmpty(drug.getPerformanceTypeName())){
            holder.mDrugExecution.setVisibility(View.VISIBLE);
            holder.mDrugExecution.setText(String.format(resources.getString(R.string.appointment_drug_execution),
                    drug.getPerformanceTypeName()));
        }else {
            holder.mDrugExecution.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a regime row the same way as a diet row, minus the free-text description.
     */
    private void createRegimeItem(RegimeViewHolder holder, RegimeAppointmentType regimeType) {

        Regime regime = regimeType.getRegime();
        holder.mRegimeName.setText(regime.getPrescriptionRegimeTypeName());
        holder.mDescription.setVisibility(regimeType.isExpanded() ? View.VISIBLE
                : View.GONE);
        holder.mRoot.setOnClickListener(view -> rotateArrowAnimation(holder, regimeType));

        Resources resources = mContext.getResources();

        if (regime.getPrescriptionStartDT() != null && regime.getPrescriptionStartDT().getDate() != null) {
            holder.mRegimeStartDate.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_regime_start),
                    DateUtils.getDate(regime.getPrescriptionStartDT().getDate(), "dd.MM.yyyy"));
            holder.mRegimeStartDate.setText(description);
        } else {
            holder.mRegimeStartDate.setVisibility(View.GONE);
        }

        if (regime.getPrescriptionEndDT() != null && regime.getPrescriptionEndDT().getDate() != null) {
            holder.mRegimeEndDate.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_regime_end),
                    DateUtils.getDate(regime.getPrescriptionEndDT().getDate(), "dd.MM.yyyy"));
            holder.mRegimeEndDate.setText(description);
        } else {
            holder.mRegimeEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a lab row. The set date here is already text and is inserted as it is, with no date
     * formatting, and the service code line shows only when present.
     */
    private void createLabItem(LabViewHolder holder, LabAppointmentType labType) {

        Lab lab = labType.getLab();
        holder.mLabName.setText(lab.getUslugaComplexName());
        holder.mDescription.setVisibility(labType.isExpanded() ? View.VISIBLE
                : View.GONE);
        holder.mRoot.setOnClickListener(view -> rotateArrowAnimation(holder, labType));

        Resources resources = mContext.getResources();

        if (!TextUtils.isEmpty(lab.getEvnPrescrSetDate())) {
            holder.mLabDate.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_lab_date),
                    lab.getEvnPrescrSetDate());
            holder.mLabDate.setText(description);
        } else {
            holder.mLabDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(lab.getUslugaComplexCode())) {
            holder.mLabCode.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_lab_code),
                    lab.getUslugaComplexCode());
            holder.mLabCode.setText(description);
        } else {
            holder.mLabCode.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a func row exactly like a lab row, reusing the lab date and code string resources.
     */
    private void createFuncItem(FuncViewHolder holder, FuncAppointmentType funcType) {

        Func func = funcType.getFunc();
        holder.mFuncName.setText(func.getUslugaComplexName());
        holder.mDescription.setVisibility(funcType.isExpanded() ? View.VISIBLE
                : View.GONE);
        holder.mRoot.setOnClickListener(view -> rotateArrowAnimation(holder, funcType));

        Resources resources = mContext.getResources();

        if (!TextUtils.isEmpty(func.getEvnPrescrSetDate())) {
            holder.mFuncDate.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_lab_date),
                    func.getEvnPrescrSetDate());
            holder.mFuncDate.setText(description);
        } else {
            holder.mFuncDate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(func.getUslugaComplexCode())) {
            holder.mFuncCode.setVisibility(View.VISIBLE);
            String description = String.format(resources.getString(R.string.appointment_lab_code),
                    func.getUslugaComplexCode());
            holder.mFuncCode.setText(description);
        } else {
            holder.mFuncCode.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the bound views directly without notifying the adapter, so no rebind happens. The
     * new flag is written to the wrapper so later binds agree. Collapsing rotates the arrow from
     * 180 back to 0 degrees, and expanding rotates it from 0 to 180.
     */
    private void rotateArrowAnimation(BaseViewHolder holder, ExpandedAppointmentType type) {
        if (type.isExpanded()) {
            holder.mDescription.setVisibility(View.GONE);
            holder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(180, 0));
            type.setExpanded(false);
        } else {
            holder.mDescription.setVisibility(View.VISIBLE);
            holder.mArrowDescription.startAnimation(UIUtils.createRotateAnimation(0, 180));
            type.setExpanded(true);
        }
    }

    /**
     * Each layout must contain the ids its holder looks up. Inflating with attachToRoot false
     * applies the parent's layout params and leaves attaching to RecyclerView. Only the six codes
     * are matched; any other viewType returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case TITLE:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_title, parent, false);
                holder = new TitleViewHolder(itemView);
                break;
            case DRUGS:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_drug, parent, false);
                holder = new DrugViewHolder(itemView);
                break;
            case REGIME:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_regime, parent, false);
                holder = new RegimeViewHolder(itemView);
                break;
            case DIET:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_diet, parent, false);
                holder = new DietViewHolder(itemView);
                break;
            case LAB:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_lab, parent, false);
                holder = new LabViewHolder(itemView);
                break;

            case FUNC:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_func, parent, false);
                holder = new FuncViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * The casts match because RecyclerView binds a position only to a holder created for the view
     * type getItemViewType returned there, and both come from the same wrapper's getType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IAppointmentType item = data.get(position);
        switch (item.getType()) {

            case TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                TitleAppointmentType titleType = (TitleAppointmentType) item;
                titleViewHolder.mTitle.setText(titleType.getTitle());
                break;
            case DRUGS:
                DrugViewHolder drugViewHolder = (DrugViewHolder) holder;
                DrugsAppointmentType drugsType = (DrugsAppointmentType) item;
                createDrugItem(drugViewHolder, drugsType);
                break;
            case REGIME:
                RegimeViewHolder regimeViewHolder = (RegimeViewHolder) holder;
                RegimeAppointmentType regimeType = (RegimeAppointmentType) item;
                createRegimeItem(regimeViewHolder, regimeType);
                break;
            case DIET:
                DietViewHolder dietViewHolder = (DietViewHolder) holder;
                DietAppointmentType dietType = (DietAppointmentType) item;
                createDietItem(dietViewHolder, dietType);
                break;
            case LAB:
                LabViewHolder labViewHolder = (LabViewHolder) holder;
                LabAppointmentType labType = (LabAppointmentType) item;
                createLabItem(labViewHolder, labType);
                break;
            case FUNC:
                FuncViewHolder funcViewHolder = (FuncViewHolder) holder;
                FuncAppointmentType funcType = (FuncAppointmentType) item;
                createFuncItem(funcViewHolder, funcType);
                break;
        }
    }

    /**
     * Returns the wrapper's own code, so the layout choice and the bind branch both follow from
     * the same entry.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        IAppointmentType item = data.get(position);
        type = item.getType();

        return type;
    }

    @Override
    public int getItemCount() {
        // Counts headings and items together, since both are entries in data.
        return data.size();
    }

    /**
     * Rebuilds data for a non-null appointment. For each non-empty list, in the order drugs,
     * regimes, diets, labs, funcs, it adds a heading and then the entries that pass that kind's
     * filter. For example, 2 drugs, an empty regime list and 1 lab with name and set date give
     * [heading, drug, drug, heading, lab], so getItemCount returns 5.
     */
    public void setAppointment(Appointment appointment) {
        // Clearing first drops the old wrappers, so expanded flags from a previous appointment are
        // not carried over to the new rows.
        data.clear();

        List<Drug> drugs = appointment.getDrugs();
        List<Regime> regimes = appointment.getRegime();
        List<Diet> diets = appointment.getDiet();
        List<Lab> labs = appointment.getLab();
        List<Func> funcs = appointment.getFunc();
        List<ExpandedAppointmentType> items;

        // Drugs are added unfiltered; a drug with an empty name still gets a position and is
        // hidden only when bound.
        if (drugs != null && !drugs.isEmpty()) {
            items = new ArrayList<>();
            data.add(new TitleAppointmentType("ЛЕКАРСТВЕННЫЕ НАЗНАЧЕНИЯ"));
            for (Drug drug : drugs) {
                items.add(new DrugsAppointmentType(drug));
            }
            data.addAll(items);
        }

        // The heading goes in whenever the list is non-empty, even if no regime passes the name,
        // start and end null checks. In that case a heading has nothing under it.
        if (regimes != null && !regimes.isEmpty()) {
            items = new ArrayList<>();
            data.add(new TitleAppointmentType("РЕЖИМ"));
            for (Regime regime : regimes) {
                if (regime.getPrescriptionRegimeTypeName() != null
                        && regime.getPrescriptionStartDT() != null
                        && regime.getPrescriptionEndDT() != null) {
                    items.add(new RegimeAppointmentType(regime));
                }
            }
            data.addAll(items);
        }

        // Diets use the same three-field filter as regimes. The inner date is checked again when
        // bound, so a non-null wrapper with a null date still just hides that line.
        if (diets != null && !diets.isEmpty()) {
            items = new ArrayList<>();
            data.add(new TitleAppointmentType("ДИЕТА"));
            for (Diet diet : diets) {
                if (diet.getPrescriptionDietTypeName() != null
                        && diet.getPrescriptionStartDT() != null
                        && diet.getPrescriptionEndDT() != null) {
                    items.add(new DietAppointmentType(diet));
                }
            }
            data.addAll(items);
        }

        // Labs and funcs need only a name and a non-null set date to be listed; their code line is
        // optional.
        if (labs != null && !labs.isEmpty()) {
            items = new ArrayList<>();
            data.add(new TitleAppointmentType("ЛАБОРАТОРНАЯ ДИАГНОСТИКА"));
            for (Lab lab : labs) {
                if (lab.getUslugaComplexName() != null
                        && lab.getEvnPrescrSetDate() != null) {
                    items.add(new LabAppointmentType(lab));
                }
            }
            data.addAll(items);
        }

        if (funcs != null && !funcs.isEmpty()) {
            items = new ArrayList<>();
            data.add(new TitleAppointmentType("МАНИПУЛЯЦИИ И ПРОЦЕДУРЫ"));
            for (Func func : funcs) {
                if (func.getUslugaComplexName() != null
                        && func.getEvnPrescrSetDate() != null) {
                    items.add(new FuncAppointmentType(func));
                }
            }
            data.addAll(items);
        }

        // The whole list was replaced with no finer change information, so every position is
        // reported changed.
        notifyDataSetChanged();

        // invalidate the RecyclerView's parent
        View grandParent = ((View) mRecyclerView.getParent());
        // getParent returns a ViewParent cast to View, so the RecyclerView must be attached to a
        // View parent when this runs; a null parent fails here.
        grandParent.invalidate();
    }

    /**
     * Shared part of the five expandable holders. Every expandable layout must have ll_description
     * and iv_description_arrow, which rotateArrowAnimation drives. The holders are inner,
     * non-static classes, so each keeps a reference to the adapter.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mDescription;
        public ImageView mArrowDescription;

        public BaseViewHolder(View itemView) {
            super(itemView);

            mDescription = (LinearLayout) itemView.findViewById(R.id.ll_description);
            mArrowDescription = (ImageView) itemView.findViewById(R.id.iv_description_arrow);
        }
    }

    /**
     * Its root is mDrugRoot and not mRoot as in the other holders. That root is both the click
     * target and the view hidden when the drug name is empty.
     */
    public class DrugViewHolder extends BaseViewHolder {

        public TextView mDrugName;
        public TextView mDrugPeriod;
        public TextView mDrugRegime;
        public TextView mDrugDose;
        public TextView mDrugMethod;
        public TextView mDrugExecution;
        public RelativeLayout mDrugRoot;

        public DrugViewHolder(View itemView) {
            super(itemView);
            mDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
            mDrugPeriod = (TextView) itemView.findViewById(R.id.tv_drug_period);
            mDrugRegime = (TextView) itemView.findViewById(R.id.tv_drug_regime);
            mDrugDose = (TextView) itemView.findViewById(R.id.tv_drug_dose);
            mDrugMethod = (TextView) itemView.findViewById(R.id.tv_drug_method);
            mDrugExecution = (TextView) itemView.findViewById(R.id.tv_drug_execution);
            mDrugRoot = (RelativeLayout) itemView.findViewById(R.id.rl_drug_root);
        }
    }

    public class RegimeViewHolder extends BaseViewHolder {

        public TextView mRegimeName;
        public TextView mRegimeStartDate;
        public TextView mRegimeEndDate;
        public RelativeLayout mRoot;

        public RegimeViewHolder(View itemView) {
            super(itemView);

            mRegimeName = (TextView) itemView.findViewById(R.id.tv_regime_name);
            mRegimeStartDate = (TextView) itemView.findViewById(R.id.tv_regime_start_date);
            mRegimeEndDate = (TextView) itemView.findViewById(R.id.tv_regime_end_date);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.rl_regime_root);
        }
    }

    public class LabViewHolder extends BaseViewHolder {

        public TextView mLabName;
        public TextView mLabDate;
        public TextView mLabCode;
        public RelativeLayout mRoot;

        public LabViewHolder(View itemView) {
            super(itemView);

            mLabName = (TextView) itemView.findViewById(R.id.tv_lab_name);
            mLabDate = (TextView) itemView.findViewById(R.id.tv_lab_date);
            mLabCode = (TextView) itemView.findViewById(R.id.tv_lab_code);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.rl_lab_root);
        }
    }

    public class FuncViewHolder extends BaseViewHolder{

        public TextView mFuncName;
        public TextView mFuncDate;
        public TextView mFuncCode;
        public RelativeLayout mRoot;

        public FuncViewHolder(View itemView) {
            super(itemView);

            mFuncName = (TextView) itemView.findViewById(R.id.tv_func_name);
            mFuncDate = (TextView) itemView.findViewById(R.id.tv_func_date);
            mFuncCode = (TextView)itemView.findViewById(R.id.tv_func_code);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.rl_func_root);
        }
    }

    /**
     * The free-text description view is looked up last, after the root, and is filled only by
     * createDietItem.
     */
    public class DietViewHolder extends BaseViewHolder {

        public TextView mDietName;
        public TextView mDietStartDate;
        public TextView mDietEndDate;
        public TextView mDietDescription;
        public RelativeLayout mRoot;

        public DietViewHolder(View itemView) {
            super(itemView);

            mDietName = (TextView) itemView.findViewById(R.id.tv_diet_name);
            mDietStartDate = (TextView) itemView.findViewById(R.id.tv_diet_start_date);
            mDietEndDate = (TextView) itemView.findViewById(R.id.tv_diet_end_date);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.rl_diet_root);
            mDietDescription = (TextView) itemView.findViewById(R.id.tv_diet_description);
        }
    }

    /**
     * Extends plain ViewHolder rather than BaseViewHolder, because a heading layout has no
     * description block or arrow to toggle.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.appointment_title);
        }
    }
}
