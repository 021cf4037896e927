/*
 * Checks that splitQueryParameters splits on & and = before decoding percent escapes, so %26, %3D
 * and %25 end up as literal characters inside values and the query gives exactly two pairs.
 */
package com.dx168.ktx.net;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriTest {

    @Test
    public void escapedSeparatorsStayInTheirValue() {
        Map<String, String> params = UriKt.splitQueryParameters(Uri.parse("ejc://share?title=A%26B%3DC&rate=5%25"));
        assertEquals("A&B=C", params.get("title"));
        assertEquals("5%", params.get("rate"));
        assertEquals(2, params.size());
    }
}
