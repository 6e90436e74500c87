/*
 * Replaces the call in class_3218's tickEntities that walks the entity tick list with a wrapper
 * that decides for each entity whether to pass it to the original consumer. FULL and REDUCED
 * entities are passed on every call. INACTIVE and MINIMAL ones are passed only when the level's
 * method_8510 value is a multiple of their category's inactiveTickInterval or minimalTickInterval,
 * floored at 2 and 5. Priority 1500 sets this mixin above the default of 1000. The head injection
 * has an empty body.
 */
package chym.entitytickoptimizer.mixin;

import chym.entitytickoptimizer.config.ModConfig;
import chym.entitytickoptimizer.util.ActivationLevel;
import chym.entitytickoptimizer.util.EntityActivation;

import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_5574;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Core redirect for the tick list.
 */
@Mixin(value = class_3218.class, priority = 1500)
public abstract class ServerLevelMixin {

    @Redirect(
            method = "tickEntities",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_5574;method_31791(Ljava/util/function/Consumer;)V")
    )
    private void entityTickOptimizer$orchestrateEntityTicking(class_5574 tickList, Consumer<class_1297> originalConsumer) {
        class_3218 level = (class_3218) (Object) this;
		// The list is still walked by method_31791, but through this wrapper; not calling
		// originalConsumer is what skips that entity's tick.
		tickList.method_31791(entity -> {
            // Null entities and those for which method_31481 returns true are dropped without
            // reaching the original consumer.
            if (entity == null || entity.method_31481()) return;

			ActivationLevel levelType = EntityActivation.getLevel(entity);

			switch (levelType) {
                case FULL, REDUCED -> originalConsumer.accept(entity);

                case INACTIVE -> {
                    // The registry id string is the key perEntity is searched with, so overrides
                    // must be written in the same form.
                    String id = class_7923.field_41177.method_10221(entity.method_5864()).toString();
					ModConfig.CategorySettings settings = ModConfig.get().getSettingsForEntity(id, entity.method_5864().method_5891());
                    // With the default of 10, the entity ticks when method_8510 is 0, 10, 20 and
                    // so on, and a configured 0 or 1 becomes 2. The counter belongs to the level,
                    // so all INACTIVE entities with the same interval tick on the same game tick.
                    int interval = Math.max(2, settings.inactiveTickInterval);
					if (level.method_8510() % interval == 0) {
						originalConsumer.accept(entity);
                    }
                }

                case MINIMAL -> {
                    String id = class_7923.field_41177.method_10221(entity.method_5864()).toString();
					ModConfig.CategorySettings settings = ModConfig.get().getSettingsForEntity(id, entity.method_5864().method_5891());
                    // The default of 30 applies unless configured, and any value below 5 is raised
                    // to 5.
                    int interval = Math.max(5, settings.minimalTickInterval);
					if (level.method_8510() % interval == 0) {
						originalConsumer.accept(entity);
                    }
                }
            }
        });
    }

    /**
     * The body never calls ci.cancel, so tickEntities always continues normally past this
     * injection.
     */
    @Inject(
            method = "tickEntities",
            at = @At("HEAD"),
            cancellable = true
    )
    private void entityTickOptimizer$earlyTickControl(CallbackInfo ci) {
    }
}
