package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The item form of one upgrade. Using it activates it for its definition's XP levels (free in
 * creative); an activated one can then be applied to dark steel gear held in the other hand.
 */
public class DarkSteelUpgradeItem extends Item {
    /**
     * Stack NBT key; renaming it makes already activated items read as not activated.
     */
    private static final String ACTIVATED_TAG = "Activated";

    private final DarkSteelUpgradeDefinition definition;

    public DarkSteelUpgradeItem(DarkSteelUpgradeDefinition definition, Item.Properties properties) {
        super(properties);
        this.definition = definition;
    }

    public DarkSteelUpgradeDefinition definition() {
        return definition;
    }

    public static boolean isActivated(ItemStack stack) {
        // A stack without a tag is not activated.
        return stack.m_41782_() && stack.m_41783_().m_128471_(ACTIVATED_TAG);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Using an activated item again costs nothing and changes nothing.
        if (isActivated(stack)) return InteractionResultHolder.m_19098_(stack);
        int cost = definition.levelCost();
        // Creative players skip both the level check and the cost.
        if (!player.m_7500_()) {
            // Too few levels: nothing changes.
            if (player.f_36078_ < cost) return InteractionResultHolder.m_19100_(stack);
            // Example: spoon costs 4, so 10 levels become 6. With 3 levels the use is refused.
            player.m_6749_(-cost);
        }
        // The flag is set only after the level check passed and the cost was taken.
        stack.m_41784_().m_128379_(ACTIVATED_TAG, true);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
