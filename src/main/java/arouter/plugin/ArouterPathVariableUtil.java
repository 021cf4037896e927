/*
 * Matches concrete route URIs against the path-variable routes of the route index. init loads the
 * group classes into one map and keeps each path holding a "{" in the shared patterns list. forUri
 * then compares a URI's path with these patterns segment by segment. Both methods lock on the
 * class, so a lookup never sees the list half refilled; before init the list is empty and every
 * URI comes back unchanged.
 */
package arouter.plugin;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.alibaba.android.arouter.utils.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes whose path holds variables, such as /stockdetail/{stockID}: init collects them from the
 * route index, forUri turns /stockdetail/600000 into /stockdetail/{stockID}?stockID=600000, the
 * path that the index knows, with each variable as the query parameter that ARouter hands on as
 * the extra of the same name.
 */
public class ArouterPathVariableUtil {
    private static final String TAG = "ArouterPathVariableUtil";
    /**
     * Holds paths such as /video/{courseId}/{lessonId}, in the order the HashMap yielded them;
     * forUri takes the first one that matches.
     */
    private static final List<String> patterns = new ArrayList<>();

    public static synchronized void init(Context context) {
        patterns.clear();
        Map<String, RouteMeta> routes = new HashMap<>();
        try {
            for (String className : ClassUtils.getFileNameByPackageName(context, Consts.ROUTE_ROOT_PAKCAGE)) {
                // Only the group classes, such as ARouter$$Group$$stockdetail, pass this prefix
                // test; the root, interceptor and provider classes are skipped.
                if (className.startsWith(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR + "Group")) {
                    ((IRouteGroup) Class.forName(className).getConstructor().newInstance()).loadInto(routes);
                }
            }
        } catch (Exception e) {
            // A failure keeps the routes loaded before it, so patterns may be incomplete rather
            // than empty.
            Log.e(TAG, "reading the route index failed", e);
        }
        for (String path : routes.keySet()) {
            if (path.contains("{")) {
                patterns.add(path);
            }
        }
    }

    public static synchronized Uri forUri(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return uri;
        }
        // split drops trailing empty strings: /stockdetail/600000 gives ["", "stockdetail",
        // "600000"], while /stockdetail/ gives two parts and cannot match a three-part pattern.
        String[] segments = uri.getPath().split("/");
        for (String pattern : patterns) {
            String[] parts = pattern.split("/");
            if (parts.length != segments.length) {
                continue;
            }
            Map<String, String> values = new LinkedHashMap<>();
            boolean matches = true;
            for (int i = 0; i < parts.length && matches; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    values.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                    // An empty variable segment fails the match, as in /video//34.
                    matches = !segments[i].isEmpty();
                } else {
                    matches = parts[i].equals(segments[i]);
                }
            }
            if (matches) {
                // The path is replaced and the URI's own query is kept, with the variables
                // appended in path order: /video/12/34 becomes
                // /video/{courseId}/{lessonId}?courseId=12&lessonId=34.
                Uri.Builder builder = uri.buildUpon().path(pattern);
                for (Map.Entry<String, String> value : values.entrySet()) {
                    builder.appendQueryParameter(value.getKey(), value.getValue());
                }
                return builder.build();
            }
        }
        return uri;
    }
}
