/*
 * Runs a team arrow minigame: players join with /arrowcraft join, an op saves spawn and
 * target-point coordinates to config.yml, and start picks one random archer, makes a third of the
 * rest targets and the others guards, then teleports and equips them. The static role map and
 * score fields are shared with ArrowListener, which changes them on deaths. A repeating task here
 * awards points to targets near the point. Either side calls reset to end the round. Spawns and
 * point should be set before start, since missing keys read as 0.
 */
package pl.Garlevio.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ArrowCraft extends JavaPlugin{
	
	/**
	 * The file is read once when the class loads; set writes into this in-memory copy and saves it
	 * back to disk.
	 */
	static File cFile = new File ("plugins/ArrowCraft", "config.yml");
		
	static FileConfiguration config = YamlConfiguration.loadConfiguration(cFile);
		
	/**
	 * Maps a player name to a role ("archer", "target" or "guard"); the role is null from join
	 * until start and once a target has died.
	 */
	static HashMap<String,String> players = new HashMap<String,String>();
	
	/**
	 * Counted up once per target at start and down once per target death; the archer wins when it
	 * reaches zero.
	 */
	static int remainingTargets;
	/**
	 * Gains 100 per target killed and loses 150 per guard killed.
	 */
	static int archerScore;
	static int targetsScore;
	/**
	 * 100 per target, so two targets need 200 points, or 20 awards of 10.
	 */
	static int targetsGoal;
	
	public void onEnable(){
		
		this.getLogger().info("ArrowCraft enabled");
		getServer().getPluginManager().registerEvents(new ArrowListener(), this);
		
		// With no file on disk, the empty loaded config is saved so the file exists.
		if(!cFile.exists()){
			this.getLogger().info("No configuration file found.");
			this.getLogger().info("Creating configuration file...");
			try {
				config.save(cFile);
				this.getLogger().info("Configuration file created.");
			} catch (IOException e) {
				this.getLogger().info("Error while loading configuartion file!");
			}
		}
		
		BukkitScheduler schedule = Bukkit.getServer().getScheduler();
		
		// Every 200 ticks, award points to targets standing near the target point
		schedule.scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				for(String n : players.keySet()){
					Player p = Bukkit.getPlayer(n);
					// The point is built in the player's own world, so distance always compares
					// locations in one world; its coordinates are read back as whole numbers.
					if(p!=null && p.getLocation().distance(new Location(p.getWorld(), config.getInt("Target.point.X"),config.getInt("Target.point.Y"),config.getInt("Target.point.Z"))) <= 2)
						if(players.containsKey(p.getName()))
							if("target".equalsIgnoreCase(players.get(p.getName()))){
								targetsScore+=10;
								Bukkit.broadcastMessage("Target is close to the point. Targets Score: " + targetsScore + "/" + targetsGoal);
								if(targetsScore >= targetsGoal){
									Bukkit.broadcastMessage("Targets won!");
									reset();
									// reset has just cleared players, so the loop must not go on
									// over the map.
									return;
								}
							}
				}
			}
		}, 0, 200);
	}
	
