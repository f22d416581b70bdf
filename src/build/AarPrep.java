/*
 * Prepares Android library archives for a Maven build that runs no Android plugin, driven by
 * key=value arguments. It scans two copy-dependencies directories into group:artifact maps. It
 * explodes each archive and copies its jar contents into the main or test class output, with main
 * entries recorded first so test-only duplicates can be dropped. It then orders the main archives
 * by their pom dependencies and assembles one aapt command from them. A failed aapt run stops the
 * build before the test config file is written.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Build helper of this app, run by exec-maven-plugin in generate-sources as {@code java src/build/AarPrep.java key=value...}
 * (JDK 11+ single-file source launch, no compilation step).
 *
 * <p>Input: the AARs that maven-dependency-plugin copy-dependencies put (repository layout, with poms) into
 * {@code mainRepo} (compile scope) and {@code allRepo} (test scope = everything).
 * <ol>
 *   <li>unpacks every AAR into {@code exploded}/groupId/artifactId;</li>
 *   <li>unzips each AAR's classes.jar and libs/*.jar into {@code classes} (main AARs) or {@code testClasses}
 *       (AARs only on the test class path, e.g. androidx.test:monitor) so that javac and surefire see them;</li>
 *   <li>runs aapt v1: app res first, then each main AAR's res in dependency order (dependents before their
 *       dependencies, read from the poms), with --auto-add-overlay, R.java for the app package and, through
 *       --extra-packages, for the app's own library packages ({@code ownPackages}) and each AAR package that
 *       has resources; writes the resource apk;</li>
 *   <li>writes Robolectric's com/android/tools/test_config.properties into {@code testClasses}.</li>
 * </ol>
 */
public class AarPrep {

    /**
     * The key leaves out the version, so two versions of one artifact in a repository map to the
     * same key and the later path in sorted order replaces the earlier one.
     */
    record Aar(String group, String artifact, String version, Path file, Path pom) {
        String key() { return group + ":" + artifact; }
    }

