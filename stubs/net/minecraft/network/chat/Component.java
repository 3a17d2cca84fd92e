// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: literal or translatable text.
package net.minecraft.network.chat;

import java.util.Arrays;

public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) { return new Component(key, new Object[0], true); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args, true); }

    /** The translation key, or the literal text. */
    public String getKey() { return text; }

    /** Shows a translatable component as its key followed by its arguments. */
    public String getString() {
        return translatable && args.length > 0 ? text + Arrays.toString(args) : text;
    }

    @Override
    public String toString() { return getString(); }
}
