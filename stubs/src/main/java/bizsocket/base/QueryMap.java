// Stand-in for bizsocket's base.QueryMap annotation (bizsocket is not served). A JSONObject whose fields all go into the request.
package bizsocket.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryMap {
}
