// Stand-in for multi-type-json-parser (com.sososeen09.multitypejsonparser, not served): drops the
// items that the parser read as null (an unregistered type value).
package com.sososeen09.multitypejsonparser.parse;

import java.util.Collections;
import java.util.List;

public class ListItemFilter {
    public static void filterNullElement(List<?> list) {
        if (list != null) {
            list.removeAll(Collections.singleton(null));
        }
    }
}
