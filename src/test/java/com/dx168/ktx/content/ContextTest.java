/*
 * Checks ContextKt.getMetaData on Robolectric's Application when the manifest has no application
 * meta-data: it returns null rather than throwing.
 */
package com.dx168.ktx.content;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextTest {

    @Test
    public void noApplicationMetaDataReadsAsNull() {
        // the app's manifest declares none
        assertNull(ContextKt.getMetaData(RuntimeEnvironment.getApplication()));
    }
}
