// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus: handlers found by @SubscribeEvent.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final List<Object[]> handlers = new ArrayList<>();

    /** An object's instance handlers, or a class's static ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        // Handlers are not ordered by priority, unlike in Forge.
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics
                    && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[]{statics ? null : target, method});
            }
        }
    }

    /** Calls every handler whose parameter accepts the event, until one cancels it; true when canceled. */
    public boolean post(Event event) {
        for (Object[] handler : List.copyOf(handlers)) {
            Method method = (Method) handler[1];
            // Canceling skips every later handler; Forge still calls those set to receive canceled
            // events.
            if (!event.isCanceled() && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
