// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack, with Forge's damage and capability routes.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    private List<ICapabilityProvider> providers;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Returns the item even at zero count, where Minecraft gives air for any empty stack.
     */
    public Item m_41720_() { return item == null ? Items.f_41852_ : item; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int value) { count = value; }

    public void m_41774_(int amount) { count -= amount; }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    /**
     * True even for an empty tag, which Minecraft does not count.
     */
    public boolean m_41782_() { return tag != null; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public int m_41776_() { return m_41720_().getMaxDamage(this); }

    public int m_41773_() { return m_41720_().getDamage(this); }

    public void m_41721_(int damage) { m_41720_().setDamage(this, damage); }

    /** Adds damage through the item's setDamage; a stack worn out to its maximum breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_7500_() || m_41619_() || m_41776_() <= 0) {
            return;
        }
        // No Unbreaking roll, unlike Minecraft, where that enchantment can cancel the damage.
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public float m_41691_(BlockState state) { return m_41720_().m_8102_(this, state); }

    public boolean m_41735_(BlockState state) { return m_41720_().m_8096_(state); }

    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        m_41720_().m_6813_(this, level, state, pos, player);
    }

    /** The item's own tooltip lines, then those added by ItemTooltipEvent handlers. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        // Minecraft also adds the name, enchantment and attribute lines; only the item's own lines
        // come here.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** Asks the item's own provider, then those attached through AttachCapabilitiesEvent. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (providers == null) {
            // Providers are gathered on first query, where Forge gathers them when the stack is
            // made.
            providers = new ArrayList<>();
            if (!m_41619_()) {
                ICapabilityProvider own = m_41720_().initCapabilities(this, null);
                if (own != null) {
                    providers.add(own);
                }
                AttachCapabilitiesEvent<ItemStack> event = new AttachCapabilitiesEvent<>(ItemStack.class, this);
                MinecraftForge.EVENT_BUS.post(event);
                providers.addAll(event.getCapabilities().values());
            }
        }
        for (ICapabilityProvider provider : providers) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
