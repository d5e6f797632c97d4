// Stand-in for the Bukkit API (see README): a plug-in's config.yml, read with SnakeYAML. A dotted path
// reaches into sections; a key missing there is read from the defaults, then the caller's default.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Object values;
    private final Object defaults;

    /** Either stream may be null, for no values. */
    public FileConfiguration(InputStream values, InputStream defaults) {
        this.values = values == null ? null : new Yaml().load(values);
        this.defaults = defaults == null ? null : new Yaml().load(defaults);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    private Object get(String path) {
        Object value = get(values, path);
        return value != null ? value : get(defaults, path);
    }

    private static Object get(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map<?, ?> map)) return null;
            section = map.get(key);
        }
        return section;
    }
}
