// Build step run by exec-maven-plugin (generate-sources): does what the Android Gradle plugin would do for a
// Robolectric unit-test build, with the JDK and Debian's aapt only.
//  1. unzips every AAR that Maven resolved (classes into target/classes, test-only AARs into target/test-classes),
//     and rewrites the few aapt2-era constructs in their res/ that aapt 1 can't read;
//  2. links src/main/res with the libraries' res into target/android/resources.ap_ (+ R.txt);
//  3. writes R.java for the app (all symbols, final) and for each library (its own symbols);
//  4. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
// Arguments: key=value (target, package, frameworkRes, maxResApi).

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs once from main. target and maxResApi are set before any helper reads them, and
 * definedAttrs collects names across every dedupeAttrs call in the run, so the order of calls
 * decides which definition wins.
 */
public class AndroidPrep {
    /**
     * Absolute build output directory; all generated paths hang off it.
     */
    static Path target;
    /**
     * Highest -vNN resource qualifier kept by patchRes; 29 unless the maxResApi argument is given.
     */
    static int maxResApi;

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Splits at the first '=', so "a=b=c" gives key a and value "b=c". A later duplicate key
        // replaces an earlier one, and an argument without '=' throws.
        for (String s : args) a.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        // A relative target is resolved against the working directory.
        target = Paths.get(a.get("target")).toAbsolutePath();
        String pkg = a.get("package");
        // A non-numeric value throws NumberFormatException.
        maxResApi = Integer.parseInt(a.getOrDefault("maxResApi", "29"));
        Path android = target.resolve("android");
        // Both lists are path-separator-joined AAR paths; an AAR counts as main only if it also
        // appears in aars-main.txt.
        List<String> mainAars = list(android.resolve("aars-main.txt"));
        List<String> allAars = list(android.resolve("aars-all.txt"));
        // Clears the previous extraction so files from AARs no longer resolved cannot linger.
        deleteTree(target.resolve("aar"));

