/*
 * Describes a bookable medical service with its institution, unit, address, tariff and attachment
 * flag. Instances come either from Gson through the SerializedName keys or from a
 * ServiceHospitalUnit copied in the constructor. Several getters prepare raw data for display:
 * empty names become empty strings and a null attach flag reads as false. getTariff reformats a
 * numeric tariff, while getTariffOrigin returns it unchanged.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.server.model.ServiceHospitalUnit;

import java.io.Serializable;

public class Service implements Serializable{
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("lpu_id")
    private Long lpu_id;
    @SerializedName("lpu_name")
    private String lpu_name;
    @SerializedName("lpuunit_id")
    private Long lpuunit_id;
    @SerializedName("lpu_nick")
    private String lpu_nick;
    @SerializedName("lpuunit_name")
    private String lpuunit_name;
    @SerializedName("tariff")
    private String tariff;

    @SerializedName("medservice_address")
    private String medservice_address;

    @SerializedName("attach_unit")
    private Boolean attachUnit;

    /**
     * Carries no SerializedName, so Gson binds it only to a key with this exact name.
     */
    private String first_free_date;

    private Long uslugacomplex_id;

    /**
     * Copies the unit's fields but never sets lpu_id or lpu_name. Those stay null until their
     * setters run, and until then getLpu_name returns an empty string.
     */
    public Service(ServiceHospitalUnit serviceHospitalUnit) {
        this.id = serviceHospitalUnit.getMedservice_id();
        this.name = serviceHospitalUnit.getMedservice_name();
        this.lpu_nick = serviceHospitalUnit.getMedservice_nick();
        this.lpuunit_name = serviceHospitalUnit.getLpuunit_name();
        this.lpuunit_id = serviceHospitalUnit.getLpuunit_id();
        this.attachUnit = serviceHospitalUnit.getAttach_unit();
        this.uslugacomplex_id = serviceHospitalUnit.getUslugacomplex_id();

        this.tariff = serviceHospitalUnit.getTariff();
        this.medservice_address = serviceHospitalUnit.getMedservice_address();

        // Substitutes an empty string when the unit reports no first free date.
        this.first_free_date = serviceHospitalUnit.getFirst_free_date() == null ? "" : serviceHospitalUnit.getFirstFreeDate();
    }

    public boolean getAttachUnit() {
        // Treats both null and false as false, so callers get a primitive without an unboxing
        // failure.
        return (attachUnit != null && attachUnit) ? true : false;
    }

    public String getFirstFreeDate() {
        return first_free_date;
    }

    public Long getId() {
        return id;
    }

    public Long getLpu_id() {
        return lpu_id;
    }

    /**
     * TextUtils.isEmpty covers both null and the empty string, so this getter and the two like it
     * below return "" rather than null.
     */
    public String getLpu_name() {
        return TextUtils.isEmpty(lpu_name) ? "" : lpu_name;
    }

    public String getLpu_nick() {
        return TextUtils.isEmpty(lpu_nick) ? "" : lpu_nick;
    }

    public Long getLpuunit_id() {
        return lpuunit_id;
    }

    public String getLpuunit_name() {
        return lpuunit_name;
    }

    public String getMedservice_address() {
        return TextUtils.isEmpty(medservice_address) ? "" : medservice_address;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when tariff is empty or not a number. A tariff that parses to zero keeps its
     * original text, so "0.00" stays "0.00". Any other value, such as "1500", is parsed to 1500.0
     * and passed to PercentFormatter.doubleValue with 2 and false, and the raw text is used if
     * that result is empty.
     */
    public String getTariff() {
        String str = null;
        if (!TextUtils.isEmpty(tariff)) {
            try {
                double t = Double.parseDouble(tariff);
                if (t == 0.0d) {
                    str = tariff;
                } else {
                    str = PercentFormatter.doubleValue(t, 2, false);
                    str = TextUtils.isEmpty(str) ? tariff : str;
                }
            } catch (NumberFormatException ex) {
                // A malformed tariff is only logged, so the method returns null.
                ex.printStackTrace();
            }
        }

        return str;
    }

    /**
     * Gives the tariff exactly as received, for callers that need the server's own text.
     */
    public String getTariffOrigin() {
        return tariff;
    }

    public Long getUslugacomplexId() {
        return uslugacomplex_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLpu_id(Long lpu_id) {
        this.lpu_id = lpu_id;
    }

    public void setLpu_name(String lpu_name) {
        this.lpu_name = lpu_name;
    }

    public void setLpu_nick(String lpu_nick) {
        this.lpu_nick = lpu_nick;
    }

    public void setLpuunit_id(Long lpuunit_id) {
        this.lpuunit_id = lpuunit_id;
    }

    public void setLpuunit_name(String lpuunit_name) {
        this.lpuunit_name = lpuunit_name;
    }

    public void setMedservice_address(String medservice_address) {
        this.medservice_address = medservice_address;
    }

    public void setName(String name) {
        this.name = name;
    }
}
