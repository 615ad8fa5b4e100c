/*
 * Runs ensureTotemLives at the start of both inventory insert methods, so a stack has its lives
 * data set before it lands in a slot.
 */
package totem.durability.mixin;

import net.minecraft.class_1661;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import totem.durability.TotemDamageable;

@Mixin(class_1661.class)
public class PlayerInventoryInsertStackMixin {

  @Inject(method = "method_7394", at = @At("HEAD"))
  private void totemdamageable$fixTotemOnInsert(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
    // Called for every stack passed in; any item filtering is left to ensureTotemLives.
    TotemDamageable.ensureTotemLives(stack);
  }

  @Inject(method = "method_7367", at = @At("HEAD"))
  private void totemdamageable$fixTotemOnInsertSlot(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
    TotemDamageable.ensureTotemLives(stack);
  }
}
