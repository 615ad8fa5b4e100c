/*
 * Runs after the anvil computes its result and, when both inputs are totems and merging is
 * enabled, replaces the output with a new totem whose max lives is the clamped sum of the inputs'
 * max lives.
 */
package totem.durability.mixin;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3532;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import totem.durability.TotemDamageable;

@Mixin(class_1706.class)
public class AnvilTotemMergeMixin {

  @Shadow @Final private class_3915 field_7770;
  @Shadow private int field_7776;

  @Inject(method = "method_24928", at = @At("TAIL"))
  private void totemdamageable$mergeTotems(CallbackInfo ci) {
    class_1706 self = (class_1706) (Object) this;

    var outSlot = self.method_7611(2);

    class_1799 left = self.method_7611(0).method_7677();
    class_1799 right = self.method_7611(1).method_7677();

    // Any early return leaves whatever result the anvil produced untouched, since this runs at the
    // method's tail.
    if (!left.method_31574(class_1802.field_8288) || !right.method_31574(class_1802.field_8288)) return;

    // Config toggle: allow disabling just this feature
    if (!TotemDamageable.MERGE_ENABLED) return;

    TotemDamageable.ensureTotemLives(left);
    TotemDamageable.ensureTotemLives(right);

    int max1 = TotemDamageable.getEffectiveMaxLives(left);
    int max2 = TotemDamageable.getEffectiveMaxLives(right);

    int cap = Math.max(1, TotemDamageable.TOTEM_LIVES_CAP);
    // Clamped to [1, cap]; e.g. inputs 3 and 2 with cap 10 give 5, but with cap 3 give 3, which
    // the next check rejects.
    int mergedMax = class_3532.method_15340(max1 + max2, 1, cap);

    // If the merge would not raise the max lives above the better input, offer no result
    if (mergedMax <= Math.max(max1, max2)) return;

    // A new stack, not a copy of either input, so nothing but the two max-lives values reaches the
    // result.
    class_1799 out = new class_1799(class_1802.field_8288);
    TotemDamageable.setMaxLives(out, mergedMax);

    outSlot.method_53512(out);

    // Consume the right input and set the level cost
    this.field_7776 = 1;
    this.field_7770.method_17404(5);
  }
}
