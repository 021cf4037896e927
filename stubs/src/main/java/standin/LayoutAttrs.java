// Helper of the stand-in views (no library of its own): reads the attributes that a project layout
// sets on a stand-in view. stubs/ has no R class, so each attribute is found by name among the
// app's resources; it reaches the view once src/main/res/values/attrs_<lib>.xml declares it.
package standin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;

public final class LayoutAttrs {
    private final Resources resources;
    private final String packageName;
    private final int[] ids;
    private final TypedArray values;

    /** Reads the named attributes of the layout's tag; names the app does not declare read as unset. */
    public LayoutAttrs(Context context, AttributeSet set, String... names) {
        resources = context.getResources();
        packageName = context.getPackageName();
        int[] found = new int[names.length];
        int count = 0;
        for (String name : names) {
            int id = resources.getIdentifier(name, "attr", packageName);
            if (id != 0) {
                found[count++] = id;
            }
        }
        // obtainStyledAttributes wants the ids in ascending order
        ids = Arrays.copyOf(found, count);
        Arrays.sort(ids);
        values = context.obtainStyledAttributes(set, ids);
    }

    private int index(String name) {
        int i = Arrays.binarySearch(ids, resources.getIdentifier(name, "attr", packageName));
        return i >= 0 && values.hasValue(i) ? i : -1;
    }

    public int color(String name, int defValue) {
        int i = index(name);
        return i < 0 ? defValue : values.getColor(i, defValue);
    }

    /** A dimension in pixels. */
    public int size(String name, int defValue) {
        int i = index(name);
        return i < 0 ? defValue : values.getDimensionPixelSize(i, defValue);
    }

    public boolean bool(String name, boolean defValue) {
        int i = index(name);
        return i < 0 ? defValue : values.getBoolean(i, defValue);
    }

    public int integer(String name, int defValue) {
        int i = index(name);
        return i < 0 ? defValue : values.getInt(i, defValue);
    }

    public int resource(String name, int defValue) {
        int i = index(name);
        return i < 0 ? defValue : values.getResourceId(i, defValue);
    }

    public String string(String name) {
        int i = index(name);
        return i < 0 ? null : values.getString(i);
    }

    /** Call once all attributes are read. */
    public void recycle() {
        values.recycle();
    }
}
