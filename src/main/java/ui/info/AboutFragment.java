/*
 * Shows an about screen. initViews inflates the toolbar_text layout, applies a font to the
 * subtitle and fills in the app's version name. onCreateView then hides navigation, sets up the
 * toolbar and returns the inflated root.
 */
package ui.info;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.base.BaseFragment;

import app.binding.ToolbarTextBinding;

import app.log.Logger;

import app.resources.FontLoader;

import sk.belnovio.vipcard.R;

public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public ToolbarTextBinding binding;

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.toolbar_text, container, false);
        try {
            Typeface typeface = FontLoader.getFont(getActivity(), R.font.roboto);
            binding.subtitleView.setTypeface(typeface);


            // Shows the version name in versionView; "???" appears if the package info is not found.
            String verName = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
            binding.versionView.setText(verName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e);
            binding.versionView.setText("???");
        }
    }

    /**
     * The title and home-up flag are assigned before the base setupToolbar call, which is given
     * binding.toolbar; binding must already have been inflated by initViews.
     */
    public void configureToolbar() {
        title = getString(R.string.about_app);
        showHomeUp = true;
        super.setupToolbar(binding.toolbar);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainViewModel.setNavigationVisible(false);
        // Comes after the base onCreateView and reads binding without a null check, so initViews
        // must have run by this point.
        configureToolbar();
        return binding.getRoot();
    }

}
