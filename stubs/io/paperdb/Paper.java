// Replaces Paper (io.paperdb): key-value storage of Serializable objects in files under the app's
// files directory, one directory per book.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {

    static final String DEFAULT_BOOK = "io.paperdb";

    private static File root;

    private Paper() {
    }

    /** Must run once (in the Application) before any book is opened. */
    public static void init(Context context) {
        root = context.getFilesDir();
    }

    /** The default book. */
    public static Book book() {
        if (root == null) {
            throw new IllegalStateException("Paper.init(Context) has not been called");
        }
        return new Book(new File(root, DEFAULT_BOOK));
    }
}
