/*
 * Asks the inherited auth object to send a password reset mail to the typed address and reports
 * the result on screen. The layout gets the activity through setActivity, so its handlers reach
 * onCancel and onSubmit. The submit button stays disabled while the request runs.
 */
package sk.belnovio.vipcard.ui.ucet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ResetPasswordBinding;
import sk.belnovio.vipcard.R;

/**
 * Sends the password reset e-mail of an account.
 */
public class ResetPasswordActivity extends BaseActivity {
    public ResetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isActive);
        }
    }

    public void onCancel() {
        finish();
    }

    public void onSubmit() {
        // Null text counts as empty, and trimming makes an all-blank entry fail the required check
        // as well.
        String email = binding.emailField.getText() == null ? "" : binding.emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            binding.emailField.setError(getString(R.string.error_field_required));
            return;
        }
        binding.submitButton.setEnabled(false);
        // The completion listener is tied to this activity. It re-enables the button on either
        // outcome and finishes the screen only on success.
        auth.sendPasswordResetEmail(email).addOnCompleteListener(this, task -> {
            binding.submitButton.setEnabled(true);
            if (task.isSuccessful()) {
                Toast.makeText(this, "Odkaz na zmenu hesla sme poslali na " + email + ".", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // Every failure, whatever its cause, ends as this field error naming the address,
                // and the screen stays open.
                binding.emailField.setError("Účet s adresou " + email + " nepoznáme.");
            }
        });
    }
}
