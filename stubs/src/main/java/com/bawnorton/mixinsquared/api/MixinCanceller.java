// Stand-in for MixinSquared's MixinCanceller: the one method the mod's canceller overrides.
package com.bawnorton.mixinsquared.api;

import java.util.List;

public interface MixinCanceller {

    boolean shouldCancel(List<String> targetClasses, String mixinClass);
}
