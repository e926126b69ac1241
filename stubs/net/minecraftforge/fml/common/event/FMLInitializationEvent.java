// Stand-in of the host (Forge for Minecraft 1.8.9): the event a mod initialises on.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
