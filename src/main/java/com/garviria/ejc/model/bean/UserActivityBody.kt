/*
 * Activity payload made of a type tag plus a mutable key-value map that starts empty.
 */
package com.garviria.ejc.model.bean

import java.util.HashMap

class UserActivityBody(val type: String, val data: HashMap<String, Any> = HashMap()) {
}
