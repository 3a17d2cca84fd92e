// Stand-in for the com.enderio TravelSavedData: each level's travel targets.
package com.enderio.base.common.travel;

import com.enderio.api.travel.ITravelTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

public class TravelSavedData {
    private static final Map<Level, TravelSavedData> BY_LEVEL = new WeakHashMap<>();
    private final List<ITravelTarget> targets = new ArrayList<>();

    public static TravelSavedData getTravelData(Level level) { return BY_LEVEL.computeIfAbsent(level, l -> new TravelSavedData()); }

    public Collection<ITravelTarget> getTravelTargets() { return targets; }

    public void addTravelTarget(ITravelTarget target) { targets.add(target); }
}
