/*
 * Drives the plug-in end to end: each test feeds lines to StandInServer.run, which loads the main
 * class that plugin.yml names, and compares the printed lines against the expected replies. Each
 * printed line is tagged with the name of the sender that received it. The joined players stay in
 * Bukkit's static map after run returns, because run clears that map only before enabling, so each
 * test can then read the game modes back. JUnit gives each test its own temporary server folder,
 * so config.yml is absent unless a test writes one.
 */
package eu.evvodex.gamemode;

import static org.bukkit.GameMode.ADVENTURE;
import static org.bukkit.GameMode.CREATIVE;
import static org.bukkit.GameMode.SURVIVAL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each job through the stand-in console, which loads the plug-in from plugin.yml as a server does. */
class GameModeTest {

    /**
     * Only refusals carry this prefix; the success replies expected below have none.
     */
    private static final String PREFIX = "§8[§6GameMode§8] ";

    @TempDir
    File server;

    /** What the console printed: the lines each sender received. */
    private List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(server, new BufferedReader(new StringReader(String.join("\n", lines))),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        // Each line starts with "[name]" from OnlinePlayer.sendMessage or "[console]", so one list
        // shows who was told what, in order.
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void enablingWritesTheMissingDefaultsAndKeepsTheFilesValues() throws Exception {
        File config = new File(server, "plugins/GameMode/config.yml");
        config.getParentFile().mkdirs();
        // The file holds a single custom message before enabling; every other key must come from
        // the defaults.
        Files.writeString(config.toPath(), "message:\n  gamemode-own: 'Now &e%gamemode%'\n");

        // The file's text wins over the default, with &e turned into §e and %gamemode% into the
        // lower-case mode: "Now &e%gamemode%" becomes "Now §ecreative".
        assertEquals(List.of("[Steve] Now §ecreative"), run("join Steve gamemode.own", "Steve /gm 1"));
        Map<String, Map<String, String>> saved = new Yaml().load(Files.readString(config.toPath()));
        assertEquals("Now &e%gamemode%", saved.get("message").get("gamemode-own"));
        // The file's own key keeps first place, and the missing defaults are added after it rather
        // than replacing the section.
        assertEquals(List.of("gamemode-own", "plugin-prefix", "gamemode-other", "noperm", "usage", "number-ex",
                "player-not-found"), List.copyOf(saved.get("message").keySet()));
        // The permission section, absent from the file, is written in whole.
        assertEquals(Map.of("own", "gamemode.own", "other", "gamemode.other"), saved.get("permission"));
    }

    @Test
    void ownModeChangesWithOneReply() throws Exception {
        assertEquals(List.of("[Steve] §aSteve, your game mode is now §ecreative§a."),
                run("join Steve gamemode.own", "Steve /gm 1"));
        // The lower-case lookup still finds Steve because getPlayer ignores case.
        assertEquals(CREATIVE, Bukkit.getPlayer("steve").getGameMode());
    }

    @Test
    void otherModeChangesAndBothAreToldByName() throws Exception {
        // The target is told first, then the sender, and the typed "alex" resolves to Alex.
        assertEquals(List.of("[Alex] §aAlex, your game mode is now §eadventure§a.",
                        "[Steve] §aSteve, you set the game mode of §eAlex §ato §eadventure§a."),
                run("join Steve gamemode.other", "join Alex", "Steve /gm 2 alex"));
        assertEquals(ADVENTURE, Bukkit.getPlayer("Alex").getGameMode());
        // Only the target changes; the sender keeps the survival mode every player joins with.
        assertEquals(SURVIVAL, Bukkit.getPlayer("Steve").getGameMode());
    }

    @Test
    void refusalsChangeNothing() throws Exception {
        String noPerm = "[Steve] " + PREFIX + "§cSteve, you need the permission gamemode.own / gamemode.other.";
        String usage = "[Op] " + PREFIX + "§7Usage: /gm <0|1|2|3> [player]";
        // Steve lacks both nodes, so both of his commands get noPerm. "creative" is not a number
        // and gives usage, 4 is out of range, and Nobody is offline. A bare /gm and three
        // arguments both give usage. The console's "/gm 1 Steve" prints nothing.
        assertEquals(List.of(noPerm, noPerm, usage,
                        "[Op] " + PREFIX + "§cThe mode must be 0, 1, 2 or 3.",
                        "[Op] " + PREFIX + "§cThe player Nobody is not online.",
                        usage,
                        usage),
                run("join Steve", "join Op gamemode.own gamemode.other", "Steve /gm 1", "Steve /gm 1 Op",
                        "Op /gm creative", "Op /gm 4 Steve", "Op /gm 1 Nobody", "Op /gm", "Op /gm 1 Steve x",
                        "/gm 1 Steve"));
        assertEquals(SURVIVAL, Bukkit.getPlayer("Steve").getGameMode());
        // Op holds both nodes yet stays in survival, because every command Op typed was refused.
        assertEquals(SURVIVAL, Bukkit.getPlayer("Op").getGameMode());
    }
}
