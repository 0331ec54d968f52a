/*
 * Holds request parameters in an insertion-ordered map, filled from a JSON body or by hand. It
 * then lets Jackson build a wrapper bean from them. A shared mapper does both the parsing and the
 * conversion, and any Jackson failure becomes a 400 ConversionException.
 */
package com.hp.tpd.share.converters;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * The JSON parameters of an action request, typed by the model interface they describe. They are
 * turned into the wanted wrapper with {@link #convert(Class)}.
 *
 * @param <T> the model interface of the parameters
 */
public class JsonActionParameters<T> {

    /** Parameters that the wrapper has no property for (such as the object's UID) are left out. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * A LinkedHashMap in both constructors, so parameters keep the order of the body or of the
     * calls.
     */
    private final Map<String, Object> parameters;

    /**
     * No parameters yet; add them with {@link #setParameters(String, Object)}.
     */
    public JsonActionParameters() {
        this.parameters = new LinkedHashMap<String, Object>();
    }

    /**
     * The parameters of a request body, a JSON object.
     *
     * @throws ConversionException when the text is not a JSON object
     */
    public JsonActionParameters(String json) throws ConversionException {
        try {
            // The TypeReference keeps the generic type for Jackson. Nested JSON objects then
            // arrive as maps, and arrays arrive as lists.
            Map<String, Object> read = MAPPER.readValue(json,
                    new TypeReference<LinkedHashMap<String, Object>>() { });
            // A body of JSON null is read as null and gives no parameters rather than a null map.
            this.parameters = read == null ? new LinkedHashMap<String, Object>() : read;
        } catch (IOException e) {
            throw new ConversionException("The request parameters are not a JSON object: "
                    + e.getMessage(), e);
        }
    }

    public void setParameters(String name, Object value) {
        // A name set twice keeps only the later value.
        parameters.put(name, value);
    }

    /**
     * @return the parameter's value as text, or null when the parameters do not hold it
     */
    public String getValue(String name) {
        Object value = parameters.get(name);
        // Uses toString, so the number 5 gives "5" and a nested object gives map text such as
        // "{a=1}".
        return value == null ? null : value.toString();
    }

    /**
     * Builds the wrapper from the parameters: each parameter is given to the wrapper's property of
     * that name; a parameter the wrapper has no property for is not used.
     *
     * @throws ConversionException when a value does not fit its property
     */
    public <W> W convert(Class<W> wrapperClass) throws ConversionException {
        try {
            // convertValue throws IllegalArgumentException when a value does not fit its property.
            // For example, {"size": "abc"} fails for an int size, which becomes the 400 below.
            return MAPPER.convertValue(parameters, wrapperClass);
        } catch (IllegalArgumentException e) {
            throw new ConversionException(e.getMessage(), e);
        }
    }
}
