// Stand-in for Forge 47's net.minecraftforge.common.ToolActions: the one this mod names.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction SHOVEL_DIG = new ToolAction("shovel_dig");

    private ToolActions() {
    }
}
