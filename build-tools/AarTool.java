import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Gradle-less handling of Android .aar files, JDK only (run with the source launcher:
 * {@code java build-tools/AarTool.java MODE ...}).
 *
 * <pre>
 * classes OUT_DIR PATH_LIST...
 *     Extracts classes.jar and libs/*.jar of every AAR in the PATH_LISTs into OUT_DIR (a module's
 *     target/classes); of a plain .jar in PATH_LIST (android-all) only the *.class files
 *     outside META-INF/ and java/.
 *
 * select-sources SRC_DIR OUT_DIR LIST_FILE...
 *     Mirrors SRC_DIR into OUT_DIR as symbolic links, leaving out each path that a line of a
 *     LIST_FILE names (relative to SRC_DIR; a folder leaves out all below it; text after '#'
 *     is a comment). A LIST_FILE that does not exist leaves out nothing.
 *
 * jetify OUT_DIR WORK_DIR PATH_LIST
 *     Rewrites the android.support references of the AARs in PATH_LIST to androidx with the
 *     jetifier (jetifier-processor on the java classpath) into WORK_DIR, then extracts their
 *     classes into OUT_DIR as the classes mode does.
 *
 * strip-kotlin-modules IN_JAR OUT_JAR
 *     Copies IN_JAR (android-all) without its META-INF/*.kotlin_module files, which carry Kotlin
 *     1.9 metadata that kotlinc 1.7 cannot read (entries are copied raw, so this is quick).
 *
 * aapt --aapt EXE --framework APK --manifest FILE --gen DIR --apk FILE --work DIR
 *      [--res DIR]... [--assets DIR]... [--aapt-arg ARG]... [--max-api 29] [--library-r txt|full]
 *      --aars AAR_PATH_LIST
 *     Unpacks res/, assets/ and AndroidManifest.xml of every AAR into WORK/NAME/ (rewriting the
 *     few AAPT2-only constructs aapt v1 rejects, dropping -vNN dirs above --max-api), runs
 *     aapt package once for the app and all libraries (resource APK + the app's R.java + R.txt),
 *     then writes one R.java per library package holding the symbols of that AAR's R.txt with
 *     the app's ids (--library-r full: aapt --extra-packages, a complete R per package).
 * </pre>
 *
 * AAR_PATH_LIST is a list joined with the platform path separator (':' on Linux), in dependency
 * order (as printed by maven-dependency-plugin:build-classpath). Earlier -S directories win.
 */
