// Stand-in of the host (Forge for Minecraft 1.8.9): input events, posted on the FML bus.
package net.minecraftforge.fml.common.gameevent;

public class InputEvent {

    /** Posted for a mouse event (here, a wheel event) while no screen is open; Mouse holds it. */
    public static class MouseInputEvent extends InputEvent {
    }
}
