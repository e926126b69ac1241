// Stand-in of the host (Minecraft 1.8.9): a command's failure, shown to its sender.
package net.minecraft.command;

public class CommandException extends Exception {
}
