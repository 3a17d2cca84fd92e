// Stand-in for Forge 47's net.minecraftforge.registries.RegistryObject: filled when its registry fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Forge's RegistryObject compares instances by id, but this stub keeps identity equality.
 */
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    public RegistryObject(ResourceLocation id, T value) {
        this.id = id;
        this.value = value;
    }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
