// Bukkit API stand-in for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
			try (Reader reader = new FileReader(file)) {
				config.root = Objects.requireNonNullElse(new Yaml().load(reader), config.root);
			} catch (IOException e) {
				// Prints to standard error here; Bukkit logs the failure through its own logger.
				e.printStackTrace();
			}
		return config;
	}
}
