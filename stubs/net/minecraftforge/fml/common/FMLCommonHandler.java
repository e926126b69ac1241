// Stand-in of the host (Forge for Minecraft 1.8.9): holds the FML event bus, apart from the
// Forge bus. The stand-in client sets a new instance each time it starts.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {

    public static FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return bus; }
}
