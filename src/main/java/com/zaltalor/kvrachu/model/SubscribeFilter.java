/*
 * Holds the state of the doctor search filter: sort options for free and paid listings,
 * single-choice sex and day lists, a cost range and a child-doctor flag. The UI toggles the
 * selected flags on list items, and getActiveSex, getActiveTime and isChildDoctor turn those
 * choices into values for the server. The copy constructor deep-copies the items so that edits to
 * the copy leave the source untouched. reset restores the defaults and the original cost range.
 * isDirty is false after the no-argument constructor, set true by copying or reset, and otherwise
 * changed only by setDirty.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFilter {

    /**
     * Sort choices for free appointments. No item in either sort list is selected by default.
     */
    List<SubscribeFastFilterItem> mFastFilter;
    List<SubscribeFastFilterItem> mFastPaidFilter;
    List<SubscribeFastFilterItem> mSexFilter;
    List<SubscribeFastFilterItem> mTimeFilter;
    Long minCost;
    Long maxCost;

    // для сброса значения
    Long minCostOrigin, maxCostOrigin;

    /**
     * Only the value 1 counts as set; isChildDoctor() reports any other value as null.
     */
    Long isChildDoctor;

    boolean isDirty;

    public SubscribeFilter() {
        mFastFilter = new ArrayList<>();
        // бесплатная сортировка
        mFastFilter.add(new SubscribeFastFilterItem("Ближайшая запись", "timetable"));
        mFastFilter.add(new SubscribeFastFilterItem("Рейтинг", "rating"));

        // платная сортировка
        mFastPaidFilter = new ArrayList<>();
        mFastPaidFilter.add(new SubscribeFastFilterItem("Рейтинг", "rating"));
        mFastPaidFilter.add(new SubscribeFastFilterItem("C\u0442\u043e\u043c\u043e\u0441\u0442\u044c", "cost"));

        mSexFilter = new ArrayList<>();
        mSexFilter.add(new SubscribeFastFilterItem("Любой", "", true)); // блок по умолчанию isSelect == true
        mSexFilter.add(new SubscribeFastFilterItem("Мужской", "1"));
        mSexFilter.add(new SubscribeFastFilterItem("Женский", "2"));

        mTimeFilter = new ArrayList<>();
        mTimeFilter.add(new SubscribeFastFilterItem("Все дни", "any", true));
        mTimeFilter.add(new SubscribeFastFilterItem("Сегодня", "today"));
        mTimeFilter.add(new SubscribeFastFilterItem("Завтра", "tomorrow"));
        mTimeFilter.add(new SubscribeFastFilterItem("Другой день", "another"));

        // Without force, setMinCost and setMaxCost take a new value only while the current one is
        // null or 0.
        minCost = 0L;
        maxCost = 0L; // 0 это не инициализировано

        isChildDoctor = null;

        isDirty = false;
    }

    /**
     * Copies each item through the item copy constructor, so selections and dates changed in this
     * copy do not reach the source lists.
     */
    public SubscribeFilter(SubscribeFilter sf) {

        mFastFilter = new ArrayList<>();
        for (SubscribeFastFilterItem fffi : sf.getFastFilter(false)) {
            mFastFilter.add(new SubscribeFastFilterItem(fffi));
        }

        mFastPaidFilter = new ArrayList<>();
        for (SubscribeFastFilterItem fffi : sf.getFastFilter(true)) {
            mFastPaidFilter.add(new SubscribeFastFilterItem(fffi));
        }

        mSexFilter = new ArrayList<>();
        for (SubscribeFastFilterItem fffi : sf.getSexFilter()) {
            mSexFilter.add(new SubscribeFastFilterItem(fffi));
        }

        mTimeFilter = new ArrayList<>();
        for (SubscribeFastFilterItem fffi : sf.getTimeFilter()) {
            mTimeFilter.add(new SubscribeFastFilterItem(fffi));
        }

        minCost = sf.getMinCost();
        maxCost = sf.getMaxCost();

        // If the source never received origin values, its current costs become the origin, so a
        // later reset returns to the costs at copy time.
        minCostOrigin = (sf.getMinCostOrigin() == null) ? sf.getMinCost() : sf.getMinCostOrigin();
        maxCostOrigin = (sf.getMaxCostOrigin() == null) ? sf.getMaxCost() : sf.getMaxCostOrigin();

        isChildDoctor = sf.isChildDoctor();

        // Marked dirty at once, unlike a filter from the no-argument constructor.
        isDirty = true;
    }

    /**
     * Counts filter groups that differ from their defaults, at most four: a sex other than any, a
     * day other than any, the child-doctor flag, and a cost range moved away from its origin. For
     * example, male plus today with unchanged costs gives 2.
     */
    public int getActiveFilterItemsCount() {
        int count = 0;
        if (getActiveSex() != null) {
            count++;
        }

        String time = getActiveTime();
        if (time != null) {
            if (time.compareTo("any") != 0) {
                count++;
            }
        }

        // child doctor

        if (isChildDoctor() != null) {
            count++;
        }

        // cost

        if (maxCost != null &&
                minCost != null &&
                minCostOrigin != null &&
                maxCostOrigin != null) {

            // Checked only when all four bounds are non-null. equals compares values, so distinct
            // Long objects holding equal numbers do not count as a change.
            if (!minCost.equals(minCostOrigin) || !maxCost.equals(maxCostOrigin)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Uses the first selected item. It returns null when none is selected or when the chosen item
     * has an empty id, which is the default option. Otherwise it returns 1 for id "1" and 2 for
     * any other id.
     */
    public Long getActiveSex() {
        SubscribeFastFilterItem activeSexItem = null;
        for (SubscribeFastFilterItem item : mSexFilter) {
            if (item.isSelected()) {
                activeSexItem = item;
                break;
            }
        }

        // формируем ответ, передаем на сервер
        // values: 0 - любой (передаем null), 1 - мужской, 2 - женский
        if (activeSexItem == null) {
            return null;
        } else if (TextUtils.isEmpty(activeSexItem.getId())) {
            return null;
        } else {
            return activeSexItem.getId().compareTo("1") == 0 ? 1L : 2L;
        }
    }

    /**
     * Returns the first selected day item's id, such as "today", or its formatted dd.MM.yyyy text
     * if that item carries a Calendar. Returns null when nothing is selected.
     */
    public String getActiveTime() {
        SubscribeFastFilterItem active = null;
        for (SubscribeFastFilterItem item : mTimeFilter) {
            if (item.isSelected()) {
                active = item;
                break;
            }
        }

        if (active == null) {
            return null;
        } else
            return (active.getCalendar() != null) ? active.getName() : active.getId();
    }

    /**
     * Unboxes paid, so passing null throws NullPointerException.
     */
    public List<SubscribeFastFilterItem> getFastFilter(Boolean paid) {
        return (paid) ? mFastPaidFilter : mFastFilter;
    }

    public Long getMaxCost() {
        return maxCost;
    }

    public Long getMaxCostOrigin() {
        return maxCostOrigin;
    }

    public Long getMinCost() {
        return minCost;
    }

    public Long getMinCostOrigin() {
        return minCostOrigin;
    }

    /**
     * Builds a new list, but it holds the same item objects as the source, so selecting through it
     * changes this filter.
     */
    public List<SubscribeFastFilterItem> getSelectedFastFilter(boolean paid) {
        List<SubscribeFastFilterItem> source = getFastFilter(paid);
        List<SubscribeFastFilterItem> selected = new ArrayList<>();
        for (SubscribeFastFilterItem item : source) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Returns the live list, so setting flags on its items changes this filter directly.
     */
    public List<SubscribeFastFilterItem> getSexFilter() {
        return mSexFilter;
    }

    public List<SubscribeFastFilterItem> getTimeFilter() {
        return mTimeFilter;
    }

    /**
     * Normalises the flag: 1 yields 1, while null or any other number yields null.
     */
    public Long isChildDoctor() {
        return (isChildDoctor != null && isChildDoctor == 1) ? 1L : null;
    }

    public boolean isDirty() {
        return isDirty;
    }

    /**
     * Clears the selection and date on the sort items in place, but rebuilds the sex and day lists
     * from new items. Item objects taken from getSexFilter or getTimeFilter before this call are
     * therefore no longer part of the filter.
     */
    public void reset() {
        for (SubscribeFastFilterItem item : mFastFilter) {
            item.setCalendar(null);
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
        for (SubscribeFastFilterItem item : mFastPaidFilter) {
            item.setCalendar(null);
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }

        if (mSexFilter == null) {
            mSexFilter = new ArrayList<>();
        }
        mSexFilter.clear();
        mSexFilter.add(new SubscribeFastFilterItem("Любой", "", true));
        mSexFilter.add(new SubscribeFastFilterItem("Мужской", "1"));
        mSexFilter.add(new SubscribeFastFilterItem("Женский", "2"));

        if (mTimeFilter == null) {
            mTimeFilter = new ArrayList<>();
        }
        mTimeFilter.clear();
        mTimeFilter.add(new SubscribeFastFilterItem("Все дни", "any", true));
        mTimeFilter.add(new SubscribeFastFilterItem("Сегодня", "today"));
        mTimeFilter.add(new SubscribeFastFilterItem("Завтра", "tomorrow"));
        mTimeFilter.add(new SubscribeFastFilterItem("Другой день", "another"));

        isChildDoctor = null;

        // Costs return to their origins. If no origin was ever set they become null, and
        // getActiveFilterItemsCount then skips the cost check.
        minCost = minCostOrigin;
        maxCost = maxCostOrigin;

        isDirty = true;
    }

    public void setChildDoctor(Long isChildDoctor) {
        this.isChildDoctor = isChildDoctor;
    }

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }

    /**
     * Without force, the new bound is taken only while the current one is null or 0, so a first
     * real value sticks and later unforced calls are ignored. force is unboxed when that test
     * reaches it, so it must not be null then.
     */
    public void setMaxCost(Long maxCost, Boolean force) {
        if (this.maxCost == null || this.maxCost == 0L || force) {
            this.maxCost = maxCost;
        }
    }

    public void setMaxCostOrigin(Long maxCostOrigin) {
        this.maxCostOrigin = maxCostOrigin;
    }

    /**
     * Applies the same rule as setMaxCost to the lower bound.
     */
    public void setMinCost(Long minCost, Boolean force) {
        if (this.minCost == null || this.minCost == 0L || force) {
            this.minCost = minCost;
        }
    }

    public void setMinCostOrigin(Long minCostOrigin) {
        this.minCostOrigin = minCostOrigin;
    }
}
