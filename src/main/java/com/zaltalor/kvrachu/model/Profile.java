/*
 * Describes a profile tile: an id, a name, a wide flag and a specialty id, plus header and ads
 * markers that control how the tile is treated. The static masks are validation patterns for a
 * phone, a twelve-character number and a password. The three constructors create a plain, an ads
 * or a header profile. The id getters turn a null into 0.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

public class Profile implements Serializable {

    /**
     * Matches "+7 ", three characters, a space, three, a dash, two, a dash and two, each a digit
     * or underscore; the four groups capture the blocks. A template like "+7 ___ ___-__-__"
     * therefore matches as well as "+7 123 456-78-90".
     */
    public static final String PHONE_MASK = "\\+7\\s([0-9_]{3})\\s([0-9_]{3})-([0-9_]{2})-([0-9_]{2})";
    public static final Pattern PHONE_PATTERN = Pattern.compile(PHONE_MASK);

    /**
     * Twelve characters, each a digit or underscore, when matched against a whole string.
     */
    public static final String INN_MASK = "[0-9_]{12}";
    public static final Pattern INN_PATTERN = Pattern.compile(INN_MASK);

    /**
     * One or more ASCII letters or digits when matched against a whole string, so an empty string
     * or any punctuation fails.
     */
    public static final String PASSWORD_MASK = "[a-zA-Z0-9]+";
    public static final Pattern PASSWORD_PATTERN = Pattern.compile(PASSWORD_MASK);

    //id профиля
    @SerializedName("id")
    private Long id;

    //Наименование профиля
    @SerializedName("name")
    private String name;

    //признак широкой плитки для типа профиля
    @SerializedName("wide")
    private Integer wide;

    //Признак "шапки"
    private Boolean header = false;

    private Boolean ads = false;

    /**
     * Has no annotation and no setter, so only Gson's match on the key "spec_id" can set it.
     */
    private Long spec_id;

    public Profile() {
    }

    /**
     * Sets wide to 1 so isWide is true; header keeps its default of false.
     */
    public Profile(boolean ads) {
        this.ads = ads;
        this.wide = 1;
    }

    /**
     * Leaves wide null, so isWide returns false for header profiles.
     */
    public Profile(boolean header, String name) {
        this.header = header;
        this.name = name;
        this.ads = false;
    }

    public Boolean getHeader() {
        return header;
    }

    public Long getId() {
        return id != null ? id : 0;
    }

    public String getName() {
        return name;
    }

    public Long getSpecId() {
        return spec_id != null ? spec_id : 0;
    }

    public Integer getWide() {
        return wide;
    }

    public Boolean isAds() {
        return ads;
    }

    public boolean isWide() {
        return wide != null && wide == 1;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWide(Integer wide) {
        this.wide = wide;
    }

    @Override
    public String toString() {
        return "Profile{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", wide=" + wide +
                ", spec_id=" + spec_id +
                '}';
    }
}
