// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Ticks never count down here, unlike Minecraft.
     */
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public boolean m_41519_(Item item) { return ticksLeft.getOrDefault(item, 0) > 0; }

    public void m_41524_(Item item, int ticks) { ticksLeft.put(item, ticks); }
}
