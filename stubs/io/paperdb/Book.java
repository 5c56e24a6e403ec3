// Replaces Paper's Book (io.paperdb): one directory, one file per key, each holding a serialized object.
package io.paperdb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {

    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /** The stored value, or {@code defaultValue} when the key holds nothing readable. */
    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.isFile()) {
            return defaultValue;
        }
        synchronized (Book.class) {
            try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return defaultValue;
            }
        }
    }

    /** Stores the value under the key (the value and what it holds must be Serializable). */
    public <T> Book write(String key, T value) {
        synchronized (Book.class) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new RuntimeException("Cannot create " + dir);
            }
            File tmp = new File(dir, key + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
                out.writeObject(value);
            } catch (IOException e) {
                tmp.delete();
                throw new RuntimeException("Cannot write " + key, e);
            }
            if (!tmp.renameTo(file(key))) {
                tmp.delete();
                throw new RuntimeException("Cannot write " + key);
            }
        }
        return this;
    }

    public void delete(String key) {
        synchronized (Book.class) {
            file(key).delete();
        }
    }

    private File file(String key) {
        return new File(dir, key + ".pt");
    }
}
