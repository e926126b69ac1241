// Stand-in of the host (Minecraft 1.8.9): the base of a command and its two completion helpers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.BlockPos;

public abstract class CommandBase {

    /** Name. */
    public abstract String func_71517_b();

    /** Usage. */
    public abstract String func_71518_a(ICommandSender sender);

    /** Permission level. */
    public abstract int func_82362_a();

    /** May the sender use it. */
    public abstract boolean func_71519_b(ICommandSender sender);

    /** Completions of the last argument. */
    public abstract List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos);

    /** Runs the command with its arguments. */
    public abstract void func_71515_b(ICommandSender sender, String[] args) throws CommandException;

    /** The options that begin with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        return func_175762_a(args, Arrays.asList(options));
    }

    /** The options that begin with the last argument, ignoring case. */
    public static List<String> func_175762_a(String[] args, Collection<?> options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> result = new ArrayList<String>();
        for (Object o : options) {
            if (o.toString().toLowerCase().startsWith(last)) result.add(o.toString());
        }
        return result;
    }
}
