/*
 * Builds the About screen: inflates its layout, shows the app version from the package manager and
 * an HTML body picked by a build flag, and makes the body's links clickable only when a support
 * preference is on. Tapping the logo counts clicks in an instance field to flip a developer mode
 * preference, with a toast on each change.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.PrefUtils;

public class AboutFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = "AboutFragment";
    private static final String VERSION_UNAVAILABLE = "N/A";
    /**
     * Lives only as long as this fragment instance; reset to 0 after each toggle.
     */
    private int countClick = 0;

    /** Returns the application's version string. */
    private String getVersion() {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        String versionName;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = VERSION_UNAVAILABLE;
        }
        return versionName;
    }

    public static AboutFragment newInstance(){
        return new AboutFragment();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView version = view.findViewById(R.id.about_version);
        TextView body = view.findViewById(R.id.about_body);
        version.setText(String.format(mContext.getString(R.string.about_version), getVersion()));

        view.findViewById(R.id.logo_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMode();
            }
        });
        body.setText(Html.fromHtml(BuildConfig.IS_KAZ_VERSION?
                mContext.getString(R.string.about_body_kaz):
                mContext.getString(R.string.about_body)));
        // Without this movement method, links in the HTML body show but do not respond to taps.
        if (PrefUtils.getSupportEnabled(requireContext())) {
            body.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    private void toggleMode() {
        countClick++;
        // Read fresh on each tap, defaulting to false, so both checks below use the state from
        // before this tap and at most one fires.
        Boolean isDevMode = PrefUtils.getDevMode(getActivity(), false);
        // Example: with dev mode off, taps 1 to 5 do nothing and the sixth turns it on; with it
        // on, the second tap turns it off.
        if (!isDevMode && countClick == 6) {
            PrefUtils.setDevMode(getActivity(), !isDevMode);
            // Resetting here makes the next toggle count from zero.
            countClick = 0;
            Toast.makeText(getActivity(), R.string.dev_mode_on, Toast.LENGTH_SHORT).show();
        }
        if (isDevMode && countClick == 2) {
            PrefUtils.setDevMode(getActivity(), !isDevMode);
            countClick = 0;
            Toast.makeText(getActivity(), R.string.dev_mode_off, Toast.LENGTH_SHORT).show();
        }
    }
}
