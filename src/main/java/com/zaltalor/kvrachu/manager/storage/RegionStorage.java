/*
 * Keeps the region list in memory and moves region data between it and preferences through
 * PrefUtils. getLastSelected finds the previously chosen region by matching the saved nick, or
 * else the saved name, against a list. saveSelectedRegionToPref writes that nick and name along
 * with the region's url and feature flags, and clearSelectedRegionToPref erases the url, name and
 * nick. The in-memory list is filled from preferences only when it is empty.
 */
package com.zaltalor.kvrachu.manager.storage;

import android.content.Context;

import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class RegionStorage {

    private List<Region> regions;

    /**
     * Only the url, name and nick are cleared; the feature flags written by
     * saveSelectedRegionToPref stay in preferences.
     */
    public void clearSelectedRegionToPref(Context context) {
        PrefUtils.setBaseUrl(context, null);
        PrefUtils.setRegionName(context, null);
        PrefUtils.setRegionNick(context, null);
    }

    /**
     * Keeps only the stored regions whose getMobile is true, collected into a new list that
     * callers can change without affecting preferences.
     */
    public List<Region> getEnabledRegionsFromPref(Context context) {
        List<Region> regions = new ArrayList<>();
        for (Region region : getRegionsFromPref(context)) {
            if (region.getMobile()) {
                regions.add(region);
            }
        }
        return regions;
    }

    /**
     * Reloads from preferences only when the cached list is null or empty, and keeps the result in
     * the field for later calls.
     */
    public Region getLastSelected(Context context) {
        if (regions == null || regions.size() == 0) {
            regions = getRegionsFromPref(context);
        }
        return getLastSelected(context, regions);
    }

    /**
     * Returns null unless a base url is present and a region matches. A saved nick takes
     * precedence, and the name is checked only when no nick is stored, so a nick that matches no
     * region returns null without falling back to the name.
     */
    public Region getLastSelected(Context context, List<Region> regions) {
        Region region = null;
        String url = PrefUtils.getBaseUrl(context, "https://portal.example");
        if (Strings.notEmpty(url)) {
            String nick = PrefUtils.getRegionNick(context);
            if (Strings.notEmpty(nick)) {
                for (Region r : regions) {
                    if (r.getNick().equals(nick)) {
                        region = r;
                        break;
                    }
                }
            } else {
                String name = PrefUtils.getRegionName(context);
                if (Strings.notEmpty(name)) {
                    for (Region r : regions) {
                        if (r.getName().equals(name)) {
                            region = r;
                            break;
                        }
                    }
                }
            }
        }
        return region;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Never returns null: a missing stored list becomes a new empty ArrayList, which is not saved
     * back.
     */
    public List<Region> getRegionsFromPref(Context context) {
        List<Region> regions = PrefUtils.getRegionList(context);
        if (regions == null) {
            regions = new ArrayList<>();
        }
        return regions;
    }

    public void saveRegionsToPref(Context context, List<Region> regions) {
        PrefUtils.setRegionList(context, regions);
    }

    public void saveSelectedRegionToPref(Context context, Region region) {
        PrefUtils.setBaseUrl(context, region.getUrl());
        PrefUtils.setRegionName(context, region.getName());
        PrefUtils.setRegionNick(context, region.getNick());
        PrefUtils.setDocFeedbacks(context, region.getDocFeedbacks());
        PrefUtils.setRegionPaid(context, region.getIsPaidServices());
        PrefUtils.setRegionVakcina(context, region.getVaccinationEnabled());
        PrefUtils.setRegionDisp(context, region.getAllowRecordDisp());
        PrefUtils.setSupportEnabled(context, region.getSupportEnabled());
        PrefUtils.setRegionSms(context, region.getSmsNotifications());
        PrefUtils.setEmkButton(context, region.getEmkEnabled());
        PrefUtils.setHomeButton(context, region.getHomeEnabled());
        PrefUtils.setLoginEmail(context, region.getIsEmailLogin());
        PrefUtils.setLoginEsia(context, region.getIsEsiaLogin());
        PrefUtils.setAccessChildEmk(context, region.getAccessChildEmk());
        // These three flags may be null on the region, and a null is stored as false.
        PrefUtils.setRegistrationAvailable(context, region.getMobileRegisterEnabled() != null && region.getMobileRegisterEnabled());
        PrefUtils.setPollAvailable(context, region.getMobilePollEnabled() != null && region.getMobilePollEnabled());
        PrefUtils.setHealthDiaryAvailable(context, region.getMobileDiaryEnabled() != null && region.getMobileDiaryEnabled());
        PrefUtils.setRegionEsiaPath(context, region.getEsiaPath());
        PrefUtils.setShowPersonalDataProcessingPolicy(context, region.isShowPersonalDataProcessingPolicy());
        PrefUtils.setRegionAttach(context, region.isFindRegionsEnabled());
        // Without map data the lat and lng keys are removed, so a previous region's position does
        // not linger.
        if (region.getMap() != null) {
            PrefUtils.setRegionMapLat(context, region.getMap().getLat());
            PrefUtils.setRegionMapLng(context, region.getMap().getLng());
        } else {
            PrefUtils.remove(context, "pref_map_lat");
            PrefUtils.remove(context, "pref_map_lng");
        }
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }
}
