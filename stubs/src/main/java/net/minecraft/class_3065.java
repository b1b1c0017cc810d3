// Stand-in for Minecraft's GameRuleCommand: /gamerule <rule> <value>.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_3065 {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> command = class_2170.method_9247("gamerule");
        // Values arrive as raw text that the rule parses itself, where Minecraft uses typed
        // arguments and also allows a query with no value.
        for (class_1928.class_4313<?> key : class_1928.TYPES.keySet()) { command.then(class_2170.method_9247(key.name()).then(class_2170.method_9244("value", text -> text).executes(context -> method_13394(context, key)))); }
        dispatcher.register(command);
    }
    static <T extends class_1928.class_4315<T>> int method_13394(CommandContext<class_2168> context, class_1928.class_4313<T> key) throws CommandSyntaxException {
        T rule = context.getSource().method_9211().method_3767().method_20746(key);
        String text = context.getArgument("value", String.class);
        try {
            rule.deserialize(text);
        } catch (IllegalArgumentException e) { throw new CommandSyntaxException("Invalid value for " + key.name() + ": " + text); }
        return rule.commandResult();
    }
}
