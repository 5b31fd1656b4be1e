// Stand-in for the host (Minecraft): a registry of values by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {

    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    public T getValue(Identifier id) { return entries.get(id); }
    public Set<Identifier> keySet() { return entries.keySet(); }
}
