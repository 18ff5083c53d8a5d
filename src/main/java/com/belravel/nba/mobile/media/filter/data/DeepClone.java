/*
 * Writes the object to an in-memory byte stream with Java serialization and reads it back, so the
 * result is a new instance rebuilt from those bytes.
 */
package com.belravel.nba.mobile.media.filter.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies an object graph by serializing it, so that no part of the copy is shared.
 */
public class DeepClone {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepClone(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // Every object reachable from the argument must be serializable at runtime. A failure
            // while writing or reading is rethrown unchecked, with the object's string form in the
            // message.
            throw new IllegalStateException("not serializable: " + object, e);
        }
    }
}
