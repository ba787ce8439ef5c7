/*
 * Reads a named field's value by reflection, searching the object's runtime class and then each
 * superclass below `Any`; a null object yields null, and a name found nowhere throws
 * `NoSuchFieldException`.
 */
package com.cisco.android.common.utils.legacy

internal object ReflectionUtil {
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getFieldValue(fieldName: String, obj: Any?): Any? {
        obj?.let {
            val clazz = obj::class.java
            var currentClass: Class<*> = clazz
            while (currentClass != Any::class.java) {
                for (field in currentClass.declaredFields) {
                    if (fieldName == field.name) {
                        field.isAccessible = true

                        // The first match wins, so a subclass field hides a same-named superclass
                        // field.
                        return field.get(obj)
                    }
                }

                currentClass = currentClass.superclass as Class<*>
            }
            throw NoSuchFieldException("Field $fieldName not found for class $clazz")
        }

        return null
    }
}