//-----------------------------------------------Commands-----------------------------------------------//	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	
		if(label.equalsIgnoreCase("arrowcraft")){
			
			if(sender instanceof Player){
				
				// Only ops reach set and start; join and leave below are checked for any player.
				if(sender.isOp() && args.length!=0){
				
					if(args[0].equalsIgnoreCase("set") && args.length>1){
						
						if(args[1].equalsIgnoreCase("spawnpoint") && args.length>2){
							
							if(args[2].equalsIgnoreCase("archer"))
								set((Player) sender, "Archer.spawn");
								
							else if(args[2].equalsIgnoreCase("target"))
								set((Player) sender, "Target.spawn");
									
							else if(args[2].equalsIgnoreCase("guard"))
								set((Player) sender, "Guard.spawn");
							
						}
						else if(args[1].equalsIgnoreCase("targetpoint"))
							set((Player) sender, "Target.point");
						
						
					}
					
					else if(args[0].equalsIgnoreCase("start") && !players.isEmpty()){
						
						Bukkit.broadcastMessage("ArrowCraft started");
						
						List<String> remainingPlayers = new ArrayList<String>(players.keySet());
						// Offline names are dropped so the calls below get real Player objects.
						remainingPlayers.removeIf(n -> Bukkit.getPlayer(n)==null);
			
						// At least one joined player must be online, since nextInt needs a positive
						// bound.
						int index =  new Random().nextInt(remainingPlayers.size());
		
						String archer = remainingPlayers.get(index);
		
						players.put(archer,"archer");
						
						remainingPlayers.remove(archer);
		
						Player player = Bukkit.getPlayer(archer);
		
						player.sendMessage("Archer");
		
						tp (player,"Archer.spawn");
						
						equip(player,"archer");
		
						// A third of the remaining players (rounded up) become targets
						for(int x = (int) Math.ceil(remainingPlayers.size()/3.0); x>0; x--){
		
							index =  new Random().nextInt(remainingPlayers.size());
		
							String target = remainingPlayers.get(index);
		
							players.put(target,"target");
		
							remainingPlayers.remove(target);
		
							remainingTargets++;
							
							targetsGoal+=100;
		
							Bukkit.getPlayer(target).sendMessage("Target");
							
							// Targets are teleported but get no equipment.
							tp(Bukkit.getPlayer(target),"Target.spawn");							
		
						}
						// The size is taken before the loop because each pass removes the guard at
						// index 0 until the list is empty.
						int remain = remainingPlayers.size();
		
						for(int x=0;x<remain;x++){
		
							String guard = remainingPlayers.get(0);
		
							players.put(guard,"guard");
		
							remainingPlayers.remove(guard);
		
							player = Bukkit.getPlayer(guard);
		
							player.sendMessage("Guard");
							
							tp(player,"Guard.spawn");
							
							equip(player,"guard");
							
		
						}		
					}
				}
				if(args.length!=0 && args[0].equalsIgnoreCase("join")){
					// A null role marks a joined player with no role yet; joining again resets a
					// role to null.
					players.put(sender.getName(), null);
					sender.sendMessage("Joined ArrowCraft");
				}
				else if(args.length!=0 && args[0].equalsIgnoreCase("leave")){
					players.remove(sender.getName());
					sender.sendMessage("Left ArrowCraft");
				}
			}
			else
				sender.sendMessage("Only player can use this command!");
		}
		
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
	
//--------Helpful Methods--------------------------//	
	
	static void tp(Player p, String loc){
		// X, Y, Z and yaw (f) are read as ints, and pitch is fixed at 0.
		p.teleport(new Location(p.getWorld(),config.getInt(loc + ".X"),config.getInt(loc + ".Y"),config.getInt(loc + ".Z"),config.getInt(loc + ".f"),0));
	}
	
	static void set(Player p, String loc){
		// Stores the exact coordinates and yaw under the given key, so tp can read them back.
		config.set(loc + ".X", p.getLocation().getX());
		config.set(loc + ".Y", p.getLocation().getY());
		config.set(loc + ".Z", p.getLocation().getZ());
		config.set(loc + ".f", p.getLocation().getYaw());
		try {
			config.save(cFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the round: scores are zeroed, every joined player online is sent to world spawn with an
	 * emptied inventory, and all must join again.
	 */
	static void reset(){
		
		remainingTargets = 0;
		archerScore = 0;
		targetsScore = 0;
		targetsGoal = 0;
		
		for(String name : players.keySet()){
			// Offline players are skipped here but are still removed by the clear below.
			if(Bukkit.getPlayer(name)==null) continue;
			Bukkit.getPlayer(name).teleport(Bukkit.getPlayer(name).getWorld().getSpawnLocation());
			Bukkit.getPlayer(name).getInventory().clear();
			Bukkit.getPlayer(name).getInventory().setArmorContents(null);
			
		}
		
		players.clear();
		
	}
	
	/**
	 * Adds to the current inventory without clearing it: archer gets a bow, 32 arrows and leather
	 * armour, guard a diamond sword, any other set nothing.
	 */
	static void equip(Player p, String set){
		
		ItemStack[] archer = new ItemStack[]{
				new ItemStack(Material.BOW),
				new ItemStack(Material.ARROW,32)
		};
		
		// Listed boots first, the order setArmorContents expects.
		ItemStack[] archerArmor = new ItemStack[]{
				new ItemStack(Material.LEATHER_BOOTS),
				new ItemStack(Material.LEATHER_LEGGINGS),
				new ItemStack(Material.LEATHER_CHESTPLATE),
				new ItemStack(Material.LEATHER_HELMET)
		};
		
		ItemStack[] guard = new ItemStack[]{
				new ItemStack(Material.DIAMOND_SWORD)
		};
		
		if(set.equalsIgnoreCase("archer")){
			p.getInventory().addItem(archer);
			p.getInventory().setArmorContents(archerArmor);
		}
		else if(set.equalsIgnoreCase("guard"))
			p.getInventory().addItem(guard);
		
	}
	
	
	
}