    /**
     * Each argument is split at its first '='; a repeated key keeps its last value, and an
     * argument with no '=' makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> o = new LinkedHashMap<>();
        for (String a : args) {
            int i = a.indexOf('=');
            o.put(a.substring(0, i), a.substring(i + 1));
        }
        // Every path argument is required; a missing one throws before anything is deleted or
        // written.
        Path mainRepo = path(o, "mainRepo");
        Path allRepo = path(o, "allRepo");
        Path exploded = path(o, "exploded");
        Path classes = path(o, "classes");
        Path testClasses = path(o, "testClasses");
        Path manifest = path(o, "manifest");
        Path res = path(o, "res");
        Path assets = path(o, "assets");
        Path gen = path(o, "gen");
        Path apk = path(o, "apk");
        Path frameworkRes = path(o, "frameworkRes");
        // Only aapt has a default, so a bare "aapt" is looked up by the process launcher when
        // aapt= is not given.
        String aapt = o.getOrDefault("aapt", "aapt");

        Map<String, Aar> main = scan(mainRepo);
        Map<String, Aar> all = scan(allRepo);
        // A copy of all test-scope AARs minus the compile-scope keys; being a TreeMap, it iterates
        // in key order.
        Map<String, Aar> testOnly = new TreeMap<>(all);
        testOnly.keySet().removeAll(main.keySet());

        // Exploded archives and generated sources are rebuilt from scratch, while the class output
        // directories are only created, so files from earlier runs stay in them.
        deleteTree(exploded);
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // Main AARs' classes go to target/classes (compile + test class path), test-only AARs' to target/test-classes;
        // a class a main AAR already gave is not copied again from a test-only AAR.
        Map<String, Path> dirs = new TreeMap<>();
        // Maps a jar entry name to the key of the first main AAR that wrote it; unzipClasses reads
        // and fills it.
        Map<String, String> written = new TreeMap<>();
        // Main AARs must come first so that written is complete before any test-only jar is
        // checked against it.
        List<Aar> mainThenTest = new ArrayList<>(main.values());
        mainThenTest.addAll(testOnly.values());
        for (Aar aar : mainThenTest) {
            Path dir = exploded.resolve(aar.group()).resolve(aar.artifact());
            unzip(aar.file(), dir);
            dirs.put(aar.key(), dir);
            boolean isMain = main.containsKey(aar.key());
            List<Path> jars = new ArrayList<>();
            // classes.jar is copied before the libs jars, which are sorted by path so repeated
            // runs overwrite in the same order.
            if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) unzipClasses(jar, isMain ? classes : testClasses, aar.key(), isMain, written);
        }

        // Resource priority: app first, then AARs with dependents before their dependencies.
        List<Aar> ordered = topoOrder(main);
        // -f overwrites existing output, -m puts R.java in package directories under the -J
        // directory, and --auto-add-overlay lets later -S directories add resources the first one
        // lacks.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(),
                "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("-S");
        cmd.add(res.toString());
        // Null when the manifest is missing or has no package attribute; setProperty then throws
        // NullPointerException at the end, after aapt has run.
        String appPackage = manifestPackage(manifest);
        Set<String> extra = new LinkedHashSet<>();
        // ownPackages is colon-separated; empty pieces, including the empty default, are skipped,
        // and the LinkedHashSet drops repeats while keeping first-seen order.
        for (String own : o.getOrDefault("ownPackages", "").split(":")) if (!own.isEmpty()) extra.add(own);
        for (Aar aar : ordered) {
            Path dir = dirs.get(aar.key());
            Path aarRes = dir.resolve("res");
            // An empty res directory is not passed as an -S source.
            boolean hasRes = Files.isDirectory(aarRes) && !isEmptyDir(aarRes);
            if (hasRes) { cmd.add("-S"); cmd.add(aarRes.toString()); }
            Path rTxt = dir.resolve("R.txt");
            // An AAR with a non-empty R.txt but no res directory still counts as having R symbols,
            // so its package still gets an R class.
            boolean hasR = hasRes || (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0);
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // The app package is left out because its R.java is generated already; a null
            // appPackage never equals pkg, so nothing is excluded then.
            if (hasR && pkg != null && !pkg.equals(appPackage)) extra.add(pkg);
        }
        // The flag is only added with a value, since an empty package list would be passed on as
        // an empty argument.
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        Files.createDirectories(apk.getParent());
        System.out.println("[aar-prep] " + main.size() + " main AARs, " + testOnly.size() + " test-only AARs "
                + testOnly.keySet());
        System.out.println("[aar-prep] " + String.join(" ", cmd));
        // inheritIO sends aapt's output to this process's console, and waitFor blocks until it
        // exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // Throwing here means test_config.properties is not written for a failed resource build.
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);

        // Robolectric's "build system API": /com/android/tools/test_config.properties on the test class path.
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_merged_resources", res.toString());
        props.setProperty("android_merged_assets", assets.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (OutputStream out = Files.newOutputStream(cfg)) {
            props.store(out, "generated by src/build/AarPrep.java");
        }
        System.out.println("[aar-prep] wrote " + cfg);
    }

    static Path path(Map<String, String> o, String k) {
        String v = o.get(k);
        if (v == null) throw new IllegalArgumentException("missing " + k + "=...");
        // Relative values are resolved against the working directory, and normalize removes "."
        // and ".." segments.
        return Paths.get(v).toAbsolutePath().normalize();
    }

    /** AARs under a copy-dependencies repository-layout directory: group/path/artifact/version/artifact-version.aar */
    static Map<String, Aar> scan(Path repo) throws IOException {
        Map<String, Aar> out = new TreeMap<>();
        // A missing repository directory yields an empty map rather than an error.
        if (!Files.isDirectory(repo)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.walk(repo)) {
            // Sorting makes the scan order, and so which duplicate key wins, the same on every
            // run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            Path rel = repo.relativize(f);
            // The last three names are artifact, version and file, the rest is the group; e.g.
            // androidx/core/core/1.9.0/core-1.9.0.aar gives n=5, version "1.9.0", artifact "core",
            // group "androidx.core".
            int n = rel.getNameCount();
            String version = rel.getName(n - 2).toString();
            String artifact = rel.getName(n - 3).toString();
            List<String> g = new ArrayList<>();
            for (int i = 0; i < n - 3; i++) g.add(rel.getName(i).toString());
            String base = f.getFileName().toString();
            // The pom path swaps the four-character ".aar" suffix for ".pom"; if that file is
            // absent, pomDependencies returns an empty list.
            Path pom = f.resolveSibling(base.substring(0, base.length() - 4) + ".pom");
            Aar aar = new Aar(String.join(".", g), artifact, version, f, pom);
            out.put(aar.key(), aar);
        }
        return out;
    }

