// Stand-in for bizsocket's base.JSONRequestConverter (bizsocket is not served): turns a call of an
// annotated service method into a request whose body is one JSON object.
package bizsocket.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONRequestConverter {

    public bizsocket.tcp.Request converter(Method method, Object[] args) {
        Request request = method.getAnnotation(Request.class);
        JSONObject body = new JSONObject();
        Object tag = null;
        try {
            for (String field : request.queryString().split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    body.put(field.substring(0, eq), field.substring(eq + 1));
                }
            }
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Tag) {
                        tag = args[i];
                    } else if (annotation instanceof Query) {
                        body.put(((Query) annotation).value(), args[i]);
                    } else if (annotation instanceof QueryMap && args[i] != null) {
                        JSONObject map = (JSONObject) args[i];
                        for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            body.put(key, map.get(key));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new bizsocket.tcp.Request.Builder()
                .tag(tag)
                .command(request.cmd())
                .utf8body(body.toString())
                .build();
    }
}
