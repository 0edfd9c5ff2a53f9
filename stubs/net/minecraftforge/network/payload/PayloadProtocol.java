// Stand-in for Forge's PayloadProtocol (stubs/: not the loader's code).
package net.minecraftforge.network.payload;

import net.minecraft.resources.Identifier;

public final class PayloadProtocol {
    private final Identifier name;

    public PayloadProtocol(Identifier name) { this.name = name; }

    public PayloadFlow play() { return new PayloadFlow(name); }
}
