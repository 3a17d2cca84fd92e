// Stand-in for Forge 47's net.minecraftforge.registries.IForgeRegistry: ids to values and back.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();

    /**
     * Forge declares IForgeRegistry as an interface, but this stub is a concrete class that keeps
     * its entries in a BiMap.
     */
    public IForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    public void register(ResourceLocation id, V value) { entries.put(id, value); }

    public ResourceLocation getKey(V value) { return entries.inverse().get(value); }

    public V getValue(ResourceLocation id) { return entries.get(id); }
}
