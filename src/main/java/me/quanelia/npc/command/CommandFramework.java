/*
 * Routes Bukkit commands to annotated methods by dotted path. registerCommands files every name,
 * lower-cased, with its object and method in one shared map, where a repeated name replaces the
 * earlier one. It also makes this framework the executor of the name's first part. onCommand joins
 * the label with the arguments and drops trailing words until a name matches.
 */
package me.quanelia.npc.command;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** "/npc create Bob" runs "npc.create" [Bob]: the longest registered name the words make. */
@RequiredArgsConstructor
public class CommandFramework implements CommandExecutor {

    private final JavaPlugin plugin;
    private final Map<String, Map.Entry<Object, Method>> commands = new ConcurrentHashMap<>();

    /** Each @Command method, under its name and aliases and the extra aliases (null for none). */
    public void registerCommands(final Object object, final String[] extraAliases) {
        // getMethods sees only public methods, inherited ones included.
        for (final Method method : object.getClass().getMethods()) {
            final Command command = method.getAnnotation(Command.class);
            if (command != null) {
                final List<String> names = new ArrayList<>(List.of(command.aliases()));
                names.add(command.name());
                names.addAll(extraAliases == null ? List.of() : List.of(extraAliases));
                for (final String name : names) {
                    commands.put(name.toLowerCase(), Map.entry(object, method));
                    plugin.getCommand(name.split("\\.")[0]).setExecutor(this);
                }
            }
        }
    }

    @Override
    public boolean onCommand(final CommandSender sender, final org.bukkit.command.Command command, final String label, final String[] args) {
        for (int words = args.length; words >= 0; words--) {
            // Label npc with create Bob tries npc.create.bob, then npc.create, which runs with
            // [Bob] in its typed case; zero words tries npc alone. The label is the alias the
            // player typed, so a plugin.yml alias must be registered here too.
            final String name = Stream.concat(Stream.of(label), Arrays.stream(args, 0, words)).collect(Collectors.joining(".")).toLowerCase();
            final Map.Entry<Object, Method> entry = commands.get(name);
            if (entry != null) {
                try {
                    entry.getValue().invoke(entry.getKey(), new CommandArgs(sender, Arrays.copyOfRange(args, words, args.length)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not run /" + label, e);
                }
                return true;
            }
        }
        return false;
    }
}
