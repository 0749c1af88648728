/*
 * Reflects over an object's class chain to build ContentValues. Every field marked with Column,
 * from the object's own class up to just below Any, becomes one entry under the annotation's name;
 * read fetches the value and put converts it.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm

import android.content.ContentValues

/**
 * Turns objects into database values: each field marked with [Column], of this class and its
 * super classes, becomes one column. Values are read through the getter where there is one.
 */
class MicroOrm {

    fun toContentValues(item: Any?): ContentValues? {
        if (item == null) {
            // A null item yields null rather than empty values.
            return null
        }
        val values = ContentValues()
        var type: Class<*>? = item.javaClass
        // Subclass fields are written first and superclass fields after them. When two levels use
        // the same column name, ContentValues keeps the superclass value.
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                val column = field.getAnnotation(Column::class.java) ?: continue
                put(values, column.value, read(item, field))
            }
            type = type.superclass
        }
        return values
    }

    private fun read(item: Any, field: java.lang.reflect.Field): Any? {
        // A field named size is read through a public getSize method when one exists, so a
        // getter's logic takes part. Otherwise the field is made accessible and read directly.
        val getterName = "get" + field.name.replaceFirstChar { it.uppercaseChar() }
        val getter = runCatching { item.javaClass.getMethod(getterName) }.getOrNull()
        if (getter != null) {
            return getter.invoke(item)
        }
        field.isAccessible = true
        return field.get(item)
    }

    private fun put(values: ContentValues, key: String, value: Any?) {
        // Booleans are stored as 1 or 0. Types not listed here, such as enums, are stored as their
        // toString text.
        when (value) {
            null -> values.putNull(key)
            is String -> values.put(key, value)
            is Long -> values.put(key, value)
            is Int -> values.put(key, value)
            is Boolean -> values.put(key, if (value) 1 else 0)
            is Double -> values.put(key, value)
            is Float -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            else -> values.put(key, value.toString())
        }
    }
}
