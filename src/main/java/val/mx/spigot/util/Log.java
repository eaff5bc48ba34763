package val.mx.spigot.util;

import java.util.logging.Logger;

import org.bukkit.Bukkit;

import val.mx.spigot.CEnchnats;

public class Log {
	private static Logger LOGGER = Bukkit.getLogger();
	/**
	 * Built when Log is first used, so CEnchnats.instance must already be set.
	 */
	private static String prefix = "[" + CEnchnats.instance.getName() + "] ";
	
	/** 
	 * Sends an info message to the console
	 * @param message (without color) to log
	 */
	public static void I(String message) {
		LOGGER.info(prefix + message);
	}
	
	/** 
	 * Sends a warning message to the console (logged at info level)
	 * @param message (without color) to log
	 */
	public static void W(String message) {
		LOGGER.info(prefix + message);
	}
	
	/** 
	 * Logs an exception to the console
	 * @param e exception to log
	 */
	public static void E(Exception e) {
		LOGGER.info("----------------------------------------------------");
		LOGGER.info("§4" + prefix + "an exception occurred!");
		LOGGER.info("Exception message: " + e.getMessage());
		LOGGER.info("Stack:");
		// The stack trace goes to standard error rather than through LOGGER.
		e.printStackTrace();
		LOGGER.info("----------------------------------------------------");
	}
}
