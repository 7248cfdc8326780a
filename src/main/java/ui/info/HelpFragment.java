/*
 * Help screen that shows either a button list or one bundled HTML page, chosen by contentType. A
 * value of 0 inflates the list titled Help. Any other value, an R.id item constant passed through
 * newInstanceWithType, inflates a web view whose page and title bindWebView picks. Tapping a list
 * button replaces this fragment with another screen and adds the change to the back stack.
 */
package ui.info;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import app.binding.ButtonBarBinding;
import app.binding.WebPageBinding;

import app.category.LoginFragment;
import app.category.RegisterFragment;

import sk.belnovio.vipcard.R;
import sk.belnovio.vipcard.VipcardApp;

public class HelpFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new HelpFragment();
    }

    /**
     * type is compared against R.id item constants in bindWebView; 0 means the list.
     */
    public static HelpFragment newInstanceWithType(final int type) {
        HelpFragment result = new HelpFragment();
        result.contentType = type;
        return result;
    }

    public int contentType = 0; // show list by default
    public WebPageBinding webBinding;
    public ButtonBarBinding listBinding;

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // For web pages bindWebView has already set the title, since onCreateView calls it first,
        // so only the list case assigns it here.
        if (contentType == 0) {
            title = getString(R.string.help);
        }
        showHomeUp = true;
        super.setupToolbar(toolbar);
    }

    public final void bindWebView(LayoutInflater inflater, ViewGroup container) {
        webBinding = DataBindingUtil.inflate(inflater, R.layout.web_page, container, false);

        Uri uri;
        // Types that match none of these, including R.id.item2 sent by button3, fall through to
        // the privacy policy page.
        if (contentType == R.id.item1) {
            uri = Uri.parse("file:///android_res/raw/navod_sk.html");
            title = getString(R.string.tutorial);
        } else if (contentType == R.id.item5) {
            uri = Uri.parse("file:///android_res/raw/vop_sk.html");
            title = getString(R.string.terms);
        } else if (contentType == R.id.item3) {
            uri = Uri.parse("file:///android_res/raw/rekl_por_sk.html");
            title = getString(R.string.complaint);
        } else {
            uri = Uri.parse("file:///android_res/raw/ochr_udajov_sk.html");
            title = getString(R.string.privacy_policy);
        }
        webBinding.webView.loadUrl(uri.toString());
        // A transparent background lets whatever is behind the web view show through.
        webBinding.webView.setBackgroundColor(Color.TRANSPARENT);
        webBinding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public final void bindList(LayoutInflater inflater, ViewGroup container) {
        listBinding = DataBindingUtil.inflate(inflater, R.layout.button_bar, container, false);
        // Hands this fragment to the layout's menu variable, giving the layout's bindings access
        // to this fragment.
        listBinding.setMenu(this);
    }

    public void onItemClick(View aView) {
        Fragment fragment = null;

        // Buttons are matched by view id; a view that matches none leaves fragment null, and
        // nothing happens.
        if (aView.getId() == listBinding.button5.getId()) {
            // Chooses by whether VipcardApp finds a current customer for auth: non-null opens
            // RegisterFragment, null opens LoginFragment.
            if (VipcardApp.getCurrentCustomer(auth) != null)
                fragment = RegisterFragment.newInstance();
            else
                fragment = LoginFragment.newInstance();
        } else if (aView.getId() == listBinding.button2.getId()) {
            fragment = HelpFragment.newInstanceWithType(R.id.item1);
        } else if (aView.getId() == listBinding.button3.getId()) {
            fragment = HelpFragment.newInstanceWithType(R.id.item2);
        } else if (aView.getId() == listBinding.button4.getId()) {
            fragment = HelpFragment.newInstanceWithType(R.id.item3);
        } else if (aView.getId() == listBinding.button6.getId()) {
            fragment = HelpFragment.newInstanceWithType(R.id.item5);
        } else if (aView.getId() == listBinding.button1.getId()) {
            fragment = AboutFragment.newInstance();
        }
        if (fragment != null) {
            // Replaces the content of this fragment's container, whose id getId() returns, and
            // records the transaction so Back returns to this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(getId(), fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainViewModel.setNavigationVisible(false);
        // Each branch inflates its own binding before setupToolbar, which needs that binding's
        // toolbar; listBinding stays null for web pages, so onItemClick depends on the list
        // branch.
        if (contentType == 0) {
            bindList(inflater, container);
            setupToolbar(listBinding.toolbar);
            return listBinding.getRoot();
        } else {
            bindWebView(inflater, container);
            setupToolbar(webBinding.toolbar);
            return webBinding.getRoot();
        }
    }
}
