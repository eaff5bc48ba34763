// Stand-in for the Paper/Bukkit server API: a place in the world. The stand-in has no world, so
// it holds nothing; the plugin only hands it on to Player.playSound.
package org.bukkit;

public class Location {
}
