/*
 * Supplies Retrofit with Jackson converters for request and response bodies. Both create functions
 * and the Builder end in Builder.build. That either mutates the given ObjectMapper or makes a
 * Kotlin-aware mapper that ignores unknown JSON properties. When the date handler is enabled, date
 * strings that Jackson cannot parse become Date(0) instead of failing. For each type Retrofit asks
 * about, a reader or writer bound to that type is made from the one shared mapper and wrapped in a
 * body converter.
 */
package com.meltarix.portal.android.lib.retrofit.converter.converter

import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.lang.reflect.Type
import java.util.Date
import kotlin.jvm.JvmStatic
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A [Converter.Factory] based on Jackson for (de) serialization of objects.
 */
class JacksonConverterFactory private constructor(private val mapper: ObjectMapper) : Converter.Factory() {

    companion object {

        /**
         * Uses the default mapper with the date handler off.
         */
        @JvmStatic
        fun create(): JacksonConverterFactory {
            return Builder().build()
        }

        /**
         * Create an instance using <code>mapper</code> for serialization.
         */
        @JvmStatic
        fun create(mapper: ObjectMapper): JacksonConverterFactory {
            return Builder().mapper(mapper).build()
        }
    }

    /** Builder for {@link JacksonConverterFactory}. */
    data class Builder(
        var mapper: ObjectMapper? = null,
        var enableDateDeserializationProblemHandler: Boolean = false
    ) {

        /**
         * apply returns the builder itself, so setters can be chained before build.
         */
        fun mapper(mapper: ObjectMapper) = apply {
            this.mapper = mapper
        }

        fun enableDateDeserializationProblemHandler(enableDateDeserializationProblemHandler: Boolean) = apply {
            this.enableDateDeserializationProblemHandler = enableDateDeserializationProblemHandler
        }

        fun build(): JacksonConverterFactory {

            // A supplied mapper is changed in place, so the added handler affects every holder of
            // that instance. Its other settings, including FAIL_ON_UNKNOWN_PROPERTIES, are kept as
            // they are.
            var objectMapper = mapper?.apply {
                if (enableDateDeserializationProblemHandler) {
                    this.addHandler(dateDeserializationProblemHandler())
                }
            }

            if (objectMapper == null) {
                objectMapper = ObjectMapper().registerKotlinModule().apply {
                    // Extra fields in JSON responses are skipped instead of raising an error.
                    disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    if (enableDateDeserializationProblemHandler) {
                        this.addHandler(dateDeserializationProblemHandler())
                    }
                }
            }
            return JacksonConverterFactory(objectMapper)
        }

        /**
         * Each call makes a new handler; build calls it at most once.
         */
        private fun dateDeserializationProblemHandler() = object : DeserializationProblemHandler() {
            override fun handleWeirdStringValue(
                ctxt: DeserializationContext?,
                targetType: Class<*>?,
                valueToConvert: String?,
                failureMsg: String?
            ): Any? {
                // Only targets exactly equal to java.util.Date are rescued. For example,
                // "not-a-date" for a Date field becomes the epoch, while any other type falls
                // through to Jackson's default handling.
                if (targetType == Date::class.java) {
                    return Date(0)
                }
                return super.handleWeirdStringValue(ctxt, targetType, valueToConvert, failureMsg)
            }
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The JavaType comes from Retrofit's reflected type, so generic types such as List<Foo>
        // keep their parameters; annotations are not used.
        val javaType = mapper.typeFactory.constructType(type)
        val reader = mapper.readerFor(javaType)
        return JacksonResponseBodyConverter<Any>(reader)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val javaType = mapper.typeFactory.constructType(type)
        // The writer is bound to the declared parameter type, not to the runtime class of the
        // value being sent.
        val writer = mapper.writerFor(javaType)
        return JacksonRequestBodyConverter<Any>(writer)
    }
}
