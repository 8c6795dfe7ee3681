// Stand-in for the Bukkit API: a section of a configuration tree, read and written by dotted paths,
// with the root's defaults behind every getter.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection parent;
    private final String path;
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        parent = null;
        path = "";
    }

    protected ConfigurationSection(ConfigurationSection parent, String key) {
        this.parent = parent;
        this.path = parent.parent == null ? key : parent.path + "." + key;
    }

    private ConfigurationSection root() { return parent == null ? this : parent.root(); }

    /** The root's defaults (a configuration read for fallback values); null when none. */
    public ConfigurationSection getDefaults() { return root().defaults; }

    public void setDefaults(ConfigurationSection defaults) { root().defaults = defaults; }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String k : ((ConfigurationSection) e.getValue()).getKeys(true)) keys.add(e.getKey() + "." + k);
            }
        }
        return keys;
    }

    /** The section holding the last key of the path, created on the way when create is set. */
    private ConfigurationSection holder(String[] keys, boolean create) {
        ConfigurationSection s = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = s.map.get(keys[i]);
            if (!(o instanceof ConfigurationSection)) {
                if (!create) return null;
                o = new ConfigurationSection(s, keys[i]);
                s.map.put(keys[i], o);
            }
            s = (ConfigurationSection) o;
        }
        return s;
    }

    public Object get(String path) { return get(path, getDefault(path)); }

    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        String[] keys = path.split("\\.");
        ConfigurationSection s = holder(keys, false);
        Object v = s == null ? null : s.map.get(keys[keys.length - 1]);
        return v == null ? def : v;
    }

    protected Object getDefault(String path) {
        ConfigurationSection d = getDefaults();
        return d == null ? null : d.get(this.path.isEmpty() ? path : this.path + "." + path, null);
    }

    /** Sets a value, creating sections on the way (a plain value standing there gives way); null removes it. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection s = holder(keys, value != null);
        if (s == null) return;
        if (value == null) s.map.remove(keys[keys.length - 1]);
        else s.map.put(keys[keys.length - 1], value);
    }

    public ConfigurationSection createSection(String path) {
        String[] keys = path.split("\\.");
        ConfigurationSection h = holder(keys, true);
        ConfigurationSection s = new ConfigurationSection(h, keys[keys.length - 1]);
        h.map.put(keys[keys.length - 1], s);
        return s;
    }

    public boolean contains(String path) { return get(path) != null; }

    /** Set in this configuration itself, defaults aside. */
    public boolean isSet(String path) { return get(path, null) != null; }

    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    /** A section only found in the defaults is created (empty) here, as a server does. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v != null) return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    public String getString(String path) {
        Object d = getDefault(path);
        return getString(path, d == null ? null : d.toString());
    }

    public String getString(String path, String def) {
        Object v = get(path, def);
        return v == null ? def : v.toString();
    }

    public int getInt(String path) { return getInt(path, (int) number(getDefault(path), 0)); }

    public int getInt(String path, int def) { return (int) number(get(path, def), def); }

    public double getDouble(String path) { return getDouble(path, number(getDefault(path), 0)); }

    public double getDouble(String path, double def) { return number(get(path, def), def); }

    /** A number, or a text holding one, as a double; def otherwise. */
    private static double number(Object v, double def) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public boolean getBoolean(String path) {
        Object d = getDefault(path);
        return getBoolean(path, d instanceof Boolean && (Boolean) d);
    }

    public boolean getBoolean(String path, boolean def) {
        Object v = get(path, def);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public List<?> getList(String path) {
        Object d = getDefault(path);
        return getList(path, d instanceof List ? (List<?>) d : null);
    }

    public List<?> getList(String path, List<?> def) {
        Object v = get(path, def);
        return v instanceof List ? (List<?>) v : def;
    }

    /** The list's texts, numbers and booleans as strings (a new list, empty when there is none). */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        List<?> l = getList(path);
        if (l != null) {
            for (Object o : l) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) list.add(String.valueOf(o));
            }
        }
        return list;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[path='" + path + "']"; }
}
