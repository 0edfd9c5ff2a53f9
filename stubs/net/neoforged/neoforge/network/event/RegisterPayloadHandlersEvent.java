// Stand-in for NeoForge's RegisterPayloadHandlersEvent (stubs/: not the loader's code).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** One JVM holds both ends, so their versions always agree. */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