public class AarTool {
  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      throw new IllegalArgumentException("mode required: classes | aapt");
    }
    switch (args[0]) {
      case "classes":
        List<Path> archives = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
          archives.addAll(aars(args[i]));
        }
        classes(Paths.get(args[1]), archives);
        break;
      case "aapt":
        aapt(args);
        break;
      case "jetify":
        jetify(Paths.get(args[1]), Paths.get(args[2]), aars(args[3]));
        break;
      case "select-sources":
        selectSources(Paths.get(args[1]), Paths.get(args[2]), java.util.Arrays.copyOfRange(args, 3, args.length));
        break;
      case "strip-kotlin-modules":
        stripKotlinModules(Paths.get(args[1]), Paths.get(args[2]));
        break;
      default:
        throw new IllegalArgumentException("unknown mode " + args[0]);
    }
  }

  static List<Path> aars(String list) {
    List<Path> out = new ArrayList<>();
    for (String s : list.split(java.io.File.pathSeparator)) {
      if (s.trim().endsWith(".aar") || s.trim().endsWith(".jar")) {
        out.add(Paths.get(s.trim()));
      }
    }
    return out;
  }

  static String name(Path aar) {
    String n = aar.getFileName().toString();
    return n.substring(0, n.length() - ".aar".length());
  }

  // ---------------------------------------------------------------- classes
  static void classes(Path out, List<Path> archives) throws IOException {
    Files.createDirectories(out);
    int files = 0, aarCount = 0;
    Map<String, Set<String>> services = new LinkedHashMap<>();
    for (Path archive : archives) {
      try (ZipFile zip = new ZipFile(archive.toFile())) {
        if (!archive.toString().endsWith(".aar")) {
          // a plain jar (android-all): its *.class files only, no META-INF (Kotlin 1.9 modules)
          files += extractClassesOnly(zip, out);
          continue;
        }
        aarCount++;
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = e.nextElement();
          String n = entry.getName();
          if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
            continue;
          }
          try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
            for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
              String jn = je.getName();
              if (je.isDirectory() || skipInJar(jn)) {
                continue;
              }
              if (jn.startsWith("META-INF/services/")) {
                for (String line : new String(jar.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                  if (!line.isBlank()) {
                    services.computeIfAbsent(jn, k -> new LinkedHashSet<>()).add(line.trim());
                  }
                }
                continue;
              }
              Path target = safe(out, jn);
              Files.createDirectories(target.getParent());
              if (jn.endsWith(".kotlin_module")) {
                byte[] bytes = jar.readAllBytes();
                if (kotlinMetadataTooNew(bytes)) {
                  // e.g. androidx.test:monitor 1.8 (Kotlin 1.9): kotlinc 1.7 fails on the whole
                  // classpath root. Classes stay usable; only Kotlin top-level facades are hidden.
                  Files.deleteIfExists(target);
                  System.out.println("[AarTool] dropped " + jn + " of " + archive.getFileName() + " (Kotlin metadata newer than 1.8)");
                  continue;
                }
                Files.write(target, bytes);
              } else {
                Files.copy(jar, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
              }
              files++;
            }
          }
        }
      }
    }
    for (Map.Entry<String, Set<String>> s : services.entrySet()) {
      Path target = safe(out, s.getKey());
      Files.createDirectories(target.getParent());
      Files.write(target, String.join("\n", s.getValue()).concat("\n").getBytes(StandardCharsets.UTF_8));
    }
    System.out.println("[AarTool] " + aarCount + " AARs + " + (archives.size() - aarCount) + " jars -> " + files + " files in " + out);
  }

  static void jetify(Path out, Path work, List<Path> aars) throws Exception {
    Files.createDirectories(work);
    Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
    Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
    Class<?> processor = Class.forName("com.android.tools.build.jetifier.processor.Processor");
    Object companion = processor.getField("Companion").get(null);
    Object jetifier = companion.getClass().getMethod("createProcessor3", Class.forName("com.android.tools.build.jetifier.core.config.Config"),
        boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class)
        .invoke(companion, config, false, false, true, false, false, null);
    Class<?> mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
    Set<Object> files = new LinkedHashSet<>();
    List<Path> jetified = new ArrayList<>();
    for (Path aar : aars) {
      Path to = work.resolve(aar.getFileName());
      files.add(mapping.getConstructor(java.io.File.class, java.io.File.class).newInstance(aar.toFile(), to.toFile()));
      jetified.add(to);
    }
    processor.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(jetifier, files, true, false);
    System.out.println("[AarTool] jetified " + jetified);
    classes(out, jetified);
  }

  static void selectSources(Path src, Path out, String[] lists) throws IOException {
    List<String> leftOut = new ArrayList<>();
    for (String list : lists) {
      if (!Files.exists(Paths.get(list))) {
        continue;
      }
      for (String line : Files.readAllLines(Paths.get(list))) {
        String path = line.replaceAll("#.*", "").trim();
        if (!path.isEmpty()) {
          leftOut.add(path);
        }
      }
    }
    deleteTree(out);
    int linked = 0, skipped = 0;
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (leftOut.stream().anyMatch(l -> rel.equals(l) || rel.startsWith(l.endsWith("/") ? l : l + "/"))) {
          skipped++;
          continue;
        }
        Path link = out.resolve(rel);
        Files.createDirectories(link.getParent());
        Files.createSymbolicLink(link, f.toAbsolutePath());
        linked++;
      }
    }
    System.out.println("[AarTool] " + linked + " sources of " + src + " in " + out + ", " + skipped + " left out");
  }

  static void stripKotlinModules(Path in, Path out) throws IOException {
    Files.createDirectories(out.toAbsolutePath().getParent());
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) {
      System.out.println("[AarTool] " + out + " is up to date");
      return;
    }
    Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
    Files.copy(in, tmp, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    List<String> removed = new ArrayList<>();
    try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(tmp, (ClassLoader) null)) {
      Path metaInf = fs.getPath("/META-INF");
      if (Files.isDirectory(metaInf)) {
        try (Stream<Path> list = Files.list(metaInf)) {
          for (Path p : (Iterable<Path>) list::iterator) {
            if (p.getFileName().toString().endsWith(".kotlin_module")) {
              Files.delete(p);
              removed.add(p.getFileName().toString());
            }
          }
        }
      }
    }
    Files.move(tmp, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    System.out.println("[AarTool] " + out + ": removed " + removed);
  }

  static int extractClassesOnly(ZipFile zip, Path out) throws IOException {
    int n = 0;
    Set<Path> dirs = new java.util.HashSet<>();
    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
      ZipEntry entry = e.nextElement();
      String name = entry.getName();
      if (entry.isDirectory() || !name.endsWith(".class") || name.startsWith("META-INF/")
          || name.startsWith("java/") || name.equals("module-info.class")) {
        continue;
      }
      Path target = safe(out, name);
      if (dirs.add(target.getParent())) {
        Files.createDirectories(target.getParent());
      }
      try (InputStream in = zip.getInputStream(entry)) {
        Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
      n++;
    }
    return n;
  }

  /** .kotlin_module starts with int count + count ints (metadata version); Kotlin 1.7 reads up to 1.8. */
  static boolean kotlinMetadataTooNew(byte[] b) {
    java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b);
    if (b.length < 12) {
      return false;
    }
    int n = buf.getInt();
    if (n < 2 || n > 5) {
      return false;
    }
    int major = buf.getInt(), minor = buf.getInt();
    return major > 1 || (major == 1 && minor > 8);
  }

  static boolean skipInJar(String n) {
    String u = n.toUpperCase();
    return n.equals("module-info.class")
        || n.startsWith("META-INF/versions/")
        || u.equals("META-INF/MANIFEST.MF")
        || (u.startsWith("META-INF/") && (u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA")));
  }

  static Path safe(Path root, String entryName) {
    Path p = root.resolve(entryName).normalize();
    if (!p.startsWith(root.normalize())) {
      throw new IllegalArgumentException("bad zip entry " + entryName);
    }
    return p;
  }

  // ---------------------------------------------------------------- aapt
  static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static void aapt(String[] args) throws Exception {
    int maxApi = 29;
    boolean fullLibraryR = false;
    String aapt = "aapt", framework = null, manifest = null, gen = null, apk = null, work = null;
    List<String> res = new ArrayList<>(), assets = new ArrayList<>(), extra = new ArrayList<>();
    List<Path> aars = new ArrayList<>();
    for (int i = 1; i < args.length; i += 2) {
      String v = args[i + 1];
      switch (args[i]) {
        case "--aapt": aapt = v; break;
        case "--framework": framework = v; break;
        case "--manifest": manifest = v; break;
        case "--gen": gen = v; break;
        case "--apk": apk = v; break;
        case "--work": work = v; break;
        case "--res": if (Files.isDirectory(Paths.get(v))) res.add(v); break;
        case "--assets": if (Files.isDirectory(Paths.get(v))) assets.add(v); break;
        case "--aapt-arg": extra.add(v); break;
        case "--aars": aars = aars(v); break;
        case "--max-api": maxApi = Integer.parseInt(v); break;
        case "--library-r": fullLibraryR = v.equals("full"); break;
        default: throw new IllegalArgumentException("unknown option " + args[i]);
      }
    }
    int skipped = 0;
    Path workDir = Paths.get(work), genDir = Paths.get(gen), symbols = workDir.resolve("symbols");
    deleteTree(workDir);
    deleteTree(genDir);
    Files.createDirectories(symbols);
    Files.createDirectories(genDir);
    Files.createDirectories(Paths.get(apk).toAbsolutePath().getParent());
    String appPackage = packageOf(Files.readString(Paths.get(manifest)));
    // library package -> R.txt lines of every AAR with that package (null: generate with aapt)
    Map<String, List<String>> libraries = new LinkedHashMap<>();
    for (Path aar : aars) {
      Path dir = workDir.resolve(name(aar));
      List<String> rTxt = null;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = e.nextElement();
          String n = entry.getName();
          if (n.equals("R.txt")) {
            try (InputStream in = zip.getInputStream(entry)) {
              rTxt = List.of(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
            }
            continue;
          }
          if (entry.isDirectory()
              || !(n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml"))) {
            continue;
          }
          if (n.startsWith("res/") && resourceApi(n) > maxApi) {
            skipped++; // e.g. values-v31: needs attributes the API-29 framework-res does not have
            continue;
          }
          Path target = safe(dir, n);
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(entry)) {
            if (n.startsWith("res/values") && n.endsWith(".xml")) {
              Files.writeString(target, aapt1Compatible(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } else if (n.startsWith("res/") && n.endsWith(".xml")) {
              // AAPT2 allows forward references to ids declared later with @+id; aapt v1 does not
              Files.writeString(target, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/"));
            } else {
              Files.copy(in, target);
            }
          }
        }
      }
      Path m = dir.resolve("AndroidManifest.xml");
      String pkg = Files.exists(m) ? packageOf(Files.readString(m)) : null;
      if (pkg != null && !pkg.equals(appPackage)) {
        if (rTxt == null || fullLibraryR) {
          libraries.put(pkg, null);
        } else if (!libraries.containsKey(pkg) || libraries.get(pkg) != null) {
          libraries.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt);
        }
      }
      if (nonEmptyDir(dir.resolve("res"))) {
        res.add(dir.resolve("res").toString());
      }
      if (nonEmptyDir(dir.resolve("assets"))) {
        assets.add(dir.resolve("assets").toString());
      }
    }
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest, "-I", framework, "-J", gen, "-F", apk,
        "--output-text-symbols", symbols.toString()));
    List<String> fullR = new ArrayList<>();
    libraries.forEach((k, v) -> { if (v == null) fullR.add(k); });
    if (!fullR.isEmpty()) {
      cmd.add("--extra-packages");
      cmd.add(String.join(":", fullR));
    }
    cmd.addAll(extra);
    for (String r : res) {
      cmd.add("-S");
      cmd.add(r);
    }
    for (String a : assets) {
      cmd.add("-A");
      cmd.add(a);
    }
    if (skipped > 0) {
      System.out.println("[AarTool] skipped " + skipped + " AAR resource files qualified -vNN with NN > " + maxApi);
    }
    System.out.println("[AarTool] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    p.getInputStream().transferTo(log);
    int rc = p.waitFor();
    String text = log.toString(StandardCharsets.UTF_8);
    if (!text.isBlank()) {
      System.out.print(text);
    }
    if (rc != 0) {
      System.err.println("[AarTool] aapt failed with exit code " + rc);
      System.exit(rc);
    }

    // Library R classes: only the symbols each AAR's R.txt lists, with the app's final ids
    // (what AGP does); aapt's --extra-packages would write the complete R class for each.
    Map<String, String> ids = new LinkedHashMap<>();
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) {
        ids.put(f[1] + " " + f[2], f[0] + " " + f[3]);
      }
    }
    int missing = 0;
    for (Map.Entry<String, List<String>> lib : libraries.entrySet()) {
      if (lib.getValue() == null) {
        continue;
      }
      Map<String, Set<String>> byType = new java.util.TreeMap<>();
      for (String line : lib.getValue()) {
        String[] f = line.trim().split(" ", 4);
        if (f.length < 3) {
          continue;
        }
        String key = f[1] + " " + f[2];
        String value = ids.get(key);
        if (value == null) {
          missing++;
          continue;
        }
        String javaType = value.substring(0, value.indexOf(' '));
        byType.computeIfAbsent(f[1], k -> new java.util.TreeSet<>()).add(
            "    public static final " + javaType + " " + f[2] + " = " + value.substring(value.indexOf(' ') + 1) + ";");
      }
      StringBuilder java = new StringBuilder("/* Generated by AarTool from the library's R.txt, ids of " + appPackage + ". */\n");
      java.append("package ").append(lib.getKey()).append(";\n\npublic final class R {\n");
      byType.forEach((type, fields) -> {
        java.append("  public static final class ").append(type).append(" {\n");
        fields.forEach(f -> java.append("  ").append(f).append("\n"));
        java.append("  }\n");
      });
      java.append("}\n");
      Path file = genDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, java.toString());
    }
    if (missing > 0) {
      System.out.println("[AarTool] " + missing + " library R.txt symbols have no resource in the app (e.g. only in skipped -vNN dirs); left out");
    }
    System.out.println("[AarTool] R.java for " + appPackage + " + " + libraries.size() + " library packages in " + gen
        + "; resources in " + apk);
  }

  static String packageOf(String manifestXml) {
    Matcher matcher = PACKAGE.matcher(manifestXml);
    return matcher.find() ? matcher.group(1) : null;
  }

  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(?=[-/])");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** API level of a res/ path's -vNN qualifier (0 if none). */
  static int resourceApi(String path) {
    String[] parts = path.split("/");
    if (parts.length < 3) {
      return 0;
    }
    Matcher m = API_QUALIFIER.matcher(parts[1] + "/");
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  /**
   * Rewrites AAPT2-only syntax that Debian's aapt (v1) rejects:
   * {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}, and a format on a
   * framework attribute ({@code <attr name="android:alpha" format="float"/>} inside a
   * declare-styleable) is dropped ("Attribute android:alpha has already been defined"), and
   * {@code <dimen name="x">30%</dimen>} becomes an item with format="fraction".
   */
  static String aapt1Compatible(String xml) {
    xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
    xml = FRACTION_DIMEN.matcher(xml).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    Matcher m = ATTR_TAG.matcher(xml);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String tag = m.group();
      if (tag.contains("name=\"android:")) {
        tag = FORMAT.matcher(tag).replaceAll("");
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(tag));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static boolean nonEmptyDir(Path d) throws IOException {
    if (!Files.isDirectory(d)) {
      return false;
    }
    try (Stream<Path> s = Files.list(d)) {
      return s.findAny().isPresent();
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) {
      return;
    }
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
        Files.delete(p);
      }
    }
  }
}
