package com.bravirel.cccredit.common.adapter;

/**
 * Finds the @LayoutId of an object's class (or of a class passed in), looking up the superclasses
 * when the class itself has none.
 */
public final class LayoutResolver {

    private LayoutResolver() {
    }

    public static int getLayoutId(Object target) {
        // A Class argument counts as the type itself, so a holder's layout can be found before any
        // instance exists.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        // The nearest annotated class wins, so a subclass's @LayoutId overrides its parent's.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            LayoutId layoutId = c.getAnnotation(LayoutId.class);
            if (layoutId != null) {
                return layoutId.layoutId();
            }
        }
        throw new IllegalStateException(type.getName() + " has no @LayoutId");
    }
}
