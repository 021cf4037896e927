// Stand-in for bizsocket's base.Request annotation (bizsocket is not served): the command a service
// method sends; queryString holds fixed fields ("a=1&b=2") that go into every such request.
package bizsocket.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Request {
    int cmd();

    String queryString() default "";

    String desc() default "";
}
