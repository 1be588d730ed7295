import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Usage: java UnpackAars.java <aarDir> <unpackDir> <classesDir> [dirToCreate...]
 * For every <aarDir>/NAME.aar: extract the aar into <unpackDir>/NAME/ (manifest, res/, R.txt ...)
 * and extract classes.jar plus libs/*.jar into <classesDir> (so javac and Robolectric see the classes).
 * Extra arguments are directories to create (aapt -J needs an existing directory).
 */
public class UnpackAars {
  /**
   * Needs at least three arguments. The extra directories are created before the aar check, so
   * they exist even when there are no aars.
   */
  public static void main(String[] a) throws IOException {
    Path aars = Paths.get(a[0]), out = Paths.get(a[1]), classes = Paths.get(a[2]);
    for (int i = 3; i < a.length; i++) Files.createDirectories(Paths.get(a[i]));
    // A missing aar directory is not an error; nothing is unpacked.
    if (!Files.isDirectory(aars)) return;
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
      for (Path aar : ds) {
        // Strips only a trailing ".aar", so foo.aar becomes foo.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = out.resolve(name);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
          for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              // A jar inside the aar is read whole into memory and opened as a zip of its own. All
              // aars share classesDir, so a later file overwrites an earlier one with the same
              // name.
              unzip(new ZipInputStream(new ByteArrayInputStream(z.readAllBytes())), classes);
            } else {
              write(dir, n, z.readAllBytes());
            }
          }
        }
      }
    }
  }

  static void unzip(ZipInputStream z, Path dest) throws IOException {
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      // Every jar carries a manifest at this path, and each would overwrite the last in dest.
      if (!e.isDirectory() && !e.getName().equals("META-INF/MANIFEST.MF")) write(dest, e.getName(), z.readAllBytes());
    }
  }

  static void write(Path root, String name, byte[] data) throws IOException {
    // normalize() collapses "..", so the check below sees the real target. An entry such as "../x"
    // lands outside root and is refused.
    Path p = root.resolve(name).normalize();
    if (!p.startsWith(root.normalize())) throw new IOException("bad zip entry " + name);
    Files.createDirectories(p.getParent());
    Files.write(p, data);
  }
}
