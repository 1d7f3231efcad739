// Build helper, run by the pom (java single-file launch) before aapt.
// Copies the resources of every unpacked AAR into target/aar-res, rewriting what Debian's aapt (aapt1, API 29)
// cannot read, and writes the -S list and the --extra-packages list (packages whose classes read their own R)
// into a properties file for the aapt call.
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Works in two passes over the AAR folders in sorted name order: first it gathers the macro
 * definitions of all of them, then it copies each folder's res tree through fix, so a macro used
 * in one AAR can resolve to a definition found in another.
 */
public class AarResPrep {
    /**
     * DOTALL lets a macro body span lines, and the lazy .*? ends each match at the first closing
     * tag, so two macros in one file stay separate.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>");
    /**
     * Matches only a dimen whose whole text ends in %, such as <dimen name="w">50%</dimen>; a
     * value like 16dp is left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Reads the API level from a folder qualifier: values-v31 gives 31 and drawable-v30-land gives
     * 30; requiring a dash or the end after the digits keeps a match from stopping inside a longer
     * token.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");

    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]), outDir = Paths.get(args[1]), props = Paths.get(args[2]);
        List<Path> aars = new ArrayList<>();
        try (Stream<Path> s = Files.list(aarDir)) { s.filter(Files::isDirectory).sorted().forEach(aars::add); }
        StringBuilder log = new StringBuilder(), resArgs = new StringBuilder();
        Set<String> extraPackages = new TreeSet<>();
        Map<String, String> macros = new HashMap<>();
        // Macros from all AARs share one HashMap, so when two define the same name the one later
        // in sorted order wins.
        for (Path aar : aars) collectMacros(aar.resolve("res"), macros);
        for (Path aar : aars) {
            String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
            Path res = aar.resolve("res");
            // The package check comes before the res check, so an AAR with classes but no res
            // folder can still be listed.
            if (pkg != null && readsOwnR(aar, pkg)) extraPackages.add(pkg);
            if (!Files.isDirectory(res)) continue;
            Path target = outDir.resolve(aar.getFileName()).resolve("res");
            Set<String> ids = new TreeSet<>();
            copyRes(res, target, macros, ids, log);
            // Each @+id name seen in this AAR's XML is declared once, in sorted order, in an extra
            // values file; ids {a, b} give two item lines.
            if (!ids.isEmpty()) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
                Files.createDirectories(target.resolve("values"));
                Files.writeString(target.resolve("values/aarresprep_ids.xml"), sb.append("</resources>\n"));
            }
            // Only AARs that had a res folder get a -S entry, in sorted folder order.
            resArgs.append(" -S ").append(target.toAbsolutePath());
        }
        Files.createDirectories(outDir);
        Files.writeString(outDir.resolve("fixes.log"), log);
        Properties p = new Properties();
        // TreeSet order makes the list sorted and repeatable; when no AAR matches, the value is an
        // empty string, as the -S value is when no AAR has res.
        p.setProperty("aapt.extra.packages", String.join(":", extraPackages));
        p.setProperty("aapt.res.args", resArgs.toString().trim());
        try (var w = Files.newBufferedWriter(props)) { p.store(w, "written by AarResPrep"); }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static void copyRes(Path res, Path target, Map<String, String> macros, Set<String> ids, StringBuilder log) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                Matcher v = VERSION_QUALIFIER.matcher(dir.getFileName().toString());
                // Whole folders at API 30 or above are dropped and logged: values-v31 is skipped,
                // while values-v21 and plain values are copied.
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) { log.append("skipped ").append(dir).append('\n'); continue; }
                Path outDir = target.resolve(dir.getFileName().toString());
                Files.createDirectories(outDir);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        Path out = outDir.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                        String text = Files.readString(f, StandardCharsets.UTF_8);
                        String fixed = fix(text, macros, ids);
                        // Checked on the original text, since fix has already stripped
                        // android:lStar from the copy that is written.
                        if (text.contains("android:lStar")) log.append("lStar ").append(f).append('\n');
                        Files.writeString(out, fixed, StandardCharsets.UTF_8);
                    }
                }
            }
        }
    }

    /**
     * The order matters: definitions are removed first, then references are filled in from the map
     * gathered across all AARs, and ids are read last so they come from the final text.
     */
    static String fix(String text, Map<String, String> macros, Set<String> ids) {
        text = MACRO.matcher(text).replaceAll("");
        if (text.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            text = m.appendTail(sb).toString();
        }
        text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        text = FRACTION_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        Matcher st = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (st.find()) {
            Matcher a = ANDROID_ATTR.matcher(st.group());
            StringBuilder attrs = new StringBuilder();
            while (a.find()) a.appendReplacement(attrs, Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            String block = a.appendTail(attrs).toString();
            // This exact match works only because the format was stripped just above; an lStar
            // entry written with format="float" has been turned into this form by then.
            block = block.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            st.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        text = st.appendTail(sb).toString();
        // Applies to the whole file, so lStar attributes on elements outside styleables are
        // dropped too.
        text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        Matcher id = NEW_ID.matcher(text);
        while (id.find()) ids.add(id.group(1));
        return text;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean readsOwnR(Path aar, String pkg) throws IOException {
        // For package a.b the needle is the bytes of a/b/R$, the form class files use to name R's
        // nested classes.
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        for (Path jar : jars) {
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    // R's own nested classes are skipped, so a hit means some other class in the
                    // jar refers to this package's R.
                    if (!e.getName().endsWith(".class") || e.getName().startsWith(pkg.replace('.', '/') + "/R$")) continue;
                    try (InputStream in = zip.getInputStream(e)) { if (indexOf(in.readAllBytes(), needle) >= 0) return true; }
                }
            }
        }
        return false;
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
