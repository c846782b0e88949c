/*
 * Holds one lazily built Gson shared by the app, and RetrofitClient hands the same instance to its
 * converter. The helpers return null or an empty list for some bad input instead of throwing.
 */
package app.json

import app.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonUtils {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still get one instance;
     * instances of inner (non-static) classes serialize as null.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .disableInnerClassSerialization()
            .create()
    }

    fun getGson(): Gson = gsonLazy.value

    fun toJson(obj: Any?): String {
        return getGson().toJson(obj)
    }

    /**
     * Null input and any parse failure both give null, and the failure is printed and logged, so
     * callers cannot tell bad JSON from absent JSON.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null) {
            return null
        }
        return try {
            getGson().fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("parseObject = " + e.message)
            null
        }
    }

    fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T> {
        // These exact strings give a new empty list where Gson would return null for "null". Any
        // other malformed text still throws, since there is no catch here.
        if (json == null || json == "null" || json == "[]") {
            return ArrayList()
        }
        val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
        return getGson().fromJson<List<T>>(json, type)
    }
}
