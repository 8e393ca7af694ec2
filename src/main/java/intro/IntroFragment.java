/*
 * Builds each intro page in code as a centred TextView. Its background and text come from the
 * parallel COLORS and TITLES arrays, indexed by the page number stored in the fragment's
 * arguments.
 */
package intro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.belrotra.livewallpaper.video.wally.Background.R;

/** One intro page: what the app offers, on the page's own colour. */
public class IntroFragment extends Fragment {
    /**
     * Entry i of COLORS goes with entry i of TITLES; each holds five, so valid pages run from 0 to
     * 4.
     */
    static final int[] COLORS = {R.color.intro_gradient_color1, R.color.intro_gradient_color2,
            R.color.intro_gradient_color3, R.color.intro_gradient_color4, R.color.intro_gradient_color5};
    static final int[] TITLES = {R.string.txt_tab_Live_Wallpapers, R.string.txt_tab_4K_Wallpapers,
            R.string.txt_tab_Double_Wallpaper, R.string.txt_tab_AutoWallpaperChanger, R.string.txt_tab_Ringtone};

    /**
     * The no-argument constructor lets the system recreate the fragment; the page then comes back
     * from the saved arguments.
     */
    public IntroFragment() {
    }

    public IntroFragment(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, and a page outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException below.
        int page = requireArguments().getInt("page");
        TextView view = new TextView(requireContext());
        view.setGravity(Gravity.CENTER);
        // Read as scaled pixels, the default unit of setTextSize.
        view.setTextSize(28);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundResource(COLORS[page]);
        view.setText(TITLES[page]);
        return view;
    }
}
