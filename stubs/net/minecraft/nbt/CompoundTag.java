// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: named ints, booleans and nested tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * Returns the tag just stored, unlike Minecraft, which returns the tag the key held before, or
     * null.
     */
    public Tag m_128365_(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    @Override
    public String toString() { return values.toString(); }
}
