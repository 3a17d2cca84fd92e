// Stand-in for Forge 47's net.minecraftforge.common.util.LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return supplier != null; }

    /**
     * A null from the supplier gives empty here and is retried; Forge throws on it.
     */
    public Optional<T> resolve() {
        if (supplier != null && value == null) {
            value = supplier.get();
        }
        return Optional.ofNullable(value);
    }

    public T orElse(T other) { return resolve().orElse(other); }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }
}
