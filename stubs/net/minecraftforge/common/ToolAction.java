// Stand-in for Forge 47's net.minecraftforge.common.ToolAction.
package net.minecraftforge.common;

public record ToolAction(String name) {
}
