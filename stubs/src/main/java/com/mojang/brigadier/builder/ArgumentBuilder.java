// Stand-in for Brigadier's literal and required argument builders: one node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    public final String name;
    public final StringArgumentType type;
    public Command<S> command;
    private Predicate<S> requirement = source -> true;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();

    /** A literal word when type is null, else an argument. */
    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    /** The child that the word leads to for this source, literals first, or null. */
    public ArgumentBuilder<S> child(String word, S source) {
        for (ArgumentBuilder<S> c : children) if (c.type == null && c.name.equals(word) && c.requirement.test(source)) return c;
        for (ArgumentBuilder<S> c : children) if (c.type != null && c.requirement.test(source)) return c;
        return null;
    }
}
