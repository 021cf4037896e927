/*
 * Unwraps the server's JSON envelope before conversion. The text under "info" is passed to the
 * parent converter as the body, and the full original string is then restored on the converted
 * Response.
 */
package com.dx168.gbquote.core;

import com.dx168.framework.dxrpc.ConvertException;
import com.dx168.framework.dxrpc.Response;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class QuoteResponseHandler<T> extends PayResponseHandler<T> {

    @Override
    protected Response<T> convertResponse(Response<String> response) {
        try {
            String resString = response.getResponseString();
            JSONObject responseJson = NBSJSONObjectInstrumentation.init(resString);
            // optString returns an empty string for a missing key, so an absent "info" gives an
            // empty body rather than an error.
            String dataString = responseJson.optString("info");
            response.setResponseString(dataString);
            Response<T> convertResponse = super.convertResponse(response);
            convertResponse.setResponseString(resString);
            return convertResponse;
        } catch (JSONException e) {
            // Malformed JSON is rethrown as a ConvertException, which stops conversion.
            e.printStackTrace();
            throw new ConvertException(e);
        }
    }

}
