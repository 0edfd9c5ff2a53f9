// Stand-in part of the stand-in host: the real game gets Mixin from its launcher's Mixin service.
// This Java agent starts the real Mixin (with MixinExtras) and lets it rewrite classes as they load.
package standin.mixin;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/llamalad7/mixinextras/", "com/google/gson/", "org/slf4j/", "org/junit/",
            "org/apache/maven/", "standin/mixin/"};

    /** {@code args}: the Mixin configurations to apply, comma-separated. */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.debug.strict.targets", "true"); // a missing target class fails, not just warns
        MixinBootstrap.init();
        IMixinTransformer transformer = ((MixinAgentService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : args == null ? new String[0] : args.split(",")) Mixins.addConfiguration(config.trim());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null) return null;
                for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM would drop this and load the class unchanged: stop instead, loudly.
                    System.err.println("Mixin failed on " + name + "; halting");
                    failure.printStackTrace();
                    System.err.flush();
                    Runtime.getRuntime().halt(70);
                    return null;
                }
            }
        });
    }
}
