// Bukkit API stand-in for this project.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> contents = new ArrayList<>();
	private ItemStack[] armor;

	public void addItem(ItemStack... items) {
		contents.addAll(Arrays.asList(items));
	}

	/**
	 * Returns the live list of added stacks; Bukkit returns an array covering every slot, with
	 * empty slots as null.
	 */
	public List<ItemStack> getContents() {
		return contents;
	}

	public void setArmorContents(ItemStack[] armor) {
		this.armor = armor;
	}

	public ItemStack[] getArmorContents() {
		return armor;
	}

	public void clear() {
		contents.clear();
	}
}
