import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * The build's jetifier step (tools/aapt.sh runs it, as an Android build does for libraries made
 * against the old support library): rewrites each given jar's references to android.support
 * classes into their AndroidX names, in place.
 * usage: java -cp JETIFIER-CLASSPATH tools/Jetify.java JAR...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String jar : args) {
            File in = new File(jar);
            File out = new File(jar + ".jetified.jar");
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
