/*
 * Converts the AAR named by the first argument into the one named by the second, with Jetifier's
 * default configuration. It builds one processor and runs one transform, with nothing else in
 * between.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Build step (run by the pom, not part of the app): rewrites an AAR built on the old support
 * library so that it refers to AndroidX, with Jetifier's processor and its default mapping.
 * Usage: java -cp <jetifier-processor and its dependencies> Jetify.java IN.aar OUT.aar
 */
public class Jetify {

    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        // The positional flags go to the deprecated factory unchanged, which is why main needs the
        // deprecation suppression.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // With fewer than two arguments, args[0] or args[1] throws ArrayIndexOutOfBoundsException
        // here, after the processor exists but before any transform runs.
        processor.transform2(
                Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
