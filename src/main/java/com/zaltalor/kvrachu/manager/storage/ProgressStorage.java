/*
 * Tracks a chain of selections made one after another: person card, profile, unit, doctor, then a
 * paid service, service or tag item, plus separate EMK history and record slots. setData
 * dispatches by runtime type and clears the selections that sit after the new one, while the typed
 * setters replace one field without clearing anything. Getters return whatever was last stored,
 * null by default.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.UnitItem;

public class ProgressStorage {

    private Doctor doctor;
    private EMKHistory history;
    private PaidService paid_service;
    private PersonCard person;
    private Profile profile;
    private EMKRecord record;
    private Service service;
    private TagItem tagRecord;
    private UnitItem unit;

    public Doctor getDoctor() {
        return doctor;
    }

    public EMKHistory getHistory() {
        return history;
    }

    public PaidService getPaidService() {
        return paid_service;
    }

    public PersonCard getPerson() {
        return person;
    }

    public Profile getProfile() {
        return profile;
    }

    public EMKRecord getRecord() {
        return record;
    }

    public Service getService() {
        return service;
    }

    public TagItem getTagRecord() {
        return tagRecord;
    }

    public UnitItem getUnit() {
        return unit;
    }

    /**
     * Each branch clears the later selections that depend on the new one; for example, storing a
     * Profile keeps person but nulls unit, doctor and tagRecord. PaidService and Service leave
     * each other and the earlier fields untouched. A null or unrecognised argument matches no
     * instanceof check and changes no field.
     */
    public void setData(Object data) {
        if (data instanceof PersonCard) {
            person = (PersonCard) data;
            profile = null;
            unit = null;
            doctor = null;
            tagRecord = null;
        } else if (data instanceof Profile) {
            profile = (Profile) data;
            unit = null;
            doctor = null;
            tagRecord = null;
        } else if (data instanceof UnitItem) {
            unit = (UnitItem) data;
            doctor = null;
            tagRecord = null;
        } else if (data instanceof Doctor) {
            doctor = (Doctor) data;
            tagRecord = null;
        } else if (data instanceof PaidService) {
            paid_service = (PaidService) data;
            tagRecord = null;
        } else if (data instanceof Service) {
            service = (Service) data;
            tagRecord = null;
        } else if (data instanceof TagItem) {
            tagRecord = (TagItem) data;
        } else if (data instanceof EMKHistory) {
            history = (EMKHistory) data;
        } else if (data instanceof EMKRecord) {
            record = (EMKRecord) data;
        }

    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setHistory(EMKHistory history) {
        this.history = history;
    }

    public void setPaidService(PaidService paid_service) {
        this.paid_service = paid_service;
    }

    public void setPerson(PersonCard person) {
        this.person = person;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setRecord(EMKRecord record) {
        this.record = record;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setTagRecord(TagItem tagRecord) {
        this.tagRecord = tagRecord;
    }

    public void setUnit(UnitItem unit) {
        this.unit = unit;
    }
}
