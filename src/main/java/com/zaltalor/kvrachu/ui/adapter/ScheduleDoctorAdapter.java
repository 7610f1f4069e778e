/*
 * Extends DoctorAdapter to group doctors by the first character of their full name, for sticky
 * headers and for SectionIndexer fast scrolling. buildSections scans the items in order and starts
 * a new section whenever that character changes. It records each letter with the position where
 * its run begins. getPositionForSection and getSectionForPosition read those two parallel arrays.
 * A letter that appears in runs that are not next to each other gets one section per run.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleDoctorAdapter extends DoctorAdapter implements SectionIndexer {

    /**
     * These are parallel arrays of equal length, empty until buildSections runs.
     */
    private int[] mSectionPositions = new int[0];
    private Character[] mSections = new Character[0];

    public ScheduleDoctorAdapter(Context context,
                                 Region region, String adsId) {
        super(context, region, adsId);
    }

    @Override
    protected void buildSections() {
        List<Character> sections = new ArrayList<Character>();
        List<Integer> sectionPositions = new ArrayList<Integer>();
        int size = getCount();
        int pos = 0;
        Character lastLetter = null;
        for (int i = 0; i < size; i++) {
            Doctor entry = getItem(i);
            String headerText = entry.getDoctorFio();
            Character currentLetter;
            if (Strings.notEmpty(headerText)) {
                currentLetter = Character.valueOf(headerText.charAt(0));
            } else {
                currentLetter = null;
            }
            // The first item always opens a section. A null letter, from an empty name, also opens
            // one each time, because lastLetter is then null on the next check. Example: names
            // "Ab", "Ac", "Bd" give sections [A, B] at positions [0, 2].
            if (lastLetter == null || !lastLetter.equals(currentLetter)) {
                lastLetter = currentLetter;
                sections.add(lastLetter);
                sectionPositions.add(Integer.valueOf(pos));
            }
            pos++;
        }

        mSections = sections.toArray(new Character[sections.size()]);

        mSectionPositions = new int[sectionPositions.size()];
        for (int i = 0; i < sectionPositions.size(); i++)
            mSectionPositions[i] = sectionPositions.get(i);
    }

    @Override
    public long getHeaderId(int position) {
        long result;

        Doctor entry = getHeaderItem(position);
        String headerText = entry.getDoctorFio();

        if (Strings.notEmpty(headerText)) {
            // The character's code is the header id, so doctors sharing a first letter share one
            // header. Empty names all use 1.
            result = Character.valueOf(headerText.charAt(0));
        } else {
            result = 1;
        }

        return result;
    }

    @Override
    protected String getHeaderText(int position) {
        String result;

        Doctor entry = getHeaderItem(position);
        String headerText = entry.getDoctorFio();
        // Names of one character give null text, as do empty names.
        if (Strings.notEmpty(headerText) && headerText.length() > 1)
            result = headerText.substring(0, 1);
        else
            result = null;
        return result;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View result;
        HeaderViewHolder holder;

        // Recycles the header row and its holder the same way item rows are recycled.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            result = getInflater().inflate(R.layout.doctor_section, parent,
                    false);
            holder.text = (TextView) result.findViewById(android.R.id.text1);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (HeaderViewHolder) result.getTag();
        }
        String headerText = getHeaderText(position);
        holder.text.setText(headerText);

        return result;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int result;
        // An out-of-range section index returns -1 rather than throwing.
        if (sectionIndex < 0 || sectionIndex >= mSections.length)
            result = -1;
        else
            result = mSectionPositions[sectionIndex];
        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        int result;
        if (position < 0 || position >= getCount())
            result = -1;
        else {
            // mSectionPositions is ascending, so the search works. An exact hit is the section's
            // own index. A miss returns -(insertion point) - 1, so -index - 2 is the section that
            // starts before the position. Example: positions [0, 2, 5] and position 3 give -3,
            // then 1.
            int index = Arrays.binarySearch(mSectionPositions, position);
            result = index >= 0 ? index : -index - 2;
        }
        return result;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    protected void setViewHolder(ViewHolder holder, Doctor entry) {
        holder.name.setText(entry.getDoctorFio());
        // The second line joins the LPU nick and the address with a space.
        holder.special.setText(entry.getLpuNick() + " " + entry.getAddress());

        holder.record.setTextColor(getStatusColorResId(entry.getStatus()));
        holder.record.setText(entry.getStatusMsg());
        // The status line is hidden when there is no message.
        holder.record.setVisibility(TextUtils.isEmpty(entry.getStatusMsg()) ? View.GONE : View.VISIBLE);

        // The electronic-queue marker appears only when the flag is present and equal to 1.
        holder.electronic.setVisibility(entry.getIsEqEnabled() != null && entry.getIsEqEnabled() == 1 ? View.VISIBLE : View.GONE);

        // The average rating is truncated to a whole number before it is shown.
        holder.ratingBar.setRating(entry.getRatingAvg().intValue());
        Resources res = mContext.getResources();
        holder.tvRating.setText(String.format(res.getString(R.string.feedbacks), entry.getRatingCount()));

    }
}
