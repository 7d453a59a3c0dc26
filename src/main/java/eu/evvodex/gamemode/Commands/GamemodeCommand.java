/*
 * Handles the gm command, which sets a game mode from a digit 0 to 3. With one argument it changes
 * the sender's own mode; with two it changes the mode of the named online player. Message
 * templates are held in fields and reread from the plugin config at the start of each call. They
 * are then filled by successive String.replace calls for & colour codes and the %player%,
 * %target%, %perm%, %prefix% and %gamemode% placeholders. Permission node names are read once,
 * when the executor is built, and are never reread. Every player branch ends by sending one or two
 * messages.
 */
package eu.evvodex.gamemode.Commands;

import eu.evvodex.gamemode.GameMode;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One instance is registered as the executor, so the template fields are shared by every call and
 * overwritten in place by each one.
 */
public class GamemodeCommand implements CommandExecutor {

    //Config message stuff

    private String gmMessage = GameMode.getPlugin().getConfig().getString("message.gamemode-own");
    private String gmMessageOther = GameMode.getPlugin().getConfig().getString("message.gamemode-other");
    private String noPerm = GameMode.getPlugin().getConfig().getString("message.noperm");
    private String usage = GameMode.getPlugin().getConfig().getString("message.usage");
    private String prefix = GameMode.getPlugin().getConfig().getString("message.plugin-prefix");
    /**
     * These two node names are set only here, at construction, and onCommand never rereads them.
     * Like every field initializer here, this needs GameMode.getPlugin() to already return the
     * enabled plugin.
     */
    private String permown = GameMode.getPlugin().getConfig().getString("permission.own");
    private String permother = GameMode.getPlugin().getConfig().getString("permission.other");
    private String playernotfound = GameMode.getPlugin().getConfig().getString("message.player-not-found");
    private String numex = GameMode.getPlugin().getConfig().getString("message.number-ex");




