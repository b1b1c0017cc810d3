// Stand-in for Brigadier's ArgumentBuilder, which here is also the built node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }
    public Command<S> getCommand() { return command; }
    // Whether this node takes the word, putting a parsed argument into arguments.
    abstract boolean accepts(String word, Map<String, Object> arguments) throws CommandSyntaxException;
    public ArgumentBuilder<S, ?> child(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.accepts(word, arguments)) { return child; }
        }
        throw new CommandSyntaxException("Unknown command at '" + word + "'");
    }
}