        Path appRes = Paths.get("src/main/res").toAbsolutePath();
        if (Files.isDirectory(appRes.resolve("values"))) try (Stream<Path> s = Files.list(appRes.resolve("values"))) {
            // Run only for its side effect: the app's own attr definitions enter definedAttrs
            // before any library's, so a library redefinition is the one demoted. The returned
            // text is discarded and app files stay untouched.
            for (Path f : s.collect(Collectors.toList())) dedupeAttrs(Files.readString(f));
        }
        List<Path> resDirs = new ArrayList<>();
        StringBuilder libComponents = new StringBuilder();
        Map<String, Path> libRTxt = new LinkedHashMap<>();
        int n = 0;
        for (String aar : allAars) {
            boolean main = mainAars.contains(aar);
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            // The index prefix keeps two AARs with the same file name apart, and sorts the
            // directories in resolution order. E.g. the third AAR, core-1.0.aar, goes to
            // 002-core-1.0.
            Path dir = target.resolve("aar").resolve(String.format("%03d-%s", n++, name));
            unzip(Paths.get(aar), dir);
            Path classesOut = target.resolve(main ? "classes" : "test-classes");
            // Jars are expanded with replacement, so when two AARs carry the same class, the later
            // one in allAars wins.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesOut);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classesOut);
            }
            // Test-only AARs contribute classes only, with no manifest entries, resources or R
            // class.
            if (!main) continue;
            libComponents.append(applicationChildren(dir.resolve("AndroidManifest.xml"), pkg));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Must run before the directory is passed on, because it deletes over-API
                // directories and rewrites values files in place.
                patchRes(res);
                resDirs.add(res);
            }
            Path rtxt = dir.resolve("R.txt");
            // An empty or missing R.txt means the library gets no R class of its own.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String lp = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // Libraries that share the app's package are skipped, since the app's R already
                // covers them. For a repeated package, the first R.txt met is kept.
                if (lp != null && !lp.equals(pkg)) libRTxt.putIfAbsent(lp, rtxt);
            }
        }

        Path idsRes = android.resolve("ids-res");
        deleteTree(idsRes);
        // The TreeSet removes duplicate names and sorts them, so ids.xml comes out the same on
        // every run.
        Set<String> ids = new TreeSet<>();
        List<Path> withApp = new ArrayList<>();
        if (Files.isDirectory(appRes)) withApp.add(appRes);
        withApp.addAll(resDirs);
        // Gathers every inline "@+id/" name from the app and all main libraries, so each one is
        // declared explicitly in the generated ids resource.
        for (Path r : withApp) collectIds(r, ids);
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), sb.append("</resources>\n"));

        Path manifest = android.resolve("AndroidManifest.xml");
        // The merged manifest: the app's, with the libraries' components and meta-data added to <application>
        String app = Files.readString(Paths.get("src/main/AndroidManifest.xml"));
        // Library children go just before the last </application>; a manifest without that tag
        // makes end -1 and substring throws.
        int end = app.lastIndexOf("</application>");
        Files.writeString(manifest, app.substring(0, end) + libComponents + app.substring(end));

        Path gen = android.resolve("aapt-gen");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m with -J writes package-nested R.java into gen, --auto-add-overlay lets later -S
        // directories add new resources, and --output-text-symbols writes the R.txt read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", a.get("frameworkRes"), "-J", gen.toString(),
                "--output-text-symbols", android.toString(), "-F", android.resolve("resources.ap_").toString()));
        // The app directory goes first, then libraries in AAR order, and aapt gives the leftmost
        // directory precedence on conflicts. The generated ids directory follows last.
        for (Path r : withApp) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(idsRes.toString());
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the build before any R class or config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> symbols = readRTxt(android.resolve("R.txt"));
        Path out = target.resolve("generated-sources/aapt");
        // Cleared so that R classes of packages no longer present disappear.
        deleteTree(out);
        // App R: every symbol of the merged link, declared final.
        writeR(out, pkg, symbols, null, true);
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // Library R: only the keys found in both its own R.txt and the merged table, with
            // values taken from the merged link, and not final.
            writeR(out, e.getKey(), symbols, readRTxt(e.getValue()).keySet(), false);
        }

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Paths are absolute because target was made absolute, so the file works from any working
        // directory.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + android.resolve("resources.ap_")
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    /**
     * The lazy attribute part stops at the first '>'. Group 1 is null for a self-closing tag;
     * otherwise it runs greedily to the last </application>.
     */
    static final Pattern APPLICATION = Pattern.compile("<application[^>]*?(?:/>|>(.*)</application>)", Pattern.DOTALL);

    static String applicationChildren(Path m, String pkg) throws IOException {
        if (!Files.exists(m)) return "";
        // Comments are removed first, so commented-out components are never copied.
        Matcher mt = APPLICATION.matcher(Files.readString(m).replaceAll("(?s)<!--.*?-->", ""));
        if (!mt.find() || mt.group(1) == null) return "";
        // ${applicationId} becomes the app package, and tools: attributes, which are merge
        // directives, are removed. The trailing newline separates consecutive libraries.
        return mt.group(1).replace("${applicationId}", pkg).replaceAll("\\s(tools:[a-zA-Z]+)=\"[^\"]*\"", "") + "\n";
    }

    static List<String> list(Path f) throws IOException {
        // A missing file gives an empty list, as does a blank one. E.g. "a.aar:b.aar\n" on a ':'
        // platform gives [a.aar, b.aar].
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(File.pathSeparator));
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dir.resolve(e.getName()).normalize();
                // Entries whose normalised path leaves dir are skipped, as are META-INF entries.
                if (!f.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                // Parents are created per file because archives may omit directory entries.
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their parents, so each directory is already
            // empty when it is deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        // Returns the first package="..." attribute in the text, or null when there is none.
        Matcher mt = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return mt.find() ? mt.group(1) : null;
    }

    /**
     * Matches a -vNN qualifier that ends the name or is followed by '-', e.g. "values-v21" gives
     * 21 and "layout-land-v17" gives 17.
     */
    static final Pattern API = Pattern.compile("-v(\\d+)(?:-|$)");
    /**
     * Only macros whose body is plain text, with no nested tags, are recognised.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    // Rewrites aapt2-era res constructs to what aapt 1 reads; drops res dirs above maxResApi.
    static void patchRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        // Keys carry the "@macro/" prefix so they can be substituted verbatim; a later definition
        // of the same name replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            Matcher m = API.matcher(d.getFileName().toString());
            // With maxResApi 29, "values-v30" is deleted and "values-v29" is kept.
            if (m.find() && Integer.parseInt(m.group(1)) > maxResApi) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher mm = MACRO.matcher(Files.readString(f));
                    while (mm.find()) macros.put("@macro/" + mm.group(1), mm.group(2).trim());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f), y = x;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // Turns <id> elements into id items, and strips the format from redeclared
                    // android: attrs in either attribute order. A dimen whose whole value is a
                    // number followed by % or %p, e.g. "50%p", becomes a fraction item.
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]+\"", "$1")
                         .replaceAll("(<attr) format=\"[^\"]+\" (name=\"android:[^\"]+\")", "$1 $2")
                         .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Definitions are removed only after their bodies were collected in the first
                    // pass.
                    y = MACRO.matcher(y).replaceAll("");
                    // Checked against every attr defined earlier in the run, including earlier
                    // files of this library.
                    y = dedupeAttrs(y);
                }
                // Repeats up to five rounds so that macros referring to other macros resolve;
                // unknown names stay as they are.
                for (int i = 0; i < 5 && y.contains("@macro/"); i++)
                    for (Map.Entry<String, String> e : macros.entrySet()) y = y.replace(e.getKey(), e.getValue());
                // Unchanged files are not rewritten.
                if (!y.equals(x)) Files.writeString(f, y);
            }
        }
    }

    /**
     * Names of non-framework attrs already given a definition, filled in the order app, then
     * libraries, then files, across the whole run.
     */
    static final Set<String> definedAttrs = new HashSet<>();
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Group 1 holds the attributes; group 3 holds the body of a non-empty element and is null for
     * a self-closing one.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\s([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    // Two libraries (e.g. the support library and AndroidX) may define one attr with different formats, which aapt 1
    // refuses: the first definition met stays, later ones become plain references (in styleables) or go (top level).
    static String dedupeAttrs(String x) {
        // Names defined in this text join definedAttrs only once the whole text is done, so
        // repeats inside one file are not demoted against each other.
        Set<String> mine = new HashSet<>();
        StringBuilder out = new StringBuilder();
        Matcher s = STYLEABLE.matcher(x);
        int last = 0;
        // Walks the text as alternating top-level and styleable segments, in document order.
        while (s.find()) {
            out.append(dedupe(x.substring(last, s.start()), false, mine)).append(dedupe(s.group(), true, mine));
            last = s.end();
        }
        out.append(dedupe(x.substring(last), false, mine));
        definedAttrs.addAll(mine);
        return out.toString();
    }

    static String dedupe(String x, boolean inStyleable, Set<String> mine) {
        Matcher m = ATTR.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher nm = NAME.matcher(m.group(1));
            String name = nm.find() ? nm.group(1) : "";
            // An attr counts as a definition if it has a format or child elements such as enum or
            // flag values. Bare references are left alone.
            boolean defines = m.group(1).contains("format=") || (m.group(3) != null && m.group(3).contains("<"));
            String rep = m.group();
            if (defines && !name.startsWith("android:")) {
                // E.g. if tint was defined earlier, <attr name="tint" format="color"/> becomes
                // <attr name="tint"/> inside a styleable and is removed at top level.
                if (definedAttrs.contains(name)) rep = inStyleable ? "<attr name=\"" + name + "\"/>" : "";
                else mine.add(name);
            }
            // quoteReplacement stops '$' or '\' in the XML being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    static void collectIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // values files are skipped: ids there are already declared resources.
                if (f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = NEW_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    // R.txt lines: "int type name value" or "int[] styleable name { a, b }"; key = "type name".
    static Map<String, String> readRTxt(Path f) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f)) {
            String[] t = line.trim().split(" ", 4);
            if (t.length < 4) continue;
            m.put(t[1] + " " + t[2], t[0] + " " + t[3]);
        }
        return m;
    }

    /**
     * A null only means all symbols. Types become nested classes in alphabetical order, with
     * entries in R.txt order inside each.
     */
    static void writeR(Path out, String pkg, Map<String, String> symbols, Set<String> only, boolean fin) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (Map.Entry<String, String> e : symbols.entrySet()) {
            if (only != null && !only.contains(e.getKey())) continue;
            String[] k = e.getKey().split(" ");
            String[] v = e.getValue().split(" ", 2);
            // Dots are not legal in Java names, so "Theme.AppCompat" becomes Theme_AppCompat.
            String name = k[1].replace('.', '_');
            types.computeIfAbsent(k[0], t -> new StringBuilder())
                 .append("        public static ").append(fin ? "final " : "").append(v[0]).append(' ').append(name)
                 .append(" = ").append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            sb.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n"));
    }
}
