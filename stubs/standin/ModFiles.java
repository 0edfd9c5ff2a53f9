// Stand-in host (stubs/: not a loader's code): what Forge and NeoForge read from the mod files on the class path:
// the [[mods]] of a TOML descriptor, and the class that carries @Mod for each mod id, found by reading the class
// files beside the descriptor with ASM, as the loaders' scanners do, without loading them.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

final class ModFiles {
    record Mod(String id, String version, String className) {}

    private ModFiles() {}

    /** Every mod that a descriptor (e.g. META-INF/mods.toml) on the class path declares, with its @Mod class. */
    static List<Mod> find(String descriptor, Class<? extends Annotation> annotation) throws IOException, URISyntaxException {
        List<Mod> mods = new ArrayList<>();
        for (URL url : Collections.list(ModFiles.class.getClassLoader().getResources(descriptor))) {
            List<Map<String, String>> entries;
            try (InputStream in = url.openStream()) {
                entries = modsOf(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
            Map<String, String> classes = scan(url.toURI(), descriptor, Type.getDescriptor(annotation));
            for (Map<String, String> entry : entries) {
                String id = entry.get("modId"), className = classes.get(id);
                if (className == null) throw new IllegalStateException("Mod " + id + " in " + url + " has no class annotated @Mod(\"" + id + "\")");
                mods.add(new Mod(id, entry.getOrDefault("version", "0.0NONE"), className));
            }
        }
        return mods;
    }

    /** The key = "value" pairs of each [[mods]] table. */
    private static List<Map<String, String>> modsOf(String toml) {
        List<Map<String, String>> mods = new ArrayList<>();
        Map<String, String> current = null;
        for (String raw : toml.split("\n")) {
            String line = raw.strip();
            if (line.startsWith("[")) {
                current = line.equals("[[mods]]") ? new HashMap<>() : null;
                if (current != null) mods.add(current);
            } else if (current != null && line.contains("=") && !line.startsWith("#")) {
                String value = line.substring(line.indexOf('=') + 1).strip();
                if (value.startsWith("\"")) value = value.substring(1, value.indexOf('"', 1));
                current.put(line.substring(0, line.indexOf('=')).strip(), value);
            }
        }
        return mods;
    }

    /** Mod id to class name, for the classes annotated with the given descriptor in the descriptor's mod file. */
    private static Map<String, String> scan(URI uri, String descriptor, String annotation) throws IOException {
        if (uri.getScheme().equals("jar")) {
            try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                return scan(jar.getPath("/"), annotation);
            }
        }
        Path root = Path.of(uri);
        for (int i = descriptor.split("/").length; i > 0; i--) root = root.getParent();
        return scan(root, annotation);
    }

    private static Map<String, String> scan(Path root, String annotation) throws IOException {
        Map<String, String> classes = new HashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                        return !type.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value")) classes.put((String) value, reader.getClassName().replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
        return classes;
    }
}