    /** Kahn's algorithm: an AAR comes only after every AAR that depends on it; ties broken by name. */
    static List<Aar> topoOrder(Map<String, Aar> aars) throws Exception {
        // deps holds each AAR's direct dependencies limited to keys in the map, without itself;
        // dependents counts how many of those AARs depend on each key.
        Map<String, Set<String>> deps = new TreeMap<>();
        Map<String, Integer> dependents = new TreeMap<>();
        for (String k : aars.keySet()) dependents.put(k, 0);
        for (Aar aar : aars.values()) {
            // The TreeSet removes repeated dependencies, so an edge is counted once here and
            // decremented once below.
            Set<String> d = new TreeSet<>(pomDependencies(aar.pom()));
            d.retainAll(aars.keySet());
            d.remove(aar.key());
            deps.put(aar.key(), d);
            for (String x : d) dependents.merge(x, 1, Integer::sum);
        }
        TreeSet<String> ready = new TreeSet<>();
        // Start with AARs nothing depends on; e.g. A depends on B and B on C gives counts A=0,
        // B=1, C=1, so the order is A, B, C.
        dependents.forEach((k, v) -> { if (v == 0) ready.add(k); });
        List<Aar> out = new ArrayList<>();
        while (!ready.isEmpty()) {
            String k = ready.pollFirst();
            out.add(aars.get(k));
            // A dependency becomes ready only when its last dependent has been output; ready is a
            // TreeSet, so ties leave in name order.
            for (String x : deps.get(k)) if (dependents.merge(x, -1, Integer::sum) == 0) ready.add(x);
        }
        // AARs on a cycle never reach zero dependents and are never output, which is what this
        // size check detects.
        if (out.size() != aars.size()) throw new IllegalStateException("dependency cycle among AARs");
        return out;
    }

    static List<String> pomDependencies(Path pom) throws Exception {
        List<String> out = new ArrayList<>();
        if (!Files.isRegularFile(pom)) return out;
        // The parser is not namespace aware, so element names are compared as written, prefix
        // included.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom.toFile());
        // getElementsByTagName finds every dependency at any depth, so the grandparent test below
        // does the filtering.
        NodeList list = doc.getElementsByTagName("dependency");
        for (int i = 0; i < list.getLength(); i++) {
            Element d = (Element) list.item(i);
            // Skips an element too near the document root to have a grandparent.
            if (d.getParentNode() == null || d.getParentNode().getParentNode() == null) continue;
            // only <project><dependencies><dependency>, not dependencyManagement
            if (!"project".equals(d.getParentNode().getParentNode().getNodeName())) continue;
            // A missing groupId or artifactId yields "" in the key, which then matches no AAR and
            // is dropped by retainAll.
            out.add(text(d, "groupId") + ":" + text(d, "artifactId"));
        }
        return out;
    }

    static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        // Takes the first descendant with that tag, trimmed, or "" when there is none.
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.isRegularFile(manifest)) return null;
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile());
        String pkg = doc.getDocumentElement().getAttribute("package");
        // getAttribute returns "" for an absent attribute, which is mapped to null here.
        return pkg.isEmpty() ? null : pkg;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                // An entry whose normalized path leaves dir, such as one starting with "../", is
                // rejected with an IOException before anything is written for it.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    // REPLACE_EXISTING lets a rerun write over files that are already there.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Class files and plain resources of a jar, without its manifest and signature files. */
    static void unzipClasses(Path jar, Path dest, String owner, boolean isMain, Map<String, String> written)
            throws IOException {
        int skipped = 0;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            // Files.copy from the ZipInputStream reads only the current entry, up to its end.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Manifests and signature files are skipped because entries from many jars land in
                // one shared directory.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                String before = written.get(n);
                // Only class files are checked for duplicates; any other repeated entry is
                // overwritten without notice.
                if (before != null && n.endsWith(".class")) {
                    // A class a main AAR already wrote is counted and left out of test-only
                    // output.
                    if (!isMain) { skipped++; continue; }
                    // A main-AAR duplicate is reported and then overwrites the earlier file,
                    // though written keeps the first owner; two jars of one AAR can both report
                    // the same owner.
                    System.out.println("[aar-prep] WARNING: " + n + " in both " + before + " and " + owner);
                }
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                // Only main writes are recorded, so test-only AARs never block one another.
                if (isMain) written.putIfAbsent(n, owner);
            }
        }
        if (skipped > 0) {
            System.out.println("[aar-prep] " + owner + ": " + skipped + " classes already given by main AARs, not copied");
        }
    }

    static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isEmpty();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is empty by
            // the time it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
