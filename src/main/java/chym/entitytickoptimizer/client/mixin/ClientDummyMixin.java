/*
 * Declares a client-only mixin on class_310 with no members, so it adds or changes nothing there.
 */
package chym.entitytickoptimizer.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ClientDummyMixin {
}
