// Stand-in for the com.enderio TravelHandler: picking a travel target and teleporting onto it or ahead.
package com.enderio.base.common.handler;

import com.enderio.api.travel.ITravelTarget;
import com.enderio.base.common.travel.TravelSavedData;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class TravelHandler {
    private static final double SHORT_TELEPORT_RANGE = 16.0D;
    /** The cosine of the widest angle between the look and a target that still selects it. */
    private static final double MIN_LOOK_DOT = 0.98D;

    /** The target within its item range that lies nearest the player's line of sight. */
    public static Optional<ITravelTarget> getTeleportAnchorTarget(Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        ITravelTarget best = null;
        double bestDot = MIN_LOOK_DOT;
        for (ITravelTarget target : TravelSavedData.getTravelData(player.m_9236_()).getTravelTargets()) {
            Vec3 toTarget = Vec3.m_82512_(target.getPos()).m_82546_(eye);
            double range = target.getItem2BlockRange();
            double dot = toTarget.m_82541_().m_82526_(look);
            if (toTarget.m_82556_() <= range * range && dot > bestDot) {
                best = target;
                bestDot = dot;
            }
        }
        return Optional.ofNullable(best);
    }

    /** The landing height on top of the target when the two blocks above it are free. */
    public static Optional<Double> isTeleportPositionClear(Level level, BlockPos target) {
        boolean clear = level.m_8055_(target.m_7494_()).m_60795_() && level.m_8055_(target.m_7494_().m_7494_()).m_60795_();
        return clear ? Optional.of(target.m_123342_() + 1.0D) : Optional.empty();
    }

    public static boolean blockTeleport(Level level, Player player) {
        Optional<ITravelTarget> target = getTeleportAnchorTarget(player);
        if (target.isEmpty()) {
            return false;
        }
        BlockPos pos = target.get().getPos();
        Optional<Double> height = isTeleportPositionClear(level, pos);
        height.ifPresent(y -> player.m_6021_(pos.m_123341_() + 0.5D, y, pos.m_123343_() + 0.5D));
        return height.isPresent();
    }

    /** Moves the player along the look to the farthest spot before the first blocked one. */
    public static boolean shortTeleport(Level level, Player player) {
        Vec3 start = player.m_20182_();
        Vec3 destination = null;
        for (double d = 1.0D; d <= SHORT_TELEPORT_RANGE; d += 1.0D) {
            Vec3 at = start.m_82549_(player.m_20154_().m_82490_(d));
            BlockPos feet = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!level.m_8055_(feet).m_60795_() || !level.m_8055_(feet.m_7494_()).m_60795_()) {
                break;
            }
            destination = at;
        }
        if (destination == null) {
            return false;
        }
        player.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
        return true;
    }

    private TravelHandler() {
    }
}
