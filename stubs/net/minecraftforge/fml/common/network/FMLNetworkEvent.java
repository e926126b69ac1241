// Stand-in of the host (Forge for Minecraft 1.8.9): network events, posted on the FML bus.
package net.minecraftforge.fml.common.network;

public class FMLNetworkEvent {

    /** Posted when the client leaves the server. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
    }
}
