package com.ai.abc.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

/**
 * Stand-in for the outside framework's model helper: only what this project calls.
 */
public final class ModelMemberUtil {

    private ModelMemberUtil() {
    }

    /**
     * Adds the member to the main object's collection whose element class is named memberClassName.
     *
     * @param main the object that holds the collection
     * @param memberClassName the full name of the member's class
     * @param member the member to add
     */
    @SuppressWarnings("unchecked")
    public static void createMember(Object main, String memberClassName, Object member) throws Exception {
        for (Field field : main.getClass().getDeclaredFields()) {
            if (Collection.class.isAssignableFrom(field.getType())
                    && field.getGenericType() instanceof ParameterizedType
                    && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0].getTypeName()
                            .equals(memberClassName)) {
                field.setAccessible(true);
                ((Collection<Object>) field.get(main)).add(member);
                return;
            }
        }
        throw new IllegalArgumentException(main.getClass().getName() + " has no collection of " + memberClassName);
    }
}
