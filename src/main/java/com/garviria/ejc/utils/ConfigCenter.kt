/*
 * Resolves configuration values from a bundled JSON asset, per environment. init picks the
 * environment: from Hawk storage in debug mode, otherwise always product. get then looks up a key,
 * and for an object value takes the entry for that environment or falls back to "default". The
 * typed getters convert the string form of the result. switchEnv only stores the choice, so it
 * takes effect at the next init.
 */
package com.garviria.ejc.utils

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.orhanobut.hawk.Hawk
import com.garviria.ejc.EJCApp
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ConfigCenter {
    private const val ASSETS_FILE_NAME = "config_center.json"
    private const val DEFAULT_KEY = "default"
    var currentEnv: String? = null
        private set

    private const val KEY_EJC_CURRENT_ENV = "ejc_current_env"


    const val ENV_PRODUCT = "product"
    const val ENV_FE = "debug"
    const val ENV_QA = "release"

    /**
     * Must run before get, because get selects entries by currentEnv.
     */
    fun init() {
        if (isDebugMode) {
            currentEnv = Hawk.get<String>(KEY_EJC_CURRENT_ENV)
            if (TextUtils.isEmpty(currentEnv))
                currentEnv = ENV_PRODUCT
        } else {
            currentEnv = ENV_PRODUCT
        }
        LogUtils.d("currentEnv: $currentEnv")
    }

    //从文件中读取数据
    private val dataSource: JSONObject by lazy {
        // Read and parsed only once, on first access.
        val inputStreamReader = InputStreamReader(EJCApp.context.assets.open(ASSETS_FILE_NAME), Charsets.UTF_8)
        val jsonStr = inputStreamReader.use { it.readText() }
        NBSJSONObjectInstrumentation.init(jsonStr)
    }

    /**
     * With {"host":{"product":"a","default":"b"}} and currentEnv "debug", this returns "b". A
     * plain value that is not an object is returned whatever the environment.
     */
    operator fun get(name: String): Any {
        try {
            val envObject = dataSource.get(name)
            if (envObject is JSONObject) {
                if (envObject.has(currentEnv)) {
                    return envObject.get(currentEnv)
                } else if (envObject.has(DEFAULT_KEY)) {
                    return envObject.get(DEFAULT_KEY)
                } else {
                    throw RuntimeException("Can not find key '$currentEnv' and 'default' !!")
                }
            } else if (envObject is JSONArray) {
                throw RuntimeException("Not support array!!!")
            } else {
                return envObject
            }
        } catch (e: JSONException) {
            // JSON errors, such as a missing key, are rethrown as unchecked exceptions.
            throw RuntimeException(e)
        }
    }

    fun getString(name: String): String {
        return get(name).toString()
    }

    fun getBoolean(name: String): Boolean {
        // "true" in any letter case gives true; any other text gives false.
        return get(name).toString().toBoolean()
    }

    fun getDouble(name: String): Double {
        return get(name).toString().toDouble()
    }

    fun getInt(name: String): Int {
        // Non-numeric text throws NumberFormatException.
        return get(name).toString().toInt()
    }

    fun getLong(name: String): Long {
        return get(name).toString().toLong()
    }

    fun switchEnv(env: String) {
        when (env) {
            ENV_PRODUCT, ENV_FE, ENV_QA -> Hawk.put(KEY_EJC_CURRENT_ENV, env)
            else -> throw (IllegalArgumentException("Invalid env"))
        }
    }
}
