// Stand-in of a Bukkit server (not the server): a console that loads the plug-in that plugin.yml names, then reads
// lines "join NAME [NODE...]", "NAME /CMD [ARGS...]" (a player types it) and "/CMD [ARGS...]" (the console does).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    public static void main(String[] args) throws Exception {
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Loads the plug-in into serverFolder/plugins/NAME, enables it, runs the lines until they end, disables it. */
    @SuppressWarnings("unchecked")
    public static void run(File serverFolder, BufferedReader in, PrintStream out) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
                commands.put(name, new PluginCommand(command.getOrDefault("usage", "/<command>"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(serverFolder, "plugins/" + description.get("name")), commands);
        Bukkit.players.clear();
        plugin.onEnable();

        CommandSender console = text -> out.println("[console] " + text);
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = Arrays.asList(line.trim().split("\\s+"));
            if (words.get(0).equals("join") && words.size() > 1) {
                Bukkit.players.put(words.get(1).toLowerCase(Locale.ROOT), new OnlinePlayer(words.get(1), words.subList(2, words.size()), out));
                continue;
            }
            CommandSender sender = words.get(0).startsWith("/") ? console : Bukkit.getPlayer(words.get(0));
            int at = sender == console ? 0 : 1;
            PluginCommand command = words.size() > at && words.get(at).startsWith("/") ? plugin.getCommand(words.get(at).substring(1)) : null;
            if (sender != null && command != null) {
                command.execute(sender, words.get(at).substring(1), words.subList(at + 1, words.size()).toArray(new String[0]));
            } else if (!line.isBlank()) {
                out.println("Unknown player or command: " + line);
            }
        }
        plugin.onDisable();
    }

    private static final class OnlinePlayer implements Player {

        private final String name;
        private final List<String> permissions;
        private final PrintStream out;
        /**
         * Every joining player starts in survival here, while a Bukkit server gives back the
         * player's last mode or the server's default.
         */
        private GameMode gameMode = GameMode.SURVIVAL;

        OnlinePlayer(String name, List<String> permissions, PrintStream out) {
            this.name = name;
            this.permissions = permissions;
            this.out = out;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String node) {
            // Only the nodes named on the join line count here, while on a Bukkit server operator
            // status and permission defaults can also grant a node.
            return permissions.contains(node);
        }

        @Override
        public GameMode getGameMode() {
            return gameMode;
        }

        @Override
        public void setGameMode(GameMode mode) {
            gameMode = mode;
        }
    }
}
