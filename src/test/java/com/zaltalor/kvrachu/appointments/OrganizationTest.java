package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.OrganizationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.List;

/** Medical organizations as a list with its search and filters, on the map, and a unit's details. */
@Config(shadows = OrganizationTest.PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class OrganizationTest extends AppointmentsTestBase {

    /** The phone has Google Play services, which the unit's map screen asks for. */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesPresent {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void organizationsAreSearchedFilteredAndShownWithTheirUnitsOnTheMap() throws Exception {
        LoginActivity login = inRegion("Северная область");
        click(login.findViewById(R.id.login_organization));
        OrganizationActivity organizations = follow(OrganizationActivity.class);
        waitUntil(() -> shows(organizations, "Детская городская поликлиника №2") && shows(organizations, "Главный корпус"));
        search(organizations, "Озерная");
        waitUntil(() -> !shows(organizations, "Главный корпус"));
        search(organizations, "");
        waitUntil(() -> shows(organizations, "Главный корпус"));

        Spinner areas = organizations.findViewById(R.id.filter);
        areas.setSelection(2);
        waitUntil(() -> !shows(organizations, "Главный корпус") && shows(organizations, "Детский корпус"));
        areas.setSelection(0);
        waitUntil(() -> shows(organizations, "Главный корпус"));
        shadowOf(organizations).clickMenuItem(R.id.action_filter);
        MaterialDialog filter = (MaterialDialog) dialog(organizations, "OrganizationFilterDialogFragment").getDialog();
        ((Spinner) filter.findViewById(R.id.organization_filter_category)).setSelection(1);
        click(filter.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(organizations, "Детский корпус") && shows(organizations, "Филиал на Мира"));

        tapRow(organizations, "Филиал на Мира");
        waitUntil(() -> shows(organizations, "+7 (3822) 10-10-20") && shows(organizations, "Орлов Виктор Павлович"));
        organizations.onBackPressed();
        idle();

        // The filter is reset; the map tab shows the units of the whole list, the two close ones as a cluster.
        shadowOf(organizations).clickMenuItem(R.id.action_filter);
        click(((MaterialDialog) dialog(organizations, "OrganizationFilterDialogFragment").getDialog())
                .getActionButton(DialogAction.NEGATIVE));
        waitUntil(() -> shows(organizations, "Детский корпус"));
        ((ViewPager) organizations.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        GoogleMap map = map(organizations);
        waitUntil(() -> markers(map).size() == 2);
        Marker cluster = markers(map).stream().filter(m -> m.getTitle().equals("2")).findFirst().get();
        listener(map, "onMarkerClickListener", GoogleMap.OnMarkerClickListener.class).onMarkerClick(cluster);
        idle();
        View sheet = organizations.findViewById(R.id.organization_bottom_sheet_list);
        waitUntil(() -> viewWithText(sheet, "Главный корпус") != null && viewWithText(sheet, "Филиал на Мира") != null);
        clickText(sheet, "Главный корпус");
        waitUntil(() -> shows(organizations, "+7 (3822) 10-10-10"));
        // The unit's doctors, of every profile.
        click(organizations.findViewById(R.id.fab));
        waitUntil(() -> shows(organizations, "Сергеева") && shows(organizations, "Белова"));
    }

    private GoogleMap map(OrganizationActivity organizations) throws Exception {
        Fragment tabs = organizations.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            Fragment mapFragment = page.getChildFragmentManager().findFragmentById(R.id.map);
            if (mapFragment instanceof SupportMapFragment) {
                Field map = SupportMapFragment.class.getDeclaredField("map");
                map.setAccessible(true);
                return (GoogleMap) map.get(mapFragment);
            }
        }
        throw new AssertionError("no map");
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(GoogleMap map) {
        return listener(map, "markers", List.class);
    }

    private static <T> T listener(GoogleMap map, String name, Class<T> type) {
        try {
            Field field = GoogleMap.class.getDeclaredField(name);
            field.setAccessible(true);
            return type.cast(field.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
