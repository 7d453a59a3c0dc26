// Stand-in of the Bukkit API (not the server): a command that a player or the console can type.
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command holds the name and usage and declares execute.
 */
public abstract class Command {
}
