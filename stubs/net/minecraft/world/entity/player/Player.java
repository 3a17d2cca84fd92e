// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends LivingEntity {
    public int f_36078_;
    /** Messages shown to this player, newest last. */
    public final List<Component> shownMessages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level) { super(level); }

    /**
     * Fixed at the standing height, unlike Minecraft, where a player's eyes drop when crouching,
     * swimming or gliding.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    /** Equipment lives in the inventory: the selected slot, the offhand and the armour slots. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35974_.get(inventory.f_35977_);
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public boolean m_7500_() { return abilities.f_35937_; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }

    /**
     * Records every message and drops the action-bar flag, where Minecraft's server player sends
     * the message to the client with that flag.
     */
    public void m_5661_(Component message, boolean actionBar) { shownMessages.add(message); }

    public boolean m_36298_(BlockState state) { return !state.m_60834_() || m_21205_().m_41735_(state); }

    public void m_36320_() { fallFlying = true; }
}
