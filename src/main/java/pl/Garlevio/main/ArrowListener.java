/*
 * Hooks combat events into the shared round state in ArrowCraft: arrows hit joined players for 50
 * damage, and a joined player's death is scored by role and can end the round.
 */
package pl.Garlevio.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class ArrowListener implements Listener{
	
	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent event){
		// Applies to any joined player, whatever the role or the shooter.
		if(event.getEntity() instanceof Player)
			if(ArrowCraft.players.containsKey(((Player)event.getEntity()).getName()))
				if(event.getDamager() instanceof Arrow)
					event.setDamage(50);
					
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		if(ArrowCraft.players.containsKey(event.getEntity().getName())){
			if("target".equalsIgnoreCase(ArrowCraft.players.get(event.getEntity().getName()))){
				ArrowCraft.archerScore+=100;
				ArrowCraft.remainingTargets--;
				// The role becomes null so this player's later deaths score nothing.
				ArrowCraft.players.put(event.getEntity().getName(),null);
				if(ArrowCraft.remainingTargets == 0){
					Bukkit.broadcastMessage("Archer won!");			
					ArrowCraft.reset();
				}
				else Bukkit.broadcastMessage("Target down. Remaining targets: " + ArrowCraft.remainingTargets);
			}
			else if("guard".equalsIgnoreCase(ArrowCraft.players.get(event.getEntity().getName()))){
				// Killing a guard costs the archer 150, and the round goes on.
				ArrowCraft.archerScore-=150;
				Bukkit.broadcastMessage("Guard down.");
			}
			else if("archer".equalsIgnoreCase(ArrowCraft.players.get(event.getEntity().getName()))){
				Bukkit.broadcastMessage("Guards won!");
				ArrowCraft.reset();
			}				
		}
	}

	
}
