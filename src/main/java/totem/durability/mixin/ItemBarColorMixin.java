/*
 * Replaces the durability bar color for totems with a hue that slides with remaining lives; other
 * items fall through to the normal color.
 */
package totem.durability.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import totem.durability.TotemDamageable;

@Mixin(class_1792.class)
public class ItemBarColorMixin {

  @Inject(method = "method_31571", at = @At("HEAD"), cancellable = true)
  private void totemdamageable$colorTotemBar(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
    if (!stack.method_31574(class_1802.field_8288)) return;

    TotemDamageable.ensureTotemLives(stack);

    // Max is read straight from the component with TOTEM_LIVES as default, not through
    // getEffectiveMaxLives.
    int max = stack.method_58695(class_9334.field_50072, TotemDamageable.TOTEM_LIVES);
    int dmg = stack.method_58695(class_9334.field_49629, 0);
    int remaining = Math.max(0, max - dmg);

    float t = (max <= 0) ? 0f : (float) remaining / max;

    // green -> yellow -> red
    float hue = (1.0f / 3.0f) * t;

    int rgb = class_3532.method_15369(hue, 1.0f, 1.0f);
    cir.setReturnValue(rgb);
  }
}
