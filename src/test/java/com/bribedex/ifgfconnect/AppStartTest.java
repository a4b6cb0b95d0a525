/*
 * Checks that starting the app under Robolectric saves this device's Parse installation on the
 * server with the GCMSenderId "YOUR_GCM_SENDER_ID". The installation is looked up on the server by
 * its installationId, and the test polls until it appears because the save can finish after the
 * check starts.
 */
package com.bribedex.ifgfconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseInstallation;
import com.parse.ParseTestHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void resetParse() {
        ParseTestHelper.reset();
    }

    @Test
    public void bootSavesTheInstallationWithItsGcmSenderId() throws Exception {
        // Robolectric builds the application class named in the manifest, so this confirms
        // AppStart is the one that ran.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppStart);
        final JSONObject where = new JSONObject().put("installationId",
                ParseInstallation.getCurrentInstallation().getInstallationId());

        ParseTestHelper.waitFor(() -> ParseTestHelper.find("installations", where) != null);

        assertEquals("YOUR_GCM_SENDER_ID", ParseTestHelper.find("installations", where).getString("GCMSenderId"));
    }
}
