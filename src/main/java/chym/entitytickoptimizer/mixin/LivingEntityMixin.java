/*
 * Injects at the head of two class_1309 methods and cancels them based on the entity's
 * ActivationLevel from EntityActivation. While INACTIVE, method_5670 runs only when field_6012 is
 * a multiple of ten. checkInsideBlocks is cancelled for every level other than FULL.
 */
package chym.entitytickoptimizer.mixin;

import chym.entitytickoptimizer.util.ActivationLevel;
import chym.entitytickoptimizer.util.EntityActivation;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_5670", at = @At("HEAD"), cancellable = true)
    private void entityTickOptimizer$reduceBaseTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        ActivationLevel level = EntityActivation.getLevel(self);

        // Very aggressive on INACTIVE: skip most of baseTick logic
        if (level == ActivationLevel.INACTIVE) {
            // With field_6012 at 20 the call proceeds, and 21 through 29 are cancelled; MINIMAL
            // and REDUCED entities are not limited by this check.
            if (self.field_6012 % 10 != 0) {   // only run every 10th tick
                ci.cancel();
            }
        }
    }

    // Skip checkInsideBlocks on non-FULL entities
    @Inject(method = "checkInsideBlocks", at = @At("HEAD"), cancellable = true)
    private void entityTickOptimizer$skipExpensiveBlockChecks(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        ActivationLevel level = EntityActivation.getLevel(self);

        if (level != ActivationLevel.FULL) {
            ci.cancel();
        }
    }
}
