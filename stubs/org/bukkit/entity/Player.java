// Stand-in of the Bukkit API (not the server): an online player. An interface, as on a server.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    boolean hasPermission(String node);

    GameMode getGameMode();

    void setGameMode(GameMode mode);
}
