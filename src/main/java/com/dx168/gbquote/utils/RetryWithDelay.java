package com.dx168.gbquote.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after a failure, up to three times, two seconds apart; the fourth
 * failure ends the stream.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MILLIS = 2000;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                // Every failure counts, not only network ones. retries is never reset, so the
                // three retries cover this instance's whole life.
                if (++retries > MAX_RETRIES) {
                    return Observable.error(error);
                }
                // The timer emits one item after two seconds, and retryWhen then resubscribes.
                return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
        });
    }
}
