/*
 * Wraps a YAML file in the plugin's data folder. Construction creates the file if it is absent,
 * copying a bundled resource of the same name when one exists and otherwise creating an empty
 * file, then loads it into the in-memory configuration. Callers read and edit through getConfig or
 * getString and persist with save. load, reload and setFile let the backing file change or be
 * re-read.
 */
package almevio.config;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import almevio.Core;
import almevio.util.FileUtil;

public class CustomConfig
{
	FileConfiguration config = new YamlConfiguration();
	File file;
	String directory;
	
	public CustomConfig()
	{	
	}
	
	public CustomConfig(Core pl, String fileName, boolean logOutput)
	{
		this();
		String directory = pl.getDataFolder() +File.separator;
		this.file = new File(directory + File.separator + fileName);

		loadConfig(pl, directory, fileName, logOutput);
		this.load();
	}

	public CustomConfig(Core pl, String folder, String fileName, boolean logOutput)
	{
		this();
		String directory = pl.getDataFolder() + File.separator + folder;
		this.file = new File(directory + File.separator + fileName);
		loadConfig(pl, directory, fileName, logOutput);


		this.load();
		
	}

	public CustomConfig(Core pl, String folder, String fileName)
	{
		this(pl, folder, fileName, true);
	}
	
	/**
	 * The boolean literal selects the data-folder-root constructor rather than the subfolder one,
	 * with logging on.
	 */
	public CustomConfig(Core pl, String file)
	{
		this(pl, file, true);
	}

	
	/**
	 * logOutput only decides whether creating or loading is logged.
	 */
	private void loadConfig(Core pl, String directory, String fileName, boolean logOutput)
	{
		if (!file.exists())
		{
			file.getParentFile().mkdirs();
			this.file = new File(directory + File.separator + fileName);
			// The bundled resource is looked up by bare file name, so a file in a subfolder must
			// have its resource at the root under that name.
			InputStream resource = pl.getResource(fileName);
			if(resource == null)
			{
				if (!file.exists())
					try {
						file.createNewFile();
					} catch (Exception e) {
						// A failure only prints the stack trace; construction continues and load
						// runs against whatever exists.
						e.printStackTrace();
					} 
			}
			else
			{
				FileUtil.copyFile(resource, file);
			}
			if (logOutput)
				Core.log("Creating " + file.getName());
		} 
		else
        {
			if(logOutput)
                Core.log("Loading " + file.getName());
        }
		directory = file.getAbsolutePath();
	}


	
	public void setFile(File file)
	{
		this.file = file;
	}
	
	public void load()
	{
		try 
		{
			this.config.load(file);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public void load(File file)
	{
		this.setFile(file);
		this.load();
	}
	
	public void save()
	{
		try
		{
			this.config.save(this.file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void reload()
	{
		// This replaces the configuration object rather than refilling it, so a FileConfiguration
		// obtained earlier from getConfig keeps the old values.
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}

	
	public FileConfiguration getConfig()
	{
		return this.config;
	}
	
	public String getName()
	{
		return file.getName();
	}
	
	public String getString(String key)
	{
		// A missing key yields an empty string instead of null.
		if(this.config.getString(key) != null)
		{
			return this.config.getString(key);
		}
		else
		{
			return "";
		}
	}

	public boolean delete()
    {
        // Only the file is removed; the loaded values stay in memory, and a later save would write
        // them back.
        return this.file.delete();
    }

}
