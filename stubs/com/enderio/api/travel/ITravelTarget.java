// Stand-in for the com.enderio travel API's ITravelTarget, written from this mod's calls.
package com.enderio.api.travel;

import net.minecraft.core.BlockPos;

public interface ITravelTarget {
    BlockPos getPos();

    int getItem2BlockRange();
}
