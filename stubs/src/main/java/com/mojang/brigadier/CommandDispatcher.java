// Stand-in for Brigadier's CommandDispatcher: walks the command tree one word at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    /**
     * Brigadier's register returns the built literal node; this one returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    /**
     * Brigadier parses with a string reader, handles quoting and tries a literal that matches the
     * word before any argument. This stub splits on single spaces, so a double space yields an
     * empty word, and takes the first child that accepts each word.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ")) { node = node.child(word, arguments); }
        if (node.getCommand() == null) { throw new CommandSyntaxException("Incomplete command"); }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
