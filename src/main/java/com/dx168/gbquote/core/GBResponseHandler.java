/*
 * Lets subclasses handle results without a command: they implement onSuccess(T) and may override
 * onBizFailure(code, message, response) or onFailure(Throwable). The final command-taking
 * callbacks of QuoteResponseHandler forward to these simpler ones and drop the command.
 */
package com.dx168.gbquote.core;

import android.text.TextUtils;
import android.widget.Toast;

import com.dx168.gbquote.QuoteProvider;

public abstract class GBResponseHandler<T> extends QuoteResponseHandler<T> {

    public abstract void onSuccess(T response);

    /**
     * A null or empty message shows nothing; otherwise the message is shown as a long toast.
     */
    public void onBizFailure(String code, String message, T response) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(QuoteProvider.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void onFailure(Throwable error) {
        // Goes through the final two-argument onFailure with a null command, so the parent's
        // default-error toast is used.
        onFailure(null, error);
    }

    public final void onFailure(GBQCmd cmd, Throwable error) {
        super.onFailure(cmd, error);
    }

    public final void onSuccess(GBQCmd cmd, T response) {
        onSuccess(response);
    }

    public final void onBizFailure(GBQCmd cmd, String code, String message, T response) {
        onBizFailure(code, message, response);
    }

}
