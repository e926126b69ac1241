// Stand-in of the host (Forge for Minecraft 1.8.9): the client's own commands, run from the chat
// line. The stand-in client sets a new instance each time it starts.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {

    public static ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new LinkedHashMap<String, CommandBase>();

    /** Registers a command under its name. */
    public CommandBase func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** Runs a typed line that starts with '/'. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("Unknown command: /" + words[0]));
        } else if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You may not use /" + words[0]));
        } else {
            try {
                command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            } catch (CommandException e) {
                sender.func_145747_a(new ChatComponentText(e.getMessage()));
            }
        }
    }

    /** The completions of a partly typed line that starts with '/', as Tab offers them. */
    public List<String> complete(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        if (words.length == 1) {
            List<String> names = new ArrayList<String>();
            for (String name : CommandBase.func_175762_a(words, commands.keySet())) names.add("/" + name);
            return names;
        }
        CommandBase command = commands.get(words[0]);
        List<String> options = command == null ? null
                : command.func_180525_a(sender, Arrays.copyOfRange(words, 1, words.length), null);
        return options == null ? new ArrayList<String>() : options;
    }
}
