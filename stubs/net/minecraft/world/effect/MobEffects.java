// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: the effects this mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19611_ = new MobEffect();
    public static final MobEffect f_19619_ = new MobEffect();

    private MobEffects() {
    }
}
