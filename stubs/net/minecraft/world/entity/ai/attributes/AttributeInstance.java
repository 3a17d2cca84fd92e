// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.baseValue = attribute.m_22082_(); }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22120_(UUID id) { modifiers.remove(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** Base plus additions, times one plus the base multipliers, times each total multiplier. */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            value += m.m_22217_() == AttributeModifier.Operation.ADDITION ? m.m_22218_() : 0.0D;
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            result += m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE ? value * m.m_22218_() : 0.0D;
        }
        for (AttributeModifier m : modifiers.values()) {
            result *= m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL ? 1.0D + m.m_22218_() : 1.0D;
        }
        // The result comes back unclamped, unlike Minecraft, which passes it through the
        // attribute's sanitizeValue so ranged attributes stay within their bounds.
        return result;
    }
}
