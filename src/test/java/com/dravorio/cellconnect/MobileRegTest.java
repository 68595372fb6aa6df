/*
 * Tests the mobile registration screen. submit types a mobile number and a name, clicks submit,
 * and returns the text of the dialog that appears. Bad input is rejected with a message. Valid
 * input, spaces trimmed, is registered on the server under the device id. OK closes the screen,
 * and a stopped server gives an error message.
 */
package com.dravorio.cellconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dravorio.utills.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileRegTest extends ServerTestSupport {
    private MobileRegActivity a;

    private String submit(String mobile, String name) throws InterruptedException {
        // Built once per test and reused, so successive submits in one test act on the same
        // activity and fields.
        if (a == null) {
            a = Robolectric.buildActivity(MobileRegActivity.class).setup().get();
            await(() -> a.findViewById(R.id.btnSubmit).hasOnClickListeners());
        }
        ((TextView) a.findViewById(R.id.edtMo)).setText(mobile);
        ((TextView) a.findViewById(R.id.edtName)).setText(name);
        a.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void checksInputThenRegistersAndOkCloses() throws Exception {
        assertEquals("Enter valid mobile number", submit("12345", "Neo"));
        assertEquals("Enter valid user name", submit("9876543210", " "));
        // Surrounding spaces on a valid number are accepted, and the next line shows they are
        // trimmed before sending.
        assertTrue(submit(" 9876543210 ", "Neo").startsWith("Done!"));
        // The server records registrations keyed by the device id it receives, as {contact, name}.
        assertArrayEquals(new String[]{"9876543210", "Neo"}, server.registered.get(PreferenceManager.getDeviceId(a)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverDownSaysError() throws Exception {
        // Stopped before the activity is built, so the registration request cannot connect.
        stopServer();
        assertEquals("Error while registering your information", submit("9876543210", "Neo"));
    }
}
