// Bukkit API stand-in for this project.
package org.bukkit;

public enum Material {
	BOW, ARROW, LEATHER_BOOTS, LEATHER_LEGGINGS, LEATHER_CHESTPLATE, LEATHER_HELMET, DIAMOND_SWORD
}
