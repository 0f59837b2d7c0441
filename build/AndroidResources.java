// Build step run by exec-maven-plugin (java build/AndroidResources.java BASEDIR FRAMEWORK_RES):
// puts the classes of the AARs that Maven resolved on the class paths, makes R and the resources
// APK with aapt, and tells Robolectric where the manifest and that APK are.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * args[0] is the project base directory. args[1] goes to aapt's -I option, which is the
     * package that android: resource references are resolved against.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        List<String> runtime = aars(target.resolve("aars-runtime.txt"));
        List<String> test = aars(target.resolve("aars-test.txt"));
        // An AAR on both lists stays only in runtime, so it is unpacked once, into classes, and
        // its resources reach aapt. AARs that are only in the test list add classes to
        // test-classes and nothing else.
        test.removeAll(runtime);
        // -f overwrites earlier output. -m writes R.java into package folders under the -J
        // directory. --auto-add-overlay lets later -S folders add resources the first folder
        // lacks. When two -S folders define the same resource, the earlier folder wins, so the
        // app's own res overrides every AAR.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("app-resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Joined with ':' for --extra-packages, so aapt also writes an R class into each library
        // package that has resources.
        StringJoiner packages = new StringJoiner(":");
        for (String aar : runtime) {
            Path dir = unpack(aar, target.resolve("aar"), target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                // aapt v1 knows ids only in the form <item type="id" name="..."/>.
                Path values = dir.resolve("res/values/values.xml");
                if (Files.exists(values))
                    Files.writeString(values, Files.readString(values).replaceAll("<id name=", "<item type=\"id\" name="));
                command.add("-S");
                command.add(dir.resolve("res").toString());
                // Only the first package attribute in the AAR's manifest is used. If the manifest
                // has none, no extra R package is added for that library, although its resources
                // are still passed with -S.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Resources of test-only AARs are never passed to aapt; only their classes are unpacked.
        for (String aar : test) unpack(aar, target.resolve("aar"), target.resolve("test-classes"));
        command.addAll(List.of("--extra-packages", packages.toString(),
                "-A", base.resolve("src/main/assets").toString()));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to the build log. A non-zero exit throws here, so the
        // properties file below is written only after aapt succeeds.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("app-resources.ap_")
                + "\nandroid_custom_package=cybelor.womanmakeupcamera\n");
    }

    static List<String> aars(Path list) throws IOException {
        List<String> aars = new ArrayList<>();
        // trim drops the trailing newline, and the split uses the platform path separator. Empty
        // items are skipped, so an empty file gives an empty list.
        for (String p : Files.readString(list).trim().split(File.pathSeparator)) if (!p.isEmpty()) aars.add(p);
        return aars;
    }

    /** Unzips the AAR into its own folder and the entries of its classes.jar into classes. */
    static Path unpack(String aar, Path aarDir, Path classes) throws IOException {
        // The folder is named after the AAR file with ".aar" removed, for example core-1.0.aar
        // becomes aar/core-1.0.
        Path dir = aarDir.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
        unzip(new FileInputStream(aar), dir);
        Path jar = dir.resolve("classes.jar");
        // classes.jar entries from all AARs merge into one shared folder. An AAR without a
        // classes.jar adds nothing to it.
        if (Files.exists(jar)) unzip(new FileInputStream(jar.toFile()), classes);
        return dir;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        // Closing the ZipInputStream also closes the FileInputStream that unpack passes in.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Directory entries are not copied, because createDirectories below makes each
                // file's parent folder. Entries under META-INF, such as jar manifests and
                // signatures, are left out.
                if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only to the end of the current entry. REPLACE_EXISTING lets a
                // rebuild, or a later archive with a file of the same name, overwrite what is
                // already there.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
