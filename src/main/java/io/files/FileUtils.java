/*
 * Groups small file helpers behind one shared Ops instance. delete and rename report failures as
 * IOException thrown without a throws clause, while deleteRecursively declares it.
 */
package io.files;

import java.io.File;
import java.io.IOException;

public interface FileUtils {

    interface Ops {
        void delete(File file);

        void deleteRecursively(File directory) throws IOException;

        void rename(File from, File to);
    }

    Ops instance = new Ops() {

        @Override
        public void delete(File file) {
            try {
                // Succeeds when the file was removed or was already absent.
                if (!file.delete() && file.exists()) {
                    throw new IOException("failed to delete " + file);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public void deleteRecursively(File directory) throws IOException {
            // Deletes a directory's contents depth-first but leaves the directory itself in place.
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + directory);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }

        @Override
        public void rename(File from, File to) {
            try {
                // Clears the target first, since renameTo may fail when it exists.
                delete(to);
                if (!from.renameTo(to)) {
                    throw new IOException("failed to rename " + from + " to " + to);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is erased, so T is inferred as RuntimeException at the call sites and the
            // checked exception passes through unchanged.
            throw (T) thrown;
        }
    };

}
