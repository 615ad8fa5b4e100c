/*
 * Redirects the stack-decrement call in the entity's totem-use method so a totem loses one life
 * per save and the stack is only consumed when the last life is spent; other items are decremented
 * as before.
 */
package totem.durability.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import totem.durability.TotemDamageable;

@Mixin(class_1309.class)
public class LivingEntityTotemDurabilityMixin {

  @Redirect(
      method = "method_6095",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_7934(I)V")
  )
  private void totemdamageable$useDurabilityInstead(class_1799 stack, int amount) {
    if (!stack.method_31574(class_1802.field_8288)) {
      stack.method_7934(amount);
      return;
    }

    TotemDamageable.ensureTotemLives(stack);

    int max = TotemDamageable.getEffectiveMaxLives(stack);
    int dmg = stack.method_58695(class_9334.field_49629, 0);
    int newDmg = dmg + 1;

    class_1309 self = (class_1309) (Object) this;
    // Stays null for any entity that isn't a class_3222, so such entities lose lives without any
    // message.
    class_3222 player = (self instanceof class_3222 sp) ? sp : null;

    // Out of lives: totem is consumed normally
    if (newDmg >= max) {
      stack.method_7934(amount);
      if (player != null) {
        player.method_7353(
            class_2561.method_43470("§cTotem saved you! §7(§f0§7/§f" + max + "§7 lives left)"),
            true
        );
      }
      return;
    }

    // Otherwise just increase damage (counts down lives)
    stack.method_57379(class_9334.field_49629, newDmg);

    // With max 3, damage 0 gives remaining 2 and the plain message; damage 1 gives remaining 1 and
    // the last-life message.
    int remaining = max - newDmg;
    if (player != null) {
      if (remaining == 1) {
        player.method_7353(
            class_2561.method_43470("§aTotem saved you! §6LAST LIFE §7(§f1§7/§f" + max + "§7)"),
            true
        );
      } else {
        player.method_7353(
            class_2561.method_43470("§aTotem saved you! §e(§f" + remaining + "§e/§f" + max + "§e lives left)"),
            true
        );
      }
    }
  }
}
