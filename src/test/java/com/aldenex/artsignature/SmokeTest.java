package com.aldenex.artsignature;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class SmokeTest extends AppTestBase {
    @Test
    public void agreementScreenInflates() {
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.agreement_text));
    }
}
