package com.renvovan.rbchat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login form's view binding inflates its layout from the app's resources and finds every view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginFormBindingTest {

    @Test
    public void inflatesLoginFormWithAllViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        LoginFormBinding binding = LoginFormBinding.inflate(inflater);
        assertNotNull(binding.getRoot());
        assertNotNull(binding.loginFormUidEdit);
        assertNotNull(binding.loginFormPasswordEdit);
        binding.loginFormUidEdit.setText("13800000000");
        assertEquals("13800000000", binding.loginFormUidEdit.getText().toString());
        assertNotNull(binding.loginFormSubmigBtn);
    }
}
