/*
 * Cancels class_1308.method_6023 at its head using the level and interval from EntityActivation.
 * Levels whose allowsAi is false skip it entirely. REDUCED runs it only when field_6012 is a
 * multiple of the interval, while FULL always runs it.
 */
package chym.entitytickoptimizer.mixin;

import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.util.ActivationLevel;
import chym.entitytickoptimizer.util.EntityActivation;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobMixin {

    @Inject(method = "method_6023", at = @At("HEAD"), cancellable = true)
    private void entityTickOptimizer$controlAiTicking(CallbackInfo ci) {
		class_1308 self = (class_1308) (Object) this;

        // Get both level and interval from config
        ModConfig.ActivationResult result = EntityActivation.getActivationResult(self);
        ActivationLevel level = result.level();
        // With the monster default reduced interval of 4, field_6012 values 4, 8 and 12 let the AI
        // run and all others are cancelled.
        int interval = result.aiTickInterval();

        // Skip AI for inactive and minimal entities
        if (!level.allowsAi()) {
            ci.cancel();
            return;
        }

        // Apply configurable AI interval for reduced entities
        if (level == ActivationLevel.REDUCED && (self.field_6012 % interval != 0)) {
            ci.cancel();
        }
    }
}
