// Stand-in for the Paper/Bukkit server API: the potion effect types that config.yml names.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, FAST_DIGGING, INCREASE_DAMAGE, REGENERATION, NIGHT_VISION;

    /** The type of that name, ignoring case, or null when there is none. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name();
    }
}
