/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Reads the plain "key: value" lines of a plugin.yml. */
public final class PluginDescriptionFile {
    private final Map<String, String> values = new HashMap<>();

    public PluginDescriptionFile(InputStream stream) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
    }

    /**
     * Missing keys give null; Bukkit rejects files lacking name, version, main.
     */
    public String getName() {
        return values.get("name");
    }

    public String getVersion() {
        return values.get("version");
    }

    public String getMain() {
        return values.get("main");
    }
}
