/*
 * Finds a static SNIPE mapping and a static SPECIAL_MAP on an external Keybinds class through
 * reflection, and hands out that map only for the SNIPE object itself. find runs lazily on the
 * first lookup and keeps either both fields or neither, so a missing class makes every later
 * lookup return null.
 */
package taltanix.keycompat;

import java.lang.reflect.Field;
import java.util.Map;

public final class CosmeticaKeys {

    /**
     * Written after the fields, and volatile, so a thread that reads true also sees the snipe and
     * special values written before it.
     */
    private static volatile boolean looked;
    private static Field snipe;
    private static Field special;

    private CosmeticaKeys() {}

    @SuppressWarnings("unchecked")
    public static Map<Object, Object> specialMapFor(Object mapping) {
        if (!looked) find();
        if (snipe == null || mapping == null) return null;
        try {
            // This is an identity check: any mapping other than the exact SNIPE instance gets
            // null, and the caller then uses its normal map.
            if (snipe.get(null) != mapping) return null;
            return (Map<Object, Object>) special.get(null);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            return null;   // fail closed: route normally, never throw
        }
    }

    private static synchronized void find() {
        // Checked again under the lock so that concurrent first callers run the reflection only
        // once.
        if (looked) return;
        try {
            final Class<?> keybinds = Class.forName(
                    "cc.cosmetica.cosmetica.Keybinds",
                    true,   // initialize it so SPECIAL_MAP is built before we read it
                    CosmeticaKeys.class.getClassLoader());
            final Field snipeField = keybinds.getDeclaredField("SNIPE");
            final Field specialField = keybinds.getDeclaredField("SPECIAL_MAP");
            snipeField.setAccessible(true);
            specialField.setAccessible(true);
            snipe = snipeField;
            special = specialField;
        } catch (final ReflectiveOperationException | LinkageError | RuntimeException e) {
            // Both stay null on any failure, so specialMapFor's null check on snipe covers every
            // failed lookup.
            special = null;
            snipe = null;
        }
        looked = true;
    }
}
