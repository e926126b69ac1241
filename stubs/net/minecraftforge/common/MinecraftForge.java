// Stand-in of the host (Forge for Minecraft 1.8.9): the Forge event bus. The stand-in client
// sets a new one each time it starts.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    public static EventBus EVENT_BUS = new EventBus();
}
