/*
 * Settings screen that inflates its layout and wires three rows. The privacy row opens a URL in a
 * viewing app, the share row offers text from preferences through a chooser, and the rate row
 * hands off to AppUtils.rateApp. A version label is filled from the package manager.
 */
package app.ringtones.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.review.AppUtils;
import prefs.PrefsManager;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.freg_settings, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        view.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
                    // The link comes from the privacy_link preference; an empty value falls back
                    // to the built-in default address.
                    String privacyLink = prefsManager.get("privacy_link");
                    if (TextUtils.isEmpty(privacyLink)) {
                        privacyLink = "https://privacy.example/policy/home";
                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error ar) {
                    ar.printStackTrace();
                }
            }
        });



        super.onViewCreated(view, savedInstanceState);

        try {

            // Reads this app's own versionName. A lookup failure or a missing view is caught and
            // leaves the label unset.
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pinfo.versionName;
            ((TextView) getView().findViewById(R.id.tvversion)).setText("Version " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.tvShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
                // The share_text preference is the message body; the subject is a fixed string.
                String appName = prefsManager.get("share_text");

                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, appName);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                sendIntent.setType("text/plain");
                // createChooser makes the system show an app picker each time instead of reusing a
                // default share target.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        view.findViewById(R.id.tvRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.rateApp(true, getActivity());
            }
        });

    }
}
