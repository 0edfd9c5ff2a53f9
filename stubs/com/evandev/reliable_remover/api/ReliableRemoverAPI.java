// Stand-in for the optional Reliable Remover mod's API (stubs/: not that mod's code): blocks the item ids named,
// comma-separated, in the system property standin.blockedItems; none by default.
package com.evandev.reliable_remover.api;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class ReliableRemoverAPI {
    private ReliableRemoverAPI() {}

    public static boolean isTradeBlocked(ItemStack stack) {
        String id = stack.getItem().id().toString();
        return Arrays.asList(System.getProperty("standin.blockedItems", "").split(",")).contains(id);
    }
}
