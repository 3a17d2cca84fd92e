// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attributes, with a player's base values.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Plain attributes with no range, so nothing clamps their values.
     */
    public static final Attribute f_22279_ = new Attribute(0.1D);
    public static final Attribute f_22281_ = new Attribute(1.0D);
    public static final Attribute f_22283_ = new Attribute(4.0D);
    public static final Attribute f_22284_ = new Attribute(0.0D);
    public static final Attribute f_22285_ = new Attribute(0.0D);

    private Attributes() {
    }
}
