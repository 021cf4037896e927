package com.dx168.framework.dxrpc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: a network failure (an IOException) is retried up to count times, delay
 * milliseconds apart; any other failure, or one more network failure, ends the stream.
 */
public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int count;
    private final long delay;
    /**
     * retries is never reset, so the count covers every failure this instance sees.
     */
    private int retries;

    public RetryWhenNetworkException() {
        // Defaults: three retries, one second apart.
        this(3, 1000L);
    }

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                // The check short-circuits, so only IOExceptions are counted. With count 3,
                // failures one to three each wait delay and the fourth is passed on.
                if (!(error instanceof IOException) || ++retries > count) {
                    return Observable.error(error);
                }
                // The timer's single item tells retryWhen to resubscribe.
                return Observable.timer(delay, TimeUnit.MILLISECONDS);
            }
        });
    }
}
