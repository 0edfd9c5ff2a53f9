// Stand-in part of the stand-in host: the real game logs Mixin through its launcher.
// Mixin's log for the agent: WARN and above on stderr; nothing on stdout (a test fork's channel).
package standin.mixin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;

public final class MixinAgentLogger extends LoggerAdapterConsole {
    public MixinAgentLogger(String name) { super(name); }

    @Override public void log(Level level, String message, Object... params) {
        if (level.compareTo(Level.WARN) <= 0) super.log(level, message, params);
    }
    @Override public void log(Level level, String message, Throwable t) {
        if (level.compareTo(Level.WARN) <= 0) super.log(level, message, t);
    }
}
