/*
 * Serializes an object by handing it to a private ObjectMapper whose introspector ignores
 * annotations that name this serializer. The object and the children it holds are then written
 * with plain bean serialization into the same generator, instead of calling back into this class
 * without end.
 */
package com.hp.tpd.share.chrp.collections;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.introspect.Annotated;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;

/**
 * Writes an object of a hierarchy (an object whose properties hold objects of its own kind, such
 * as a volume with its copies) as a JSON object of its properties, its children nested in it the
 * same way.
 */
public class HierarchicalObjectSerializer extends JsonSerializer<Object> {

    /** Writes the properties of the objects, this serializer being set aside so that it is not called again. */
    private static final ObjectMapper PROPERTY_MAPPER = new ObjectMapper();

    static {
        PROPERTY_MAPPER.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            @Override
            public Object findSerializer(Annotated a) {
                Object serializer = super.findSerializer(a);
                // Any other serializer named by an annotation is kept; only this class is dropped.
                return serializer == HierarchicalObjectSerializer.class ? null : serializer;
            }
        });
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // Writes straight into the caller's generator, so the output lands in place within the
        // enclosing JSON.
        PROPERTY_MAPPER.writeValue(jgen, value);
    }
}
