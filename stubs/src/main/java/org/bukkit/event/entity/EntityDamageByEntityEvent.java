// Bukkit API stand-in for this project.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent {

	private final Object damager, entity;
	private double damage;

	/**
	 * Accepts any objects and no damage cause here; Bukkit's constructor needs entities and a
	 * damage cause.
	 */
	public EntityDamageByEntityEvent(Object damager, Object entity, double damage) {
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Object getDamager() {
		return damager;
	}

	public Object getEntity() {
		return entity;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
