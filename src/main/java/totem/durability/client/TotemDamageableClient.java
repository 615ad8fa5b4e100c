/*
 * Adds tooltip lines to totem stacks showing remaining and maximum lives, using the same
 * TotemDamageable helpers as the mixins so the shown count matches how saves use up lives.
 */
package totem.durability.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

import totem.durability.TotemDamageable;

public class TotemDamageableClient implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
      if (!stack.method_31574(class_1802.field_8288)) return;

      TotemDamageable.ensureTotemLives(stack);

      int max = TotemDamageable.getEffectiveMaxLives(stack);
      int dmg = stack.method_58695(class_9334.field_49629, 0);
      // Clamped at 0 so damage above max never shows negative lives; e.g. max 5 and damage 2 give
      // "Lives: 3 / 5".
      int remaining = Math.max(0, max - dmg);

      // Plain lives info
      lines.add(class_2561.method_43470("Lives: " + remaining + " / " + max));

      // Hint for merged totems
      if (TotemDamageable.isMergedTotem(stack)) {
        lines.add(class_2561.method_43470("Merged Totem (Max Lives: " + max + ")"));
      }
    });
  }
}
