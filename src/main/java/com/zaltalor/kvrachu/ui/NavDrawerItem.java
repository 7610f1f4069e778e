/*
 * Wraps a SectionType and maps it to the resources a navigation drawer row shows: a main icon, a
 * title and an optional second icon. Each getter switches over the type, starting from 0 and
 * overwriting that value only for the constants it lists. Any constant without a case returns
 * resource id 0, which callers must read as "no resource". PROFILE and the three ITEM_ markers get
 * 0 from all three getters.
 */
package com.zaltalor.kvrachu.ui;

import com.zaltalor.kvrachu.R;

public class NavDrawerItem {

    /**
     * Set once in the constructor. A null type makes every getter throw NullPointerException,
     * because switching on a null enum throws.
     */
    private SectionType type;

    public NavDrawerItem(SectionType type) {
        this.type = type;
    }

    public SectionType getType() {
        return this.type;
    }

    /**
     * Returns the drawable id for the row's main icon. For example, HOME gives
     * R.drawable.ic_drawer_home and PROFILE falls through to 0.
     */
    public int getIconId() {
        int icon = 0;

        switch (this.type) {
            case LOGIN:
                icon = R.drawable.ic_drawer_kvrachu;
                break;
            case PAID:
                icon = R.drawable.ic_drawer_paid;
                break;
            case SCHEDULE:
                icon = R.drawable.ic_drawer_schedule;
                break;
            case ORGANIZATIONS:
                icon = R.drawable.ic_drawer_medical_organizations;
                break;
            case HOME:
                icon = R.drawable.ic_drawer_home;
                break;
            case EMK:
                icon = R.drawable.ic_drawer_medical;
                break;
            case HEALTH:
                icon = R.drawable.ic_new_health;
                break;
            case VAKCINA:
                icon = R.drawable.ic_syringe;
                break;
            case DISP:
                icon = R.drawable.ic_dispan_burger;
                break;
            // REGION uses the settings icon, and getTitleId pairs it with settings_title.
            case REGION:
                icon = R.drawable.ic_settings_svg;
                break;
            case LANGUAGE:
                icon = R.drawable.ic_language;
                break;
            case CARDFILE:
                icon = R.drawable.ic_new_cardfile;
                break;
            case NOTIFY:
                icon = R.drawable.ic_new_notify;
                break;
            case HELP:
                icon = R.drawable.ic_new_help;
                break;
            case ERROR:
                icon = R.drawable.ic_new_error;
                break;
            case ABOUT:
                icon = R.drawable.ic_new_about;
                break;
            case NEWS:
                icon = R.drawable.ic_new_news;
                break;
            case POLL:
                icon = R.drawable.ic_new_poll;
                break;
            case CHECK_DOCUMENT:
                icon = R.drawable.ic_check_document;
                break;
            case LOGOUT:
                icon = R.drawable.ic_new_logout;
                break;
        }

        return icon;
    }

    /**
     * Returns the string id for the row label, with the same coverage as getIconId. EMK, HEALTH,
     * VAKCINA, DISP, REGION, CARDFILE, LANGUAGE, NEWS, POLL and CHECK_DOCUMENT use strings outside
     * the placeholder_item_ set.
     */
    public int getTitleId() {
        int title = 0;

        switch (this.type) {
            case LOGIN:
                title = R.string.placeholder_item_login;
                break;
            case PAID:
                title = R.string.placeholder_item_paid;
                break;
            case SCHEDULE:
                title = R.string.placeholder_item_schedule;
                break;
            case ORGANIZATIONS:
                title = R.string.placeholder_item_organizations;
                break;
            case HOME:
                title = R.string.placeholder_item_home;
                break;
            case EMK:
                title = R.string.electronic_medical_records;
                break;
            case HEALTH:
                title = R.string.dnevnik;
                break;
            case VAKCINA:
                title = R.string.vakcina_rec;
                break;
            case DISP:
                title = R.string.disp;
                break;
            case REGION:
                title = R.string.settings_title;
                break;
            case CARDFILE:
                title = R.string.cardfile_title;
                break;
            case NOTIFY:
                title = R.string.placeholder_item_notify;
                break;
            case HELP:
                title = R.string.placeholder_item_help;
                break;
            case ERROR:
                title = R.string.placeholder_item_error;
                break;
            case ABOUT:
                title = R.string.placeholder_item_about;
                break;
            case LANGUAGE:
                title = R.string.language;
                break;
            case NEWS:
                title = R.string.news_title;
                break;
            case POLL:
                title = R.string.poll_main_title;
                break;
            case CHECK_DOCUMENT:
                title = R.string.check_document_title;
                break;
            case LOGOUT:
                title = R.string.placeholder_item_logout;
                break;
        }

        return title;
    }

    /**
     * Second icon: only CARDFILE, HELP, ERROR and ABOUT get ic_drawer_info. Every other type
     * returns 0.
     */
    public int getIconExtId() {
        int icon = 0;

        switch (this.type) {
            case CARDFILE:
                icon = R.drawable.ic_drawer_info;
                break;
            // NOTIFY has a case that assigns nothing, so it returns 0 like the unlisted types.
            case NOTIFY:
                break;
            case HELP:
                icon = R.drawable.ic_drawer_info;
                break;
            case ERROR:
                icon = R.drawable.ic_drawer_info;
                break;
            case ABOUT:
                icon = R.drawable.ic_drawer_info;
                break;
        }

        return icon;
    }
}
