/*
 * Checks PagingHelper's onError hook: a custom handler receives the error, the loadMore flag and
 * doError, and the default error handling runs only when the handler invokes doError. Each run of
 * the default handling is counted through the progress HUD's dismiss.
 */
package com.garviria.ejc.business;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garviria.gbprogresshud.SVProgressHUD;

import io.reactivex.Flowable;
import kotlin.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingHelperTest {

    @Test
    public void aCustomErrorHandlerDecidesWhetherTheDefaultOneRuns() {
        AtomicInteger defaults = new AtomicInteger();
        // Counts dismiss calls; the test treats each one as a run of the default error handling.
        SVProgressHUD hud = new SVProgressHUD() {
            @Override
            public void dismiss() {
                defaults.incrementAndGet();
            }
        };
        // Empty adapter with a no-op convert, since no rows are ever bound.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        AtomicInteger custom = new AtomicInteger();
        PagingHelper<String> helper = PagingHelper.Companion.newPageHelperBuilder(adapter)
                .progressHUD(hud)
                .flowable(page -> Flowable.error(new IOException("offline")))
                .onError((error, loadMore, doError) -> {
                    // Forwards to the default only on the second failure: the first call makes the
                    // count 1 and returns, the second makes it 2 and invokes doError.
                    if (custom.incrementAndGet() == 2) {
                        doError.invoke(error, loadMore);
                    }
                    return Unit.INSTANCE;
                })
                .build();

        // Each execute fails with the IOException: after the first, defaults stays 0; after the
        // second, it is 1.
        helper.execute(false);
        assertEquals(0, defaults.get());
        helper.execute(false);
        assertEquals(1, defaults.get());
    }
}