    /**
     * Only players are handled; any other sender gets no reply. Every case is answered here, so the
     * server is never asked to show the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // A sender that is not a player, such as the console, falls straight through to return
        // true with no message.
        if (commandSender instanceof Player) {

            final Player player = (Player) commandSender;

            // Reload the templates so placeholders filled by an earlier call don't stick
            gmMessage = GameMode.getPlugin().getConfig().getString("message.gamemode-own");
            gmMessageOther = GameMode.getPlugin().getConfig().getString("message.gamemode-other");
            noPerm = GameMode.getPlugin().getConfig().getString("message.noperm");
            usage = GameMode.getPlugin().getConfig().getString("message.usage");
            prefix = GameMode.getPlugin().getConfig().getString("message.plugin-prefix");
            playernotfound = GameMode.getPlugin().getConfig().getString("message.player-not-found");
            numex = GameMode.getPlugin().getConfig().getString("message.number-ex");


            //Colors Stuff

            prefix = prefix.replace("&", "§");
            // Each & becomes the section sign that Minecraft uses for colour codes, so a template
            // written as &aHello is sent as §aHello.
            gmMessage = gmMessage.replace("&", "§");
            gmMessage = gmMessage.replace("%player%", player.getName());
            noPerm = noPerm.replace("&", "§");
            noPerm = noPerm.replace("%player%", player.getName());
            // %perm% becomes permown, a slash and permother, because the same noPerm text serves
            // both the own branch and the other-player branch.
            noPerm = noPerm.replace("%perm%", permown + " / " + permother);
            noPerm = noPerm.replace("%prefix%", prefix);
            usage = usage.replace("&", "§");
            usage = usage.replace("%prefix%", prefix);
            numex = numex.replace("&", "§");
            numex = numex.replace("%prefix%", prefix);


            // args[0] is the mode digit; with exactly one argument the sender changes their own
            // mode.
            if (args.length == 1) {

            // Only permown is checked here; holding permother alone does not allow a self change.
            if (player.hasPermission(permown)) {


                    if (args[0].equalsIgnoreCase("0")) {

                        player.setGameMode(org.bukkit.GameMode.SURVIVAL);
                        // The mode is read back from the player rather than written in, so
                        // argument 1 gives CREATIVE, lowercased to creative for %gamemode%.
                        gmMessage = gmMessage.replace("%gamemode%", player.getGameMode().toString().toLowerCase());
                        player.sendMessage(gmMessage);

                    }else if (args[0].equalsIgnoreCase("1")) {

                        player.setGameMode(org.bukkit.GameMode.CREATIVE);
                        gmMessage = gmMessage.replace("%gamemode%", player.getGameMode().toString().toLowerCase());
                        player.sendMessage(gmMessage);

                    }else if (args[0].equalsIgnoreCase("2")) {

                        player.setGameMode(org.bukkit.GameMode.ADVENTURE);
                        gmMessage = gmMessage.replace("%gamemode%", player.getGameMode().toString().toLowerCase());
                        player.sendMessage(gmMessage);

                    }else if (args[0].equalsIgnoreCase("3")) {

                        player.setGameMode(org.bukkit.GameMode.SPECTATOR);
                        gmMessage = gmMessage.replace("%gamemode%", player.getGameMode().toString().toLowerCase());
                        player.sendMessage(gmMessage);

                    }else {

                        //Unknown arg
                        player.sendMessage(usage);
                    }
                }else {

                    // no perm for self change
                    player.sendMessage(noPerm);
                }

            }else if (args.length == 2) {

                // args[1] is the target name; a null result from Bukkit.getPlayer is routed to the
                // not-found message by the target check below.
                Player target = Bukkit.getPlayer(args[1]);

                //Config and Colors stuff

                playernotfound = playernotfound.replace("&", "§");
                // %target% takes the raw typed name, since the not-found message is built before
                // it is known whether a player was resolved.
                playernotfound = playernotfound.replace("%target%", args[1]);
                playernotfound = playernotfound.replace("%prefix%", prefix);


                // The target lookup comes before the permother check, so a sender lacking
                // permother who names an absent player is told the player was not found, not that
                // permission is missing.
                if (target != null) {


                    // In this message %player% is the sender and %target% the resolved player's
                    // own name; it is the confirmation sent back to the sender.
                    gmMessageOther = gmMessageOther.replace("&", "§");
                    gmMessageOther = gmMessageOther.replace("%player%", player.getName());
                    gmMessageOther = gmMessageOther.replace("%target%", target.getName());
                    // The target receives the own-mode message, with %player% as its own name.
                    gmMessage = GameMode.getPlugin().getConfig().getString("message.gamemode-own");
                    gmMessage = gmMessage.replace("&", "§");
                    gmMessage = gmMessage.replace("%player%", target.getName());


                    // Changing another player needs permother, and permown is not consulted in
                    // this branch, so a sender can name themself here with only permother.
                    if (player.hasPermission(permother)) {


                        // An unrecognised mode digit in this branch sends numex, whereas the
                        // one-argument branch sends usage.
                        if (args[0].equalsIgnoreCase("0")) {

                            target.setGameMode(org.bukkit.GameMode.SURVIVAL);
                            // The target gets the own-mode message filled with its name above.
                            gmMessage = gmMessage.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            target.sendMessage(gmMessage);
                            // %gamemode% is read back from the target after setGameMode, so both
                            // messages name the same mode; for example, 2 yields adventure.
                            gmMessageOther = gmMessageOther.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            player.sendMessage(gmMessageOther);

                        }else if (args[0].equalsIgnoreCase("1")) {

                            target.setGameMode(org.bukkit.GameMode.CREATIVE);
                            gmMessage = gmMessage.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            target.sendMessage(gmMessage);
                            gmMessageOther = gmMessageOther.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            player.sendMessage(gmMessageOther);

                        }else if (args[0].equalsIgnoreCase("2")) {

                            target.setGameMode(org.bukkit.GameMode.ADVENTURE);
                            gmMessage = gmMessage.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            target.sendMessage(gmMessage);
                            gmMessageOther = gmMessageOther.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            player.sendMessage(gmMessageOther);

                        }else if (args[0].equalsIgnoreCase("3")) {

                            target.setGameMode(org.bukkit.GameMode.SPECTATOR);
                            gmMessage = gmMessage.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            target.sendMessage(gmMessage);
                            gmMessageOther = gmMessageOther.replace("%gamemode%", target.getGameMode().toString().toLowerCase());
                            player.sendMessage(gmMessageOther);

                        }else {

                            //Unknown arg
                            player.sendMessage(numex);
                        }
                    }else {

                        // no perm for target change
                        player.sendMessage(noPerm);

                    }

                }else {

                    // Target player not found
                    player.sendMessage(playernotfound);
                }


            }else {

                // Wrong number of args
                player.sendMessage(usage);

            }

        }

        return true;
    }
}
