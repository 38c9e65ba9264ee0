/*
 * Cancels two listed mixin classes by exact name. They are compared as plain strings, so the
 * target classes are ignored and every other mixin is applied as usual.
 */
package taltanix.keycompat;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;

public final class CosmeticaKeyMappingCanceller implements MixinCanceller {

    private static final List<String> CANCELLED = List.of(
            "cc.cosmetica.cosmetica.fabric.mixin.KeyMappingMixin",
            "com.yori3o.yo_hooks.mixin.KeyMappingMixin");

    @Override
    public boolean shouldCancel(List<String> targetClasses, String mixinClass) {
        return CANCELLED.contains(mixinClass);
    }
}
