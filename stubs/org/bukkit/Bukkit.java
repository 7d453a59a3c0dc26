// Stand-in of the Bukkit API (not the server): the players that StandInServer brings online.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {

    /** Online players by lower-case name. */
    static final Map<String, Player> players = new HashMap<>();

    /** The online player of that name, ignoring case, else null. */
    public static Player getPlayer(String name) {
        // Exact names only; Bukkit also matches by name prefix.
        return players.get(name.toLowerCase(Locale.ROOT));
    }
}
