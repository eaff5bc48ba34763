// Stand-in for the Paper/Bukkit server API: who runs a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String name);
}
