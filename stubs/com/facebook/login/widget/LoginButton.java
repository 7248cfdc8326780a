// Stand-in for the Facebook SDK's LoginButton (Facebook login cannot work here): a plain button whose click reports an error.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Facebook");
        }
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public final void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored; the SDK's button registers the callback with it, and login
        // results then arrive through its onActivityResult.
        this.callback = callback;
    }

    /** Runs the click listener, then tells the callback that Facebook login is not available. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available."));
        }
        return handled;
    }
}
