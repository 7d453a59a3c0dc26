// Stand-in of the Bukkit API (not the server): the game modes a player can be in.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
