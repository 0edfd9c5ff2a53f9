// Stand-in host (stubs/: not a loader's code): what the loaders read from the mod files on the class path.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.locale.Language;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

final class ModFiles {
    record Mod(String id, String version, String className) {}

    /** Every copy of a resource on the class path, e.g. each mod's fabric.mod.json. */
    static List<URL> resources(String name) throws IOException {
        return Collections.list(ModFiles.class.getClassLoader().getResources(name));
    }

    static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Each [[mods]] entry of every descriptor (e.g. META-INF/mods.toml) with its @Mod class; loads its lang files. */
    static List<Mod> find(String descriptor, Class<? extends Annotation> annotation) throws IOException, URISyntaxException {
        List<Mod> mods = new ArrayList<>();
        for (URL url : resources(descriptor)) {
            Path root = Path.of(url.toURI());
            for (String ignored : descriptor.split("/")) root = root.getParent();
            Map<String, String> classes = scan(root, Type.getDescriptor(annotation));
            for (Map<String, String> entry : modsOf(read(url))) {
                mods.add(new Mod(entry.get("modId"), entry.get("version"), classes.get(entry.get("modId"))));
                Language.loadNamespace(entry.get("modId"));
            }
        }
        return mods;
    }

    /** The key = "value" pairs of each [[mods]] table. */
    private static List<Map<String, String>> modsOf(String toml) {
        List<Map<String, String>> mods = new ArrayList<>();
        Map<String, String> current = null;
        for (String line : toml.lines().map(String::strip).toList()) {
            if (line.startsWith("[")) {
                current = line.equals("[[mods]]") ? new HashMap<>() : null;
                if (current != null) mods.add(current);
            } else if (current != null && line.contains("=")) {
                String[] pair = line.split("=", 2);
                current.put(pair[0].strip(), pair[1].strip().replace("\"", ""));
            }
        }
        return mods;
    }

    /** Mod id to class name, for the annotated classes under root, read without loading them as the loaders' scanners do. */
    private static Map<String, String> scan(Path root, String annotation) throws IOException {
        Map<String, String> classes = new HashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode mod : node.visibleAnnotations) {
                    if (mod.desc.equals(annotation)) classes.put((String) mod.values.get(1), node.name.replace('/', '.'));
                }
            }
        }
        return classes;
    }
}
