// Stand-in for the Paper/Bukkit server API: a command. The server keeps it under its name and
// aliases; the plugin only hands it on.
package org.bukkit.command;

public class Command {
}
