// Stand-in for the Bukkit server API: a chest-like inventory with a title and numbered slots.
package org.bukkit.inventory;

public class Inventory {

	final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** The title, then each filled slot: "TITLE: [0] GREEN_WOOL §eKick". */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + ":");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append(" [").append(slot).append("] ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
