// Stand-in for the Bukkit API: a configuration kept as YAML (through snakeyaml), saved in block style.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        // Bukkit builds this Yaml with its own constructor and representer, which turn
        // ConfigurationSerializable objects to and from maps keyed by ==. SafeConstructor and a
        // plain Representer do neither.
        return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(o), o);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(file);
        } catch (FileNotFoundException | NoSuchFileException e) {
            // a missing file gives an empty configuration
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(reader);
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return c;
    }

    /** Adds the text's values to those held (as a server does, nothing is cleared first); leading # lines become the header. */
    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (input != null && !(input instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        StringBuilder header = new StringBuilder();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) break;
            header.append(header.length() > 0 ? "\n" : "").append(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        if (header.length() > 0) options().header(header.toString());
        if (input != null) fill(this, (Map<?, ?>) input);
    }

    private static void fill(ConfigurationSection section, Map<?, ?> input) {
        for (Map.Entry<?, ?> e : input.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map) fill(section.createSection(key), (Map<?, ?>) e.getValue());
            else section.set(key, e.getValue());
        }
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object v = section.get(key, null);
            out.put(key, v instanceof ConfigurationSection ? toMap((ConfigurationSection) v) : v);
        }
        return out;
    }

    @Override
    public String saveToString() {
        String dump = yaml().dump(toMap(this));
        if (dump.equals("{}\n")) dump = "";
        String header = options().header();
        // Bukkit takes the defaults' header when copyHeader is true and still writes this one's
        // header when it is false. Here this one's header wins over the defaults' header, and
        // false writes no header at all.
        if (header == null && getDefaults() instanceof FileConfiguration) header = ((FileConfiguration) getDefaults()).options().header();
        if (!options().copyHeader() || header == null) return dump;
        StringBuilder b = new StringBuilder();
        for (String line : header.split("\n", -1)) b.append(line.isEmpty() ? "#" : "# " + line).append('\n');
        return b.append('\n').append(dump).toString();
    }
}
